/*
 * Plays four short effects through one shared SoundPool on the music stream. init must run first:
 * it keeps the context, loads the sounds and sets enabled. Until then each play method returns at
 * once, because enabled is false. Volume is read from the music stream only by init and
 * refreshVolume.
 */
package com.solbelor.tictoctoe.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solbelor.tictoctoe.R;

public final class SoundManager {
	public static boolean enabled;

	private static int writeSoundId;

	private static int btnSoundId;

	private static int resultSoundId;

	private static int ropeSoundId;

	private static int volume;

	private static Context context = null;

	private static SoundPool soundPool = null;

	public static void init(Context cxt) {
		context = cxt;
		loadSounds();
		AudioManager mgr = (AudioManager) cxt
				.getSystemService(Context.AUDIO_SERVICE);
		// Integer division: a stream volume of 15 gives 3, and anything under 5 gives 0, which
		// plays silently.
		volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC) / 5;
		enabled = true;
	}

	private static void loadSounds() {
		try {
			// Loads only once; if creating the pool fails, the exception is swallowed and
			// soundPool stays null, so the play methods do nothing.
			if (soundPool == null) {
				// The last argument of each load is that sound's priority.
				soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
				writeSoundId = soundPool.load(context, R.raw.write, 1);
				btnSoundId = soundPool.load(context, R.raw.btn, 2);
				resultSoundId = soundPool.load(context, R.raw.result, 3);
				ropeSoundId = soundPool.load(context, R.raw.rope, 4);
			}
		} catch (Exception ignored) {
		}
	}

	public static void playWriteSound() {
		if ((!enabled) || (soundPool == null))
			return;
		try {
			// A no-op once the pool exists.
			loadSounds();
			// The left channel gets volume*4 and the right volume*8, for example 12 and 24 at
			// volume 3. Priority is 0, with no loop and a normal rate.
			soundPool.play(writeSoundId, volume * 4, volume * 8,
					0, 0, 1.0F);
		} catch (Exception ignored) {
		}
	}

	public static void playBtnSound() {
		if ((!enabled) || (soundPool == null))
			return;
		try {
			loadSounds();
			soundPool.play(btnSoundId, volume * 4, volume * 8, 0,
					0, 1.0F);
		} catch (Exception ignored) {
		}
	}

	public static void playResultSound() {
		if ((!enabled) || (soundPool == null))
			return;
		try {
			loadSounds();
			soundPool.play(resultSoundId, volume * 4,
					volume * 8, 0, 0, 1.0F);
		} catch (Exception ignored) {
		}
	}

	public static void playRopeSound() {
		if ((!enabled) || (soundPool == null))
			return;
		try {
			loadSounds();
			soundPool.play(ropeSoundId, volume * 4, volume * 8,
					0, 0, 1.0F);
		} catch (Exception ignored) {
		}
	}

	public static void refreshVolume(Context cxt) {
		AudioManager mgr = (AudioManager) cxt
				.getSystemService(Context.AUDIO_SERVICE);
		// Divided by 5, as init does.
		volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC) / 5;
	}
}

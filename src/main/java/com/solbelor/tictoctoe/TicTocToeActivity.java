/*
 * Sets up sound, starts an analytics session and shows a GameView on a GameScene, then ends the
 * session in onStop and refreshes the sound volume after the volume keys.
 */
package com.solbelor.tictoctoe;

import android.media.AudioManager;
import android.view.KeyEvent;

import com.solbelor.age.framework.AbsGameActivity;
import com.solbelor.age.framework.config.GameConfig;
import com.solbelor.age.framework.view.GameView;
import com.solbelor.analytics.Analytics;
import com.solbelor.tictoctoe.scene.GameScene;
import com.solbelor.tictoctoe.sound.SoundManager;

/**
 * The launcher activity: starts the sounds and the analytics session, and shows the game.
 */
public class TicTocToeActivity extends AbsGameActivity {
	@Override
	protected void initGame() {
		// Hardware volume keys then change the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		SoundManager.init(this);
		Analytics.getInstance().startSession(this);

		gameState = new GameScene(this);
		gameView = new GameView(this, gameState);
		setContentView(gameView);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Analytics.endSession(this, GameConfig.version);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// Refreshed on key up, once the system has changed the volume; the key is still passed
			// on.
			SoundManager.refreshVolume(this);
		}
		return super.onKeyUp(keyCode, event);
	}
}

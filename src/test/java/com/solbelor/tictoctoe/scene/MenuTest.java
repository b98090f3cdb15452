/*
 * Runs the menu through Harness. It covers the full-screen start and art scaling, the switch
 * between the player choice and the board choice, and the sound toggle and its effect on playback.
 * It also covers the store link, the back button that finishes the activity and schedules a
 * restart, and effect volume following the media stream. Robolectric shadows record what the
 * activity started, which alarms it set and what the SoundPool played. Private fields such as a
 * button's normalImage are read by reflection.
 */
package com.solbelor.tictoctoe.scene;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.solbelor.tictoctoe.R;
import com.solbelor.tictoctoe.TicTocToeActivity;
import com.solbelor.tictoctoe.resources.GameAssets;
import com.solbelor.tictoctoe.scene2.MenuScreen;
import com.solbelor.tictoctoe.sound.SoundManager;
import com.solbelor.tictoctoe.widget.ButtonRegistry;
import com.solbelor.tictoctoe.widget.TouchButton;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void startsFullScreenWithScaledArtAndSlidesTheMenuIn() throws Exception {
		Harness game = new Harness();

		Window window = game.activity.getWindow();
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
		assertNotEquals(0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Art is scaled by screen width over 480, and the 3x3 board image, 450 wide at that base
		// width, must come out at 450 times scaleX.
		assertEquals(GameAssets.screenWidth / 480.0F, GameAssets.scaleX, 0.001F);
		assertEquals((int) (450 * GameAssets.scaleX), GameAssets.board3.getWidth());
		// State 1 is the menu, the same state PlayTest waits for after leaving a game.
		assertEquals(1, game.scene.state);

		game.until(() -> game.scene.menu.getPhase() == 2);
		// By phase 2 the one-player button has reached its resting x, MenuScreen.onePlayerX.
		assertEquals(MenuScreen.onePlayerX, ButtonRegistry.OnePlayerButton.bounds.left);
	}

	@Test
	public void playerCountBringsTheBoardChoiceAndBackReturns() throws Exception {
		Harness game = new Harness();
		game.until(() -> game.scene.menu.getPhase() == 2);

		game.tap(ButtonRegistry.OnePlayerButton);
		game.until(() -> game.scene.menu.getPhase() == 3);
		assertTrue(GameAssets.onePlayer);
		// A size button at alpha 255 shows the board choice is fully visible, and at 0 after Back
		// that it is hidden again.
		assertEquals(255, ButtonRegistry.EasyButton.alpha);

		game.tap(ButtonRegistry.BackButton);
		game.until(() -> game.scene.menu.getPhase() == 2);
		assertEquals(0, ButtonRegistry.EasyButton.alpha);

		game.tap(ButtonRegistry.TwoPlayerButton);
		game.until(() -> game.scene.menu.getPhase() == 3);
		assertFalse(GameAssets.onePlayer);

		// The hardware back key on the board choice goes back one step instead of finishing the
		// activity.
		game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.until(() -> game.scene.menu.getPhase() == 2);
		assertFalse(game.activity.isFinishing());
	}

	@Test
	public void soundButtonTurnsEffectsOffAndOnAndShowsWhich() throws Exception {
		Harness game = new Harness();
		game.until(() -> game.scene.menu.getPhase() == 2);
		ShadowSoundPool pool = shadowOf(Harness.soundPool());
		assertSame(GameAssets.soundOnButton, image(ButtonRegistry.SoundButton));

		game.tap(ButtonRegistry.SoundButton);
		// The sound tap takes effect at once, without a frame: effects turn off and the button's
		// image switches.
		assertFalse(SoundManager.enabled);
		assertSame(GameAssets.soundOffButton, image(ButtonRegistry.SoundButton));
		// Clearing the record leaves only sounds from the next tap for the checks that follow.
		pool.clearPlayed();
		game.tap(ButtonRegistry.OnePlayerButton);
		assertFalse(pool.wasResourcePlayed(R.raw.btn));
		assertFalse(pool.wasResourcePlayed(R.raw.rope));

		game.until(() -> game.scene.menu.getPhase() == 3);
		game.tap(ButtonRegistry.BackButton);
		game.until(() -> game.scene.menu.getPhase() == 2);
		game.tap(ButtonRegistry.SoundButton);
		assertTrue(SoundManager.enabled);
		assertSame(GameAssets.soundOnButton, image(ButtonRegistry.SoundButton));
		// The taps made while effects were off played nothing, so this btn playback comes from the
		// tap that turned sound back on.
		assertTrue(pool.wasResourcePlayed(R.raw.btn));
	}

	@Test
	public void moreGamesOpensTheStorePage() throws Exception {
		Harness game = new Harness();
		game.until(() -> game.scene.menu.getPhase() == 2);

		game.tap(ButtonRegistry.MarketButton.bounds.right - 5, ButtonRegistry.MarketButton.bounds.centerY());

		// The store link opens as an ACTION_VIEW intent whose data is the market_url string
		// resource.
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(game.activity.getString(R.string.market_url), intent.getDataString());
	}

	@Test
	public void backOnTheMainButtonsRestartsTheActivity() throws Exception {
		Harness game = new Harness();
		game.until(() -> game.scene.menu.getPhase() == 2);

		game.tap(ButtonRegistry.BackButton.bounds.right - 5, ButtonRegistry.BackButton.bounds.centerY());

		// On the main buttons, Back finishes the activity and also sets an alarm to start it
		// again.
		assertTrue(game.activity.isFinishing());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) game.activity.getSystemService(Context.ALARM_SERVICE));
		// The alarm may show up after the tap returns, so this polls up to 100 times, 20 ms apart,
		// about two seconds in all, before reading it.
		for (int i = 0; i < 100 && alarms.peekNextScheduledAlarm() == null; i++) {
			Thread.sleep(20);
		}
		// The alarm's PendingIntent holds the intent that will launch TicTocToeActivity again.
		Intent restart = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(TicTocToeActivity.class.getName(), restart.getComponent().getClassName());
	}

	@Test
	public void soundEffectsFollowTheMediaVolume() throws Exception {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// The expected left and right volumes of 8 and 16 are what the click plays at with the
		// music stream at 10.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
		Harness game = new Harness();
		game.until(() -> game.scene.menu.getPhase() == 2);
		ShadowSoundPool pool = shadowOf(Harness.soundPool());
		pool.clearPlayed();

		game.tap(ButtonRegistry.TwoPlayerButton);
		ShadowSoundPool.Playback played = pool.getResourcePlaybacks(R.raw.btn).get(0);
		assertEquals(8.0F, played.leftVolume, 0);
		assertEquals(16.0F, played.rightVolume, 0);

		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		// The game is told of the new level through a volume-down key release before the next
		// click, which then plays at left volume 0.
		game.activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		game.until(() -> game.scene.menu.getPhase() == 3);
		game.tap(ButtonRegistry.BackButton);
		List<ShadowSoundPool.Playback> plays = pool.getResourcePlaybacks(R.raw.btn);
		assertEquals(0.0F, plays.get(plays.size() - 1).leftVolume, 0);
	}

	private static Object image(TouchButton button) throws Exception {
		// normalImage is private to TouchButton, so reflection reads which bitmap the button
		// currently holds there.
		Field field = TouchButton.class.getDeclaredField("normalImage");
		field.setAccessible(true);
		return field.get(button);
	}
}

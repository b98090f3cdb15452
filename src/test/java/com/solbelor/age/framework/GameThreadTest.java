/*
 * Checks that the game loop produces frames when reload arrives after the thread has started: a
 * GameState stub counts updateMenu calls in the menu state, and the test expects at least one.
 */
package com.solbelor.age.framework;

import static org.junit.Assert.*;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.solbelor.age.framework.state.GameState;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameThreadTest {
	@Test
	public void framesBeginWhenAReloadEndsWhileTheThreadWaitsForIt() throws Exception {
		final AtomicInteger frames = new AtomicInteger();
		GameState state = new GameState(null) {
			public void updateMenu() { frames.incrementAndGet(); }
			public void updatePlaying() {}
			public void updatePaused() {}
			public void updateOver() {}
			public void drawMenu(Canvas canvas) {}
			public void drawPlaying(Canvas canvas) {}
			public void drawPaused(Canvas canvas) {}
			public void drawOver(Canvas canvas) {}
			public void onTouch(MotionEvent event) {}
			public void loadResources() {}
			public void onResume() {}
		};
		// Menu state, so the counting updateMenu is the one that runs.
		state.setMenu();
		GameThread thread = new GameThread(new SurfaceView(RuntimeEnvironment.getApplication()).getHolder(), state);
		// The thread runs before any reload, which is the order under test.
		thread.resume();
		new Thread(thread).start();

		// Past its first second the thread waits for ready; the reload comes half a second later.
		Thread.sleep(1500);
		thread.reload();
		Thread.sleep(500);
		// Stopped before the check, so the count no longer changes.
		thread.stop();
		assertTrue(frames.get() > 0);
	}
}

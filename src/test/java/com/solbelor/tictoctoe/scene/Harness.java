/*
 * Drives a full TicTocToeActivity inside Robolectric without its render thread. The constructor
 * resets the static win counters, launches the activity and stops the GameView thread. It then
 * creates the surface by hand and takes the GameScene from AbsGameActivity's private gameState.
 * Tests move time forward only through frames, which runs update and then draw into an offscreen
 * bitmap the size of the game screen. Input goes through tap, which dispatches real down and up
 * MotionEvents to the view; until, startGame and dismissRules chain these into menu steps.
 */
package com.solbelor.tictoctoe.scene;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solbelor.age.framework.AbsGameActivity;
import com.solbelor.age.framework.view.GameView;
import com.solbelor.tictoctoe.TicTocToeActivity;
import com.solbelor.tictoctoe.resources.GameAssets;
import com.solbelor.tictoctoe.scene2.Board;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the launcher activity, creates its surface as Android would and runs the game's frames
 * and taps by hand (the view's own thread is stopped first).
 */
final class Harness {
	final ActivityController<TicTocToeActivity> controller;
	final TicTocToeActivity activity;
	final GameView view;
	final GameScene scene;
	private final Bitmap screen;
	private final Canvas canvas;

	Harness() throws Exception {
		// The win counts are static and outlive the activity, so they are zeroed before each
		// harness is built.
		GameAssets.xWins = 0;
		GameAssets.oWins = 0;
		controller = Robolectric.buildActivity(TicTocToeActivity.class).setup();
		activity = controller.get();
		view = (GameView) shadowOf(activity).getContentView();
		// With the thread stopped, nothing but frames updates the scene while a test reads it.
		view.getThread().stop();
		view.surfaceCreated(view.getHolder());
		Field state = AbsGameActivity.class.getDeclaredField("gameState");
		state.setAccessible(true);
		scene = (GameScene) state.get(activity);
		// The bitmap matches the game's screen size, so pixel reads use the same coordinates as
		// the game, as PlayTest's assertShows relies on.
		screen = Bitmap.createBitmap(GameAssets.screenWidth, GameAssets.screenHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
	}

	/** SoundManager's pool, where Robolectric records what was played. */
	static android.media.SoundPool soundPool() throws Exception {
		Field field = com.solbelor.tictoctoe.sound.SoundManager.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		return (android.media.SoundPool) field.get(null);
	}

	void frames(int count) {
		for (int i = 0; i < count; i++) {
			// update runs before draw, so the bitmap always shows the state after the latest
			// update.
			scene.update();
			scene.draw(canvas);
		}
	}

	/** The colour at x, y in the last frame drawn. */
	int pixel(int x, int y) {
		return screen.getPixel(x, y);
	}

	/** Runs frames until the condition holds; fails after 200. */
	void until(BooleanSupplier condition) {
		// The condition is checked before each frame, so one that already holds costs no frames.
		for (int i = 0; i < 200; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			frames(1);
		}
		throw new AssertionError("condition not met in 200 frames");
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void tap(com.solbelor.tictoctoe.widget.TouchButton button) {
		Rect bounds = button.bounds;
		// Taps the centre of the button's current bounds, so a button that is still moving is hit
		// where it is now.
		tap(bounds.centerX(), bounds.centerY());
	}

	void tapCell(int row, int column) {
		// Cell centres come from Board's static origin and cell size: the column sets x and the
		// row sets y.
		tap(Board.originX + Board.cellWidth * column + Board.cellWidth / 2,
				Board.originY + Board.cellHeight * row + Board.cellHeight / 2);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with no meta state; the event is recycled once
		// the view has handled it.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Cells that hold side's pieces. */
	int count(int side) {
		int found = 0;
		for (int[] row : scene.board.getCells()) {
			for (int cell : row) {
				// The tests pass -1 to count x pieces and 1 to count o pieces.
				found += cell == side ? 1 : 0;
			}
		}
		return found;
	}

	/** Waits for the 4x4 / 5x5 rule panel, taps its OK and waits until it has gone. */
	void dismissRules() {
		frames(30);
		tap(com.solbelor.tictoctoe.widget.ButtonRegistry.confirmOkButton);
		frames(30);
	}

	/** Runs the menu in, picks players and board, and runs frames until the game shows. */
	void startGame(boolean onePlayer, com.solbelor.tictoctoe.widget.TouchButton size) {
		// The taps here imply that menu phase 2 offers the player count and phase 3 the board
		// size; scene state 2 is the state the game is played in.
		until(() -> scene.menu.getPhase() == 2);
		tap(onePlayer ? com.solbelor.tictoctoe.widget.ButtonRegistry.OnePlayerButton
				: com.solbelor.tictoctoe.widget.ButtonRegistry.TwoPlayerButton);
		until(() -> scene.menu.getPhase() == 3);
		tap(size);
		until(() -> scene.state == 2);
	}
}

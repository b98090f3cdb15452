/*
 * Runs the game loop on a surface. After a one-second delay it spins until reload has loaded
 * resources, then updates and draws the game state about every 40 ms while running is true. Touch
 * and back input reach the state only once ready is set.
 */
package com.solbelor.age.framework;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.solbelor.age.framework.state.GameState;

public final class GameThread implements Runnable {
	protected SurfaceHolder surfaceHolder;
	protected GameState gameState;

	protected volatile boolean running;
	protected volatile boolean ready = false;

	/**
	 * Adds anti-aliasing and bitmap filtering to every paint used on the canvas.
	 */
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public GameThread(SurfaceHolder holder, GameState gameState) {
		this.surfaceHolder = holder;
		this.gameState = gameState;
	}

	/**
	 * ready stays false while resources load, so input and the loop wait for them.
	 */
	public final void reload() {
		this.ready = false;
		
		this.gameState.loadResources();
		this.gameState.onResume();
		this.ready = true;
	}

	public final void run() {
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		long t2;
		
		long t1 = System.currentTimeMillis();

		while (!this.ready);
			

		// running starts false, so resume must be called before ready turns true, or the loop ends
		// at once.
		while (this.running) {
			t2 = System.currentTimeMillis();

			// busy-wait until 40 ms have passed since the last frame
			while (t2 < t1 + 40L) {
				t2 = System.currentTimeMillis();
			}
			t1 = t2;
			synchronized (this.surfaceHolder) {
				
				this.gameState.update();

				try {
					Canvas canvas = this.surfaceHolder.lockCanvas();
					
					if (canvas != null) {
						canvas.setDrawFilter(drawFilter);
						this.gameState.draw(canvas);
						this.surfaceHolder.unlockCanvasAndPost(canvas);
					}
				} catch (Exception e) {
					e.printStackTrace();
					
					// Any failure while drawing ends the process.
					System.exit(0);
				}

			}

		}

	}

	public final void stop() {
		this.running = false;
	}

	/**
	 * The loop keeps running; only the state switches to paused.
	 */
	public final void pause() {
		this.gameState.setPaused();
	}

	public final void resume() {
		this.running = true;
	}

	public final boolean onTouch(MotionEvent event) {
		if (ready)
			this.gameState.onTouch(event);

		return true;
	}

	public final void onBack() {
		if (ready)
			this.gameState.onBack();
	}
}

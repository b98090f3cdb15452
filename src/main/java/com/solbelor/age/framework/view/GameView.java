/*
 * Wraps a GameThread around the surface: the constructor builds the thread once, surfaceCreated
 * reloads and runs it on a new Thread, and release and onBack forward to it.
 */
package com.solbelor.age.framework.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solbelor.age.framework.GameThread;
import com.solbelor.age.framework.state.GameState;

/**
 * The surface the game draws on. Once the surface exists the state's resources are loaded and the
 * GameThread runs; touches and Back go to the thread.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	private GameThread thread;

	public GameView(Context context, GameState gameState) {
		super(context);
		getHolder().addCallback(this);
		// Made once per view and reused each time the surface is created again.
		this.thread = new GameThread(getHolder(), gameState);
	}

	public final GameThread getThread() {
		return thread;
	}

	public final void release() {
		thread.stop();
	}

	public final void onBack() {
		thread.onBack();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Under the holder's lock, as the thread's update and draw are.
		synchronized (getHolder()) {
			return thread.onTouch(event);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Every new surface reloads first and then runs the same GameThread on a fresh Thread.
		thread.reload();
		new Thread(thread).start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}

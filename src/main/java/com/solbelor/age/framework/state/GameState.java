package com.solbelor.age.framework.state;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.solbelor.age.framework.AbsGameActivity;

/**
 * Holds the state: 1 running, 2 paused, 3 finished, 4 over. update and draw dispatch on it, and 0
 * or any other value skips both.
 */
public abstract class GameState {
	public int state = 0;

	public AbsGameActivity activity;

	public abstract void updateRunning();

	public abstract void updatePaused();

	public abstract void updateFinished();

	public abstract void updateOver();

	public abstract void drawRunning(Canvas canvas);

	public abstract void drawPaused(Canvas canvas);

	public abstract void drawFinished(Canvas canvas);

	public abstract void drawOver(Canvas canvas);

	public abstract void onTouch(MotionEvent event);

	public GameState(AbsGameActivity activity) {
		this.activity = activity;
	}

	public final void update() {
		switch (this.state) {
		case 1:
			updateRunning();
			break;
		case 2:
			updatePaused();
			break;
		case 3:
			updateFinished();
			break;
		case 4:
			updateOver();
		}
	}

	public final void draw(Canvas canvas) {
		switch (this.state) {
		case 1:
			drawRunning(canvas);
			break;
		case 2:
			drawPaused(canvas);
			break;
		case 3:
			drawFinished(canvas);
			break;
		case 4:
			drawOver(canvas);
		}
	}

	public final void setRunning() {
		this.state = 1;
	}

	public final void setPaused() {
		this.state = 2;
	}
	
	/**
	 * State 2 is set before onResume, so the subclass sees the paused state.
	 */
	public final void resumeGame() {
		this.state = 2;
		
		onResume();
	}

	public final void setFinished() {
		this.state = 3;
	}

	public void setOver() {
		this.state = 4;
	}

	public final boolean isPaused() {
		return this.state == 2;
	}

	public abstract void loadResources();

	public abstract void onResume();

	/**
	 * Back while running restarts the activity. Paused and finished switch to each other, and over
	 * returns to running.
	 */
	public void onBack() {
		switch (state) {
			case 1:
				activity.restart();
				
				break;
			case 2:
				state = 3;
				
				break;
			case 3:
				state = 2;
				
				break;
			case 4:
				state = 1;
				
				break;
		}
	}
}

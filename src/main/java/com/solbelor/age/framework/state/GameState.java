package com.solbelor.age.framework.state;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.solbelor.age.framework.AbsGameActivity;

/**
 * Holds the state: 1 the menu, 2 playing, 3 paused, 4 over. update and draw dispatch on it, and 0
 * or any other value skips both.
 */
public abstract class GameState {
	public int state = 0;

	public AbsGameActivity activity;

	public abstract void updateMenu();

	public abstract void updatePlaying();

	public abstract void updatePaused();

	public abstract void updateOver();

	public abstract void drawMenu(Canvas canvas);

	public abstract void drawPlaying(Canvas canvas);

	public abstract void drawPaused(Canvas canvas);

	public abstract void drawOver(Canvas canvas);

	public abstract void onTouch(MotionEvent event);

	public GameState(AbsGameActivity activity) {
		this.activity = activity;
	}

	public final void update() {
		switch (this.state) {
		case 1:
			updateMenu();
			break;
		case 2:
			updatePlaying();
			break;
		case 3:
			updatePaused();
			break;
		case 4:
			updateOver();
		}
	}

	public final void draw(Canvas canvas) {
		switch (this.state) {
		case 1:
			drawMenu(canvas);
			break;
		case 2:
			drawPlaying(canvas);
			break;
		case 3:
			drawPaused(canvas);
			break;
		case 4:
			drawOver(canvas);
		}
	}

	public final void setMenu() {
		this.state = 1;
	}

	public final void setPlaying() {
		this.state = 2;
	}
	
	/**
	 * State 2 is set before onResume, so the subclass sees the playing state.
	 */
	public final void resumeGame() {
		this.state = 2;
		
		onResume();
	}

	public final void setPaused() {
		this.state = 3;
	}

	public void setOver() {
		this.state = 4;
	}

	public final boolean isPlaying() {
		return this.state == 2;
	}

	public abstract void loadResources();

	public abstract void onResume();

	/**
	 * Back on the menu restarts the activity. Playing and paused switch to each other, and over
	 * returns to the menu.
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

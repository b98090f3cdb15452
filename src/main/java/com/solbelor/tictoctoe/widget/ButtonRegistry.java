/*
 * Static slots for the shared TouchButtons plus the board's ClickListener; GameScene sets their
 * listeners, and onTouch forwards board touches.
 */
package com.solbelor.tictoctoe.widget;

import android.view.MotionEvent;

/**
 * The buttons that the screens create and share, and the board: a touch down on it goes to
 * boardListener with its coordinates.
 */
public final class ButtonRegistry {
	public static TouchButton OnePlayerButton;
	public static TouchButton TwoPlayerButton;
	public static TouchButton MarketButton;
	public static TouchButton SoundButton;
	public static TouchButton BackButton;
	public static TouchButton EasyButton;
	public static TouchButton MediumButton;
	public static TouchButton HardButton;
	public static TouchButton RestartButton;
	public static TouchButton confirmOkButton;
	public static TouchButton NewGameButton;
	public static TouchButton ContinueButton;
	public static TouchButton LeaveButton;

	/**
	 * Set once by GameScene.loadResources.
	 */
	public static ClickListener boardListener;

	public static void onTouch(MotionEvent event) {
		// Only ACTION_DOWN counts, so a drag or lift never places a second piece; the coordinates
		// are truncated to whole pixels.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			boardListener.onClick((int) event.getX(), (int) event.getY());
		}
	}
}

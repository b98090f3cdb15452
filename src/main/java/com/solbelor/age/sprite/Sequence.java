/*
 * Data holder with two empty hooks, reset and onCycleEnd, for subclasses to override; frames are
 * kept in play order in a mutable list.
 */
package com.solbelor.age.sprite;

import java.util.ArrayList;

/**
 * Frames that SpriteAnimator plays, with the loop mode it applies after the last one and the size
 * and offset of the drawn rectangle.
 */
public class Sequence {
	public ArrayList<Frame> frames = new ArrayList<Frame>();
	public int loopMode;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;

	/**
	 * Called when the animator starts this sequence.
	 */
	public void reset() {
	}

	/**
	 * Called after the last frame of each cycle.
	 */
	public void onCycleEnd() {
	}
}

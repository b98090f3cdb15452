/*
 * A bitmap paired with how many draws it stays; AnimSequence gives each frame 1.
 */
package com.solbelor.age.sprite;

import android.graphics.Bitmap;

/**
 * One image of a Sequence, shown for repeatCount draws (times the animator's repeatFactor).
 */
public class Frame {
	public Bitmap bitmap;
	public int repeatCount;

	public Frame(Bitmap bitmap, int repeatCount) {
		this.bitmap = bitmap;
		this.repeatCount = repeatCount;
	}
}

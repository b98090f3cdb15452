/*
 * Builds a Sequence from a bitmap array, one draw per frame before the animator's factor, and
 * keeps the listener of its owner.
 */
package com.solbelor.age.sprite;

import android.graphics.Bitmap;

import com.solbelor.age.sprite.listener.AnimationListener;

/**
 * A sequence with one frame a bitmap, sized by the first bitmap.
 */
public class AnimSequence extends Sequence {
	protected AnimationListener listener;

	public AnimSequence(Bitmap[] bitmaps, int loopMode, AnimationListener listener) {
		for (Bitmap bitmap : bitmaps) {
			frames.add(new Frame(bitmap, 1));
		}
		this.loopMode = loopMode;
		// The size comes from bitmaps[0] alone, so an empty array throws here.
		this.width = bitmaps[0].getWidth();
		this.height = bitmaps[0].getHeight();
		this.listener = listener;
	}
}

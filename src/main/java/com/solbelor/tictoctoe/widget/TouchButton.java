/*
 * An on-screen bitmap button: its owner places it with setPosition, forwards touch events to
 * onTouchEvent and calls draw. A press inside the bounds arms it and shows the pressed image. The
 * next release restores the normal image and, if the button is armed, calls the listener once.
 */
package com.solbelor.tictoctoe.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.solbelor.age.bitmap.BitmapHelper;

public final class TouchButton {
	public boolean armed;
	public Rect bounds;
	private ClickListener listener;
	private Bitmap normalImage;
	private Bitmap pressedImage;
	private int width;
	private int height;
	public int pressState = 0;
	private Paint paint;
	public int alpha;

	public TouchButton(Bitmap normalImage, Bitmap pressedImage) {
		this.normalImage = normalImage;
		this.pressedImage = pressedImage;
		this.armed = false;

		this.bounds = new Rect();
		// A do-nothing listener until setListener replaces it, so onTouchEvent can call it without
		// a null check.
		this.listener = new NoopClickListener(this);

		// Size comes from the normal image's width and the pressed image's height; setImages does
		// not change it.
		this.width = this.normalImage.getWidth();
		this.height = this.pressedImage.getHeight();
		this.paint = new Paint();
		this.alpha = 255;
	}

	/**
	 * Uses the size captured in the constructor, so a 100x40 image at (10, 20) spans
	 * (10,20)-(110,60).
	 */
	public final void setPosition(int left, int top) {
		this.bounds.left = left;
		this.bounds.top = top;
		this.bounds.right = (this.bounds.left + this.width);
		this.bounds.bottom = (this.bounds.top + this.height);
	}

	public final void setListener(ClickListener listener) {
		this.listener = listener;
	}

	public final void onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Strict comparisons, so a touch on a border pixel does not arm the button.
			if ((x > this.bounds.left) && (x < this.bounds.right)
					&& (y > this.bounds.top) && (y < this.bounds.bottom)) {
				this.pressState = 1;
				this.armed = true;
			}

			break;
		// The click fires on release even if the finger has left the bounds. Move events are
		// ignored, and a cancel disarms the button without a click.
		case MotionEvent.ACTION_CANCEL:
			this.pressState = 0;
			this.armed = false;
			break;
		case MotionEvent.ACTION_UP:
			this.pressState = 0;

			if (this.armed) {
				this.listener.onClick(x, y);
				this.armed = false;
			}
		}
	}

	public final void setImages(Bitmap normalImage, Bitmap pressedImage) {
		this.normalImage = normalImage;
		this.pressedImage = pressedImage;
	}

	public final void draw(Canvas canvas) {
		// An alpha of 255 draws opaque, and lower values fade whichever image is drawn.
		this.paint.setAlpha(this.alpha);

		if (this.pressState == 0)
			BitmapHelper.drawInRect(canvas, this.normalImage,
					this.bounds, this.paint);
		else
			BitmapHelper.drawInRect(canvas, this.pressedImage,
					this.bounds, this.paint);
	}
}

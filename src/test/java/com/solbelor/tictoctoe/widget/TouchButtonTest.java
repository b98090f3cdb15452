/*
 * Drives a TouchButton placed at (100,200) with two 40x20 bitmaps through synthetic touch events.
 * It checks that only a press inside the button arms it, and that the next release reports exactly
 * one click through the listener, which logs coordinates into clicks.
 */
package com.solbelor.tictoctoe.widget;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchButtonTest {
	private final StringBuilder clicks = new StringBuilder();
	private final TouchButton button = new TouchButton(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888),
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));

	/**
	 * Builds an event at (x,y) with zero times and meta state, then recycles it once the button
	 * has handled it.
	 */
	private void touch(int action, int x, int y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		button.onTouchEvent(event);
		event.recycle();
	}

	@Test
	public void aPressInsideArmsTheButtonAndTheReleaseClicksOnce() {
		button.setPosition(100, 200);
		button.setListener(new ClickListener() {
			@Override
			public void onClick(int x, int y) {
				clicks.append(x).append(',').append(y).append(' ');
			}
		});

		// None of these may click. A release comes before any press, and y 220 lies just past the
		// 200..219 span.
		touch(MotionEvent.ACTION_UP, 110, 210);
		touch(MotionEvent.ACTION_DOWN, 100, 210);
		touch(MotionEvent.ACTION_DOWN, 110, 220);
		touch(MotionEvent.ACTION_UP, 110, 210);
		assertEquals("", clicks.toString());

		// (139,219) is the last pixel inside 100..139 by 200..219.
		touch(MotionEvent.ACTION_DOWN, 139, 219);
		assertEquals(1, button.pressState);
		// Moving off keeps the button armed, so the far-away release at (300,5) still clicks with
		// its own coordinates. The second release then finds it disarmed.
		touch(MotionEvent.ACTION_MOVE, 0, 0);
		assertTrue(button.armed);
		touch(MotionEvent.ACTION_UP, 300, 5);
		touch(MotionEvent.ACTION_UP, 110, 210);
		assertEquals("300,5 ", clicks.toString());
		assertEquals(0, button.pressState);
		assertFalse(button.armed);
	}
}

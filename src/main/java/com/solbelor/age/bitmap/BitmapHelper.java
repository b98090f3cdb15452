/*
 * Decodes drawable resources into scaled bitmaps, tracks each one in a shared list so recycleAll
 * can free them together, and draws bitmaps only while they are unrecycled. ensureBitmap,
 * decodeScaled and loadFrames all register what they create under the list's lock.
 */
package com.solbelor.age.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;

public final class BitmapHelper {
	/**
	 * Filled by ensureBitmap and decodeScaled, and emptied only by recycleAll.
	 */
	private static ArrayList<Bitmap> loadedBitmaps = new ArrayList<Bitmap>();

	/**
	 * Recycles each live tracked bitmap and empties the list, so later ensureBitmap calls decode
	 * the resource again.
	 */
	public static void recycleAll() {
		Iterator<Bitmap> iterator = loadedBitmaps.iterator();

		while (true) {
			if (!iterator.hasNext()) {
				loadedBitmaps.clear();

				System.gc();
				return;
			}

			Bitmap bitmap = iterator.next();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	public static void drawAt(Canvas canvas, Bitmap bitmap, float left,
			float top, Paint paint) {
		if (bitmap == null || bitmap.isRecycled()) {
			return;

		}

		canvas.drawBitmap(bitmap, left, top, paint);
	}

	public static void drawInRect(Canvas canvas, Bitmap bitmap, Rect rect,
			Paint paint) {
		if (bitmap == null || bitmap.isRecycled()) {
			return;

		}

		canvas.drawBitmap(bitmap, null, rect, paint);
	}

	/**
	 * Returns the bitmap as given while it is still live. Otherwise it decodes resId and scales
	 * it, e.g. 200x100 at 0.5, 0.5 becomes 100x50, with the casts truncating fractions.
	 */
	public static Bitmap ensureBitmap(Bitmap bitmap, int resId,
			Resources resources, float scaleX, float scaleY) {
		if (bitmap == null || bitmap.isRecycled()) {

			Bitmap tempBm = BitmapFactory.decodeResource(resources, resId);

			bitmap = Bitmap.createScaledBitmap(tempBm,
					(int) (tempBm.getWidth() * scaleX),
					(int) (tempBm.getHeight() * scaleY), true);

			// createScaledBitmap hands back the decode itself when the size stays (scale 1).
			if (bitmap != tempBm) {
				tempBm.recycle();
			}

			synchronized (loadedBitmaps) {
				loadedBitmaps.add(bitmap);
			}
		}

		return bitmap;
	}

	/**
	 * Returns a one-element array holding bm[index], or null when index is at or past the end.
	 */
	public static Bitmap[] sliceFrame(Bitmap[] bm, int index) {
		if (index + 1 > bm.length) {
			return null;
		}
		Bitmap[] result = new Bitmap[1];

		for (int i = 0; i <= 0; i++) {
			result[i] = bm[(index + i)];
		}

		return result;
	}

	private static Bitmap decodeScaled(int id, Resources resources, float scaleX,
			float scaleY) {
		Bitmap bitmapBefore = BitmapFactory.decodeResource(resources, id);

		int width = (int) (bitmapBefore.getWidth() * scaleX);
		int height = (int) (bitmapBefore.getHeight() * scaleY);

		Bitmap bitmap = null;
		
		// With both scales at 1 the decode itself is kept. Otherwise the decode is recycled once
		// the scaled copy exists.
		if (scaleX != 1 || scaleY != 1) {
			bitmap = Bitmap.createScaledBitmap(bitmapBefore, width, height, true);
			
			bitmapBefore.recycle();
		}else{
			bitmap = bitmapBefore;
		}

		synchronized (loadedBitmaps) {
			loadedBitmaps.add(bitmap);
		}

		return bitmap;
	}

	/**
	 * Loads num frames named key_0 to key_(num-1) from the app's drawables, e.g. key "run" and num
	 * 3 give run_0, run_1 and run_2, each scaled and tracked.
	 */
	public static Bitmap[] loadFrames(Context context, String key, int num,
			float scaleX, float scaleY) {
		Bitmap[] bitmaps = new Bitmap[num];

		for (int i = 0; i < num; i++) {
			int id = context.getResources().getIdentifier(
					context.getPackageName() + ":drawable/" + key + "_" + i,
					null, null);

			bitmaps[i] = decodeScaled(id, context.getResources(), scaleX, scaleY);
		}

		return bitmaps;
	}
}

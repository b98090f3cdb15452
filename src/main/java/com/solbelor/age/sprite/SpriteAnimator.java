/*
 * Plays sprite animations. addSequence stores each Sequence by id and expands its frames into a
 * list of frame indices, setSequence picks one, and each draw call shows one index and advances.
 * setScale must come before addSequence, since sizes and offsets are scaled as sequences are
 * added. draw and setSequence lock on the animator, so a sequence switch from another thread does
 * not interleave with a frame.
 */
package com.solbelor.age.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.age.bitmap.BitmapHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class SpriteAnimator {
	protected int repeatFactor = 1;

	protected Sequence sequence;
	protected int currentId = 0;

	/**
	 * Sequence that loop mode 3 falls back to, set by playDefault.
	 */
	protected Sequence savedSequence;
	protected int savedId = 0;

	protected int frameCount = 0;

	protected HashMap<Integer, Sequence> sequenceMap;
	protected HashMap<Integer, ArrayList<Integer>> frameMap;

	protected ArrayList<Integer> frameIndices;
	protected ArrayList<Integer> savedFrameIndices;

	/**
	 * -1 until a sequence is set.
	 */
	protected int frameWidth = -1;
	protected int frameHeight = -1;

	protected int frameIndex = 0;

	protected Rect bounds = new Rect();
	protected int left = 0;
	protected int top = 0;

	private float scaleX = 1;
	private float scaleY = 1;

	private Paint paint;

	public SpriteAnimator() {
		this.sequenceMap = new HashMap<Integer, Sequence>();
		this.frameMap = new HashMap<Integer, ArrayList<Integer>>();
		this.frameIndices = new ArrayList<Integer>();
		this.savedFrameIndices = new ArrayList<Integer>();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}

	protected final void draw(Canvas canvas, Paint paint) {
		if (this.sequence == null || this.sequence.frames == null
				|| this.sequence.frames.size() == 0)
			return;

		synchronized (this) {

			// frameIndices maps a draw step to a frame position. Positions past the sequence's
			// frame list draw nothing but still advance.
			int id = this.frameIndices.get(this.frameIndex);

			if (id <= this.sequence.frames.size() - 1) {

				BitmapHelper.drawInRect(canvas, this.sequence.frames.get(id).bitmap, this.bounds, paint);

			}

			this.frameIndex += 1;

			if (this.frameIndex != this.frameCount)
				return;

			this.sequence.onCycleEnd();

			// Mode 1 restarts, and mode 2 holds the last frame, so onCycleEnd fires on every later
			// draw. Mode 3 returns to the saved sequence.
			switch (this.sequence.loopMode) {
			default:
				break;
			case 1:
				this.frameIndex = 0;
				break;
			case 2:
				this.frameIndex = (this.frameCount - 1);
				break;
			case 3:
				this.frameIndex = 0;
				this.currentId = this.savedId;
				this.sequence = this.savedSequence;
				this.frameIndices = this.savedFrameIndices;
				this.sequence.reset();
				this.frameCount = this.frameIndices.size();

				updateBounds();
			}
		}
	}

	/**
	 * Places bounds at the position plus the sequence's scaled offset, sized to its scaled width
	 * and height, e.g. left 10, offsetX 4 and width 32 give left 14 and right 46.
	 */
	private void updateBounds() {
		this.frameWidth = this.sequence.width;
		this.frameHeight = this.sequence.height;

		bounds.left = this.left + this.sequence.offsetX;
		bounds.top = this.top + this.sequence.offsetY;
		bounds.right = bounds.left + this.frameWidth;
		bounds.bottom = bounds.top + this.frameHeight;
	}

	/**
	 * id must have been added with addSequence. The sequence is reset and playback starts at its
	 * first index.
	 */
	public final synchronized void setSequence(int id) {
		this.currentId = id;
		this.frameIndex = 0;

		this.sequence = this.sequenceMap.get(Integer.valueOf(id));

		this.frameIndices = this.frameMap.get(Integer.valueOf(id));

		this.sequence.reset();

		this.frameCount = this.frameIndices.size();

		updateBounds();
	}

	/**
	 * Requires sequence 1 to exist.
	 */
	public final void playDefault() {
		setSequence(1);
		this.savedId = 1;
		this.savedSequence = this.sequence;
		this.savedFrameIndices = this.frameIndices;
	}

	private void fillFrames(int frameId, ArrayList<Integer> frames, Frame frame) {
		// Each frame position is listed repeatCount times repeatFactor, e.g. repeat counts 2 and 1
		// with factor 1 give [0, 0, 1].
		int total = frame.repeatCount * this.repeatFactor;

		for (int j = 0; j < total; j++)
			frames.add(Integer.valueOf(frameId));
	}

	public final void addSequence(int id, Sequence sequence) {
		sequence.width = ((int) (sequence.width * scaleX));
		sequence.height = ((int) (sequence.height * scaleY));
		sequence.offsetX = ((int) (sequence.offsetX * scaleX));
		sequence.offsetY = ((int) (sequence.offsetY * scaleY));

		this.sequenceMap.put(Integer.valueOf(id), sequence);

		int frameId = 0;

		ArrayList<Integer> frames = new ArrayList<Integer>();

		for (Frame frame : sequence.frames) {
			fillFrames(frameId, frames, frame);

			frameId++;
		}

		this.frameMap.put(Integer.valueOf(id), frames);
	}

	/**
	 * Uses the raw position without the sequence offset, which only updateBounds adds.
	 */
	public final void setLeft(int left) {
		this.left = left;
		this.bounds.left = left;
		this.bounds.right = (this.bounds.left + this.frameWidth);
	}

	public final void setTop(int top) {
		this.top = top;
		this.bounds.top = top;
		this.bounds.bottom = (this.bounds.top + this.frameHeight);
	}

	protected final void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
}

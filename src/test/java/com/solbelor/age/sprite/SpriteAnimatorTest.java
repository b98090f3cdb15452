/*
 * Checks how SpriteAnimator steps through a Sequence's frames on each draw under loop modes 1, 2
 * and 3. It also checks how often a cycle end is reported and how a sequence's offset shifts the
 * sprite's bounds. Each test builds Counted sequences of blank 10x10 frames, registers them by
 * key, starts with playDefault and reads the frame index before every draw through play.
 */
package com.solbelor.age.sprite;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpriteAnimatorTest {
	/**
	 * Only serves as a destination for draw calls; nothing is read back from it.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));

	/** A sequence of frames shown repeatCount draws each, counting its ended cycles. */
	private static final class Counted extends Sequence {
		int cycles;

		/**
		 * Each repeat count adds one frame that stays up for that many draws, so (2, 1) shows
		 * frame 0 on two draws, then frame 1 on one.
		 */
		Counted(int loopMode, int... repeatCounts) {
			this.loopMode = loopMode;
			this.width = 10;
			this.height = 10;
			for (int repeat : repeatCounts) {
				frames.add(new Frame(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), repeat));
			}
		}

		@Override
		public void onCycleEnd() {
			// Counts every onCycleEnd call so the tests can compare it with the number of draws
			// made.
			cycles++;
		}
	}

	/** The frame numbers of the next draws. */
	private String play(SpriteAnimator sprite, int draws) {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < draws; i++) {
			// The index is read before draw, so the string records the frame each draw shows, not
			// the frame after it.
			shown.append(sprite.frameIndices.get(sprite.frameIndex));
			sprite.draw(canvas, null);
		}
		return shown.toString();
	}

	@Test
	public void loopModeOneRestartsAndRepeatCountsHoldFrames() {
		SpriteAnimator sprite = new SpriteAnimator();
		Counted looping = new Counted(1, 2, 1);
		sprite.addSequence(1, looping);
		sprite.playDefault();

		// Frame 0 is held for two draws and frame 1 for one, so six draws run the cycle twice: 001
		// 001, with two ended cycles.
		assertEquals("001001", play(sprite, 6));
		assertEquals(2, looping.cycles);
	}

	@Test
	public void loopModeTwoHoldsTheLastFrame() {
		SpriteAnimator sprite = new SpriteAnimator();
		Counted holding = new Counted(2, 1, 1);
		sprite.addSequence(1, holding);
		sprite.playDefault();

		// Loop mode 2 stays on frame 1 after the first pass. cycles reaches 3 in four draws, so
		// the end is reported when frame 1 first finishes and again on each later draw that holds
		// it.
		assertEquals("0111", play(sprite, 4));
		assertEquals(3, holding.cycles);
	}

	@Test
	public void loopModeThreePlaysOnceThenReturnsToTheDefault() {
		SpriteAnimator sprite = new SpriteAnimator();
		Counted rest = new Counted(1, 1);
		Counted once = new Counted(3, 1, 1, 1);
		sprite.addSequence(1, rest);
		sprite.addSequence(0, once);
		sprite.playDefault();
		// Key 1 was the default started by playDefault, so rest stays the sequence the animator
		// goes back to after once.
		sprite.setSequence(0);

		// once shows frames 0, 1 and 2, then the animator falls back to rest, whose single frame 0
		// repeats.
		assertEquals("012000", play(sprite, 6));
		assertSame(rest, sprite.sequence);
		assertEquals(1, once.cycles);
	}

	@Test
	public void aSequencesOffsetMovesTheSpriteFromItsPositionOnce() {
		SpriteAnimator sprite = new SpriteAnimator();
		Counted rest = new Counted(1, 1);
		Counted once = new Counted(3, 1);
		once.offsetX = 5;
		once.offsetY = 7;
		sprite.addSequence(1, rest);
		sprite.addSequence(0, once);
		sprite.playDefault();
		sprite.setLeft(100);
		sprite.setTop(200);
		// setSequence is called twice, yet the bounds are 105,207 and not 110,214, so the offset
		// is added to the position from setLeft and setTop only once.
		sprite.setSequence(0);
		sprite.setSequence(0);
		assertEquals(new Rect(105, 207, 115, 217), sprite.bounds);

		// One draw ends the single-frame once sequence, rest takes over, and the bounds return to
		// the plain position with no offset.
		play(sprite, 1);
		assertEquals(new Rect(100, 200, 110, 210), sprite.bounds);
	}
}

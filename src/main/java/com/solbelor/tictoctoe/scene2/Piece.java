/*
 * One animated mark for side -1 or 1. The constructor scales it for the board size (0 full size, 1
 * at 0.75, 2 at 0.6) and registers two frame sequences from GameAssets. place writes the mark into
 * a Board, which may end the round, and moves the sprite onto that cell.
 */
package com.solbelor.tictoctoe.scene2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solbelor.age.sprite.AnimSequence;
import com.solbelor.age.sprite.SpriteAnimator;
import com.solbelor.age.sprite.listener.AnimationListener;
import com.solbelor.tictoctoe.resources.GameAssets;

public final class Piece extends SpriteAnimator implements AnimationListener
{
	private int side;
	private AnimSequence frontAnim;
	private AnimSequence shadowAnim;
	/**
	 * False until place runs, so pooled pieces that were never placed are skipped by drawPlaced.
	 */
	private boolean placed;

	public Piece(int side, int size)
	{

		this.frontAnim = null;
		this.shadowAnim = null;

		this.side = side;

		switch (size) 
		{
		case 1:
			setScale(0.75F, 0.75F);
			break;
		case 2:
			setScale(0.6F, 0.6F);
		}

		switch (this.side) 
		{
		case -1:
			this.frontAnim = new AnimSequence(GameAssets.blueSequence, 3,
					this);
			this.shadowAnim = new AnimSequence(GameAssets.blueSequenceShort, 1,
					this);
			break;
		case 1:
			this.frontAnim = new AnimSequence(GameAssets.redSequence, 3, this);
			this.shadowAnim = new AnimSequence(GameAssets.redSequenceShort, 1,
					this);
		}

		addSequence(0, this.frontAnim);
		addSequence(1, this.shadowAnim);
		playDefault();
		this.placed = false;
	}

	public final void place(Board board, int x, int y)
	{

		switch (this.side)
		{
		case -1:
			board.placeMark(x, y, -1);
			break;
		case 1:
			board.placeMark(x, y, 1);
		}

		this.placed = true;

		// Row x / column y mapped to screen, inset by a ninth of a cell
		int left = Board.originX + Board.cellWidth * y + Board.cellWidth / 9;
		// Top uses row x the same way as left uses column y. For left, originX 20, cellWidth 150
		// and y 2 give 20 + 300 + 150/9 = 16, so 336.
		int top = Board.originY + Board.cellHeight * x + Board.cellHeight / 9;

		setLeft(left);
		setTop(top);

		setSequence(0);
	}

	public final void drawPlaced(Canvas canvas, Paint paint) 
	{

		if (this.placed)
		{
			// The caller's paint, such as ComputerPlayer's, sets the alpha for every piece it
			// draws.
			super.draw(canvas, paint);
		}
	}
}

/*
 * Plays the computer's side. makeMove gets candidate cells from AiSearch, or every empty cell for
 * the opening move on the 3x3 board, then picks one at random. It places the next unused stone
 * from the pool for the current board size. Three pools of 13 side-1 stones are built once. placed
 * counts how many stones of the active pool are in use, and draw renders that many. reset starts
 * the pools over. beginFade followed by repeated fade calls dims every stone at once through the
 * shared paint.
 */
package com.solbelor.tictoctoe.scene2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.LinkedList;

import com.solbelor.tictoctoe.sound.SoundManager;
import com.solbelor.tictoctoe.ai.AiSearch;
import com.solbelor.tictoctoe.resources.GameAssets;

public final class ComputerPlayer
{
	private Piece[] mode1Stones;
	private Piece[] mode2Stones;
	private Piece[] mode3Stones;
	/**
	 * Index of the next unused stone in the active pool, and the count that draw renders; reset
	 * sets it back to 0.
	 */
	private int placed;

	private int fadeState;
	private int alpha;
	private Paint paint;

	private int lastX;
	private int lastY;

	/**
	 * Counts moves since reset; only whether it is zero matters, for the 3x3 opening.
	 */
	private int turnCount;

	public ComputerPlayer()
	{
		this.mode1Stones = new Piece[13];
		this.mode2Stones = new Piece[13];
		this.mode3Stones = new Piece[13];
		this.paint = new Paint();

		for (int i = 0; i < 13; i++) 
		{

			// Each pool holds side 1; the second argument selects the scale Piece applies for that
			// board size.
			this.mode1Stones[i] = new Piece(1, 0);
			this.mode2Stones[i] = new Piece(1, 1);
			this.mode3Stones[i] = new Piece(1, 2);
		}

		reset();
	}

	public final void reset() 
	{

		this.placed = 0;
		this.alpha = 255;
		this.paint.setAlpha(this.alpha);
		this.fadeState = 0;
		this.lastX = 0;
		this.lastY = 0;
		this.turnCount = 0;
	}

	public final void beginFade() 
	{

		this.fadeState = 1;
	}

	public final void fade() 
	{

		switch (this.fadeState) 
		{
		case 1:
			// Steps down by 20 per call and stays at 0; only reset clears fadeState and restores
			// 255.
			this.alpha = (this.alpha - 20 < 0 ? 0 : this.alpha - 20);
			this.paint.setAlpha(this.alpha);
		}
	}

	public final boolean makeMove(Board board) 
	{

		LinkedList<Point> moves;

		// boardStage is set by Board.setMode: 1 for 3x3, 2 for 4x4, 3 for 5x5.
		if (GameAssets.boardStage == 3) 
		{

			// The second argument is 2 on the 5x5 board and 3 on the others; any returned point
			// may be played.
			moves = AiSearch.findBestMoves(board.getCells(), 2);

		} 
		else if ((GameAssets.boardStage == 2) || (this.turnCount != 0)) 
		{

			moves = AiSearch.findBestMoves(board.getCells(), 3);

		} 
		else 
		{

			// Opening move on the smallest board: any empty cell
			moves = new LinkedList<Point>();
			for (int i = 0; i < board.getSize(); i++) 
			{
				for (int j = 0; j < board.getSize(); j++) 
				{
					if (board.getCell(i, j) == 0)
					{
						moves.add(new Point(i, j));
					}
				}
			}
		}

		// Uniform pick: with 3 candidates and Math.random() 0.7 the index is (int) 2.1 = 2. The
		// list must hold a point, since with size 0 get(0) throws.
		Point move = moves.get((int) (Math.random() * moves.size()));
		this.lastX = move.x;
		this.lastY = move.y;
		this.turnCount += 1;

		switch (GameAssets.boardStage) 
		{
		case 1:
			// place writes mark 1 into the board and moves the stone sprite onto the cell.
			this.mode1Stones[this.placed].place(board, this.lastX, this.lastY);
			break;
		case 2:
			this.mode2Stones[this.placed].place(board, this.lastX, this.lastY);
			break;
		case 3:
			this.mode3Stones[this.placed].place(board, this.lastX, this.lastY);
		}

		this.placed += 1;

		SoundManager.playWriteSound();

		// Always true, because every call makes a move.
		return true;
	}

	public final void draw(Canvas canvas)
	{

		int i = 0;
		while (i < this.placed)
		{
			// The pool is chosen by the current boardStage, so it has to match the stage at which
			// the stones were placed.
			switch (GameAssets.boardStage) 
			{
			case 1:
				this.mode1Stones[i].drawPlaced(canvas, this.paint);
				break;
			case 2:
				this.mode2Stones[i].drawPlaced(canvas, this.paint);
				break;
			case 3:
				this.mode3Stones[i].drawPlaced(canvas, this.paint);
			}

			i++;
		}
	}
}

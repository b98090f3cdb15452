/*
 * Holds the square grid of marks for one round and decides the outcome after each mark. A cell is
 * 0 when empty and -1 or 1 for the two sides. setMode has to run before cells are read or written,
 * since it allocates the grid and sets the static layout that Piece uses to place sprites.
 * placeMark records wins and ties in GameAssets. animate, startFadeOut and isFinished drive an
 * alpha fade of the board image that draw paints.
 */
package com.solbelor.tictoctoe.scene2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.solbelor.age.bitmap.BitmapHelper;
import com.solbelor.tictoctoe.ai.AiSearch;
import com.solbelor.tictoctoe.resources.GameAssets;

public final class Board
{
	private int mode;
	private int size;
	/**
	 * Indexed [row][column], holding 0, -1 or 1 as placeMark writes them.
	 */
	private int[][] cells;
	/**
	 * Fade state for animate: 0 fades in, 1 holds, and 2 fades out.
	 */
	private int phase;
	private int alpha;
	private Paint paint;
	/**
	 * Pixel layout kept static so Piece can turn a cell index into screen coordinates; each
	 * setMode call overwrites it.
	 */
	public static int originX;
	public static int originY;
	public static int cellWidth;
	public static int cellHeight;
	private boolean finished;

	public Board()
	{
		paint = new Paint();
	}

	/**
	 * Mode 0/1/2 selects a 3/4/5 board. It also sets the static layout and GameAssets.boardStage,
	 * which ComputerPlayer and GameScreen read. Other values leave the size unchanged.
	 */
	public final void setMode(int mode)
	{

		this.mode = mode;

		switch (this.mode)
		{
		case 0:
			this.size = 3;
			originX = (int) (20.0F * GameAssets.scaleX);
			originY = (int) (230.0F * GameAssets.scaleY);
			cellWidth = (int) (150.0F * GameAssets.scaleX);
			cellHeight = (int) (150.0F * GameAssets.scaleY);
			GameAssets.boardStage = 1;
			break;
		case 1:
			this.size = 4;
			originX = (int) (20.0F * GameAssets.scaleX);
			originY = (int) (230.0F * GameAssets.scaleY);
			cellWidth = (int) (110.0F * GameAssets.scaleX);
			cellHeight = (int) (110.0F * GameAssets.scaleY);
			GameAssets.boardStage = 2;
			break;
		case 2:
			this.size = 5;
			originX = (int) (20.0F * GameAssets.scaleX);
			originY = (int) (230.0F * GameAssets.scaleY);
			cellWidth = (int) (90.0F * GameAssets.scaleX);
			cellHeight = (int) (91.0F * GameAssets.scaleY);
			GameAssets.boardStage = 3;
		}

		// A new grid on every call, so an array handed out earlier by getCells no longer belongs
		// to the board.
		cells = new int[this.size][this.size];

		for (int i = 0; i < this.size; i++) 
		{
			for (int j = 0; j < this.size; j++) 
			{
				cells[i][j] = 0;
			}
		}

		// Resetting alpha to 0 and phase to 0 makes the board fade in again through animate.
		alpha = 0;
		paint.setAlpha(alpha);
		phase = 0;
		finished = false;
	}

	public final void clear() 
	{
		for (int i = 0; i < this.size; i++) 
		{
			for (int j = 0; j < this.size; j++)
				cells[i][j] = 0;
		}
		finished = false;
	}

	public final void placeMark(int x, int y, int mark) 
	{

		// The mark is stored before the checks because winCount reads the grid including it.
		cells[x][y] = mark;

		switch (mark)
		{
		case -1:
			// A win returns early, so a full board that also holds a win counts as a win rather
			// than a tie.
			if (winCount(cells, -1) > 0) 
			{
				GameAssets.roundResult = GameAssets.X_WON;
				GameAssets.xWins += 1;
				GameAssets.roundOver = true;
				return;
			}
			break;
		case 0:
			break;
		case 1:
			if (winCount(cells, 1) > 0)
			{
				GameAssets.roundResult = GameAssets.O_WON;
				GameAssets.oWins += 1;
				GameAssets.roundOver = true;
				return;
			}
			break;
		}

		// No winner: the game is a draw once every cell is taken
		boolean full = true;

		for (int i = 0; i < this.size; i++) 
		{
			for (int j = 0; j < this.size; j++) 
			{
				if (cells[i][j] == 0) 
				{
					full = false;
					// This only leaves the inner loop, but full stays false, so the remaining rows
					// cannot change the result.
					break;
				}
			}
		}

		if (full)
		{
			GameAssets.roundResult = GameAssets.TIE;
			GameAssets.roundOver = true;
		}
	}

	public final int getSize() 
	{
		return this.size;
	}

	public final int getCell(int x, int y) 
	{
		return cells[x][y];
	}

	public final int[][] getCells() 
	{
		// Returns the live array, not a copy, so AiSearch and other callers see the same cells.
		return cells;
	}

	private static int winCount(int[][] board, int side) 
	{
		int v = AiSearch.countWins(board, side);
		// Negative counts become zero, so callers only test for a positive result.
		return v > 0 ? v : 0;
	}

	public final void startFadeOut() 
	{
		phase = 2;
		finished = false;
	}

	public final void animate() 
	{
		switch (phase) 
		{
		case 0:
			// Adds 20 per call, clamped at 255, so it takes 13 calls from 0 (the 12th reaches 240
			// and the 13th clamps); after that phase 1 leaves alpha alone.
			alpha = (alpha + 20 > 255 ? 255 : alpha + 20);
			paint.setAlpha(alpha);
			if (alpha == 255)
			{
				phase = 1;
			}
			break;
		case 2:
			// From 255, the 13th call reaches 0 and sets finished, which stays true until setMode,
			// clear or startFadeOut.
			alpha = (alpha - 20 < 0 ? 0 : alpha - 20);
			paint.setAlpha(alpha);
			if (alpha == 0)
			{
				finished = true;
			}
			break;
		}
	}

	public final boolean isFinished() 
	{
		return finished;
	}

	public final void draw(Canvas canvas)
	{
		// mode picks the bitmap, and the paint carries the fade alpha; an unknown mode draws
		// nothing.
		switch (mode) 
		{
		case 0:
			BitmapHelper.drawAt(canvas, GameAssets.board3, originX, originY,
					paint);
			break;
		case 1:
			BitmapHelper.drawAt(canvas, GameAssets.board4, originX, originY,
					paint);
			break;
		case 2:
			BitmapHelper.drawAt(canvas, GameAssets.board5, originX, originY,
					paint);
		}
	}
}

package com.solbelor.tictoctoe.scene2;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.solbelor.tictoctoe.sound.SoundManager;
import com.solbelor.tictoctoe.resources.GameAssets;

/**
 * Holds up to 13 pieces per stage. GameAssets.boardStage (1 to 3) picks which stage array gets
 * placed into and drawn.
 */
public final class MarkLayer
{
	private Piece[] stage1Pieces;
	private Piece[] stage2Pieces;
	private Piece[] stage3Pieces;
	
	private int side;
	private int count;
	
	private int alpha;
	private Paint paint;
	private int phase;
	
	public MarkLayer(int side)
	{
		this.side = side;
		
		stage1Pieces = new Piece[13];
		stage2Pieces = new Piece[13];
		stage3Pieces = new Piece[13];
		
		paint = new Paint();
		
		// Only sides -1 and 1 fill the arrays. Any other value leaves every slot null.
		switch(side)
		{
		case -1:
		{
			for(int i = 0; i < 13; i++)
			{
				stage1Pieces[i] = new Piece(-1,0);
				stage2Pieces[i] = new Piece(-1,1);
				stage3Pieces[i] = new Piece(-1,2);
			}
			
			break;
		}
		case 1:
		{
			for(int i = 0; i < 13; i++)
			{
				stage1Pieces[i] = new Piece(1,0);
				stage2Pieces[i] = new Piece(1,1);
				stage3Pieces[i] = new Piece(1,2);
			}
			
			break;
		}
		}
		
		reset();
	}
	
	public final void reset()
	{
		count = 0;
		
		alpha = 255;
		paint.setAlpha(alpha);
		
		phase = 0;
	}
	
	public final void startFade()
	{
		phase = 1;
	}
	
	/**
	 * Does nothing until startFade sets phase 1. Alpha drops by 20 per call and clamps at 0, so
	 * from 255 it takes 13 calls.
	 */
	public final void fadeStep()
	{
		switch(phase)
		{
		case 1:
		{
			alpha = (alpha - 20< 0) ? 0 : alpha - 20;
			paint.setAlpha(alpha);
			
			break;
		}
		}
	}
	
	/**
	 * A point left of or above the origin takes no piece, though integer division would map it to
	 * index 0. Only a cell whose value is 0 takes a piece. count is shared by all three stages and
	 * must stay below 13 until reset.
	 */
	public final boolean place(Board board, int posX, int posY)
	{
		int column = (posX - board.originX) / board.cellWidth;
		int row = (posY - board.originY) / board.cellHeight;
		
		if(posY >= board.originY && row <= board.getSize() - 1 && posX >= board.originX && column <= board.getSize() - 1 && board.getCell(row, column) == 0)
		{
			switch(GameAssets.boardStage)
			{
			case 1:
			{
				stage1Pieces[count].place(board, row, column);
				break;
			}
			case 2:
			{
				stage2Pieces[count].place(board, row, column);
				break;
			}
			case 3:
			{
				stage3Pieces[count].place(board, row, column);
				break;
			}
			}
			
			count++;
			
			SoundManager.playWriteSound();
			
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public final void draw(Canvas canvas)
	{
		for(int i = 0 ; i < count; i++)
		{
			switch(GameAssets.boardStage)
			{
			case 1:
			{
				stage1Pieces[i].drawPlaced(canvas, paint);
				break;
			}
			case 2:
			{
				stage2Pieces[i].drawPlaced(canvas, paint);
				break;
			}
			case 3:
			{
				stage3Pieces[i].drawPlaced(canvas, paint);
				break;
			}
			}
			
		}
	}
}

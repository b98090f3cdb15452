/*
 * Moves a panel image horizontally and keeps two registry buttons attached to it. reset parks it
 * at the right edge in state 1, where each update moves it left by speed until it rests at minX;
 * start switches to state 2, where it moves right until it reaches the edge again and done becomes
 * true. The buttons get positions only in update, so update should run before draw after
 * construction or reset.
 */
package com.solbelor.tictoctoe.scene2;

import android.graphics.Canvas;
import com.solbelor.age.bitmap.BitmapHelper;
import com.solbelor.tictoctoe.sound.SoundManager;
import com.solbelor.tictoctoe.widget.ButtonRegistry;
import com.solbelor.tictoctoe.widget.TouchButton;
import com.solbelor.tictoctoe.resources.GameAssets;

/**
 * Panel that slides in from the right edge to minX and back out again. The continue and leave
 * buttons are repositioned from posX on every update, so they travel with it.
 */
public final class SlideSprite
{
	private int posX;
	private int posY;
	private int state;
	
	/**
	 * Static fields are shared by all instances and rewritten by each constructor call.
	 */
	private static int minX;
	private boolean done;
	private static int startY;
	private int speed;
	private static int continueX;
	private static int continueY;
	private static int leaveX;
	private static int leaveY;
	
	public SlideSprite()
	{
		minX = (int) (50 * GameAssets.scaleX);
		startY = (int) (200 * GameAssets.scaleX);
			
		continueX = (int) (60 * GameAssets.scaleX);
		continueY = (int) (180 * GameAssets.scaleY);
		leaveX = (int) (continueX + 170 * GameAssets.scaleX);
		leaveY = (int) (135 * GameAssets.scaleY);
		
		speed = (int) (30 * GameAssets.scaleX);
		
		ButtonRegistry.ContinueButton = new TouchButton(GameAssets.pauseStartButton, GameAssets.pauseStartButtonDown);
		ButtonRegistry.LeaveButton = new TouchButton(GameAssets.pauseBackButton, GameAssets.pauseBackButtonDown);
		
		reset();
	}
	
	public final void reset()
	{
		posX = GameAssets.screenWidth;
		posY = startY;
		done = false;
		state = 1;
	}
	
	public final void start()
	{
		state = 2;
		SoundManager.playRopeSound();
	}
	
	public final boolean isDone()
	{
		return done;
	}
	
	public final void update()
	{
		switch(state)
		{
		case 1:
		{
			// Example with screenWidth 480, speed 30 and minX 50: after 14 updates posX is 60, and
			// the 15th clamps to 50.
			posX = (posX - speed < minX) ? minX : posX - speed;
			break;
		}
		case 2:
		{
			posX = (posX + speed > GameAssets.screenWidth) ? GameAssets.screenWidth : posX + speed;
			
			// done stays true until reset, even if start is not called again.
			if(posX == GameAssets.screenWidth)
			{
				done = true;
			}
			
			break;
		}
		}
		
		ButtonRegistry.ContinueButton.setPosition(posX + continueX, posY + continueY);
		ButtonRegistry.LeaveButton.setPosition(posX + leaveX, posY + leaveY);
	}
	
	public final void draw(Canvas canvas)
	{
		BitmapHelper.drawAt(canvas, GameAssets.pausePage, posX, posY, null);
		
		ButtonRegistry.ContinueButton.draw(canvas);
		ButtonRegistry.LeaveButton.draw(canvas);
	}
}

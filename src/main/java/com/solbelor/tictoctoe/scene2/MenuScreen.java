/*
 * Runs the main menu as a phase machine: the constructor lays out every menu button in
 * ButtonRegistry from fixed coordinates multiplied by the screen scale, update advances one
 * animation frame for the current phase, draw paints the result, and onTouch forwards touches only
 * in the two resting phases. Phase 5 slides the main buttons in, 2 rests on them, 0 swaps them for
 * the board buttons, 3 rests there, 1 swaps back, and 4 fades out and then raises finished. The
 * show and fade methods only set the phase; the motion happens in update.
 */
package com.solbelor.tictoctoe.scene2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import com.solbelor.age.bitmap.BitmapHelper;
import com.solbelor.tictoctoe.sound.SoundManager;
import com.solbelor.tictoctoe.widget.ButtonRegistry;
import com.solbelor.tictoctoe.widget.TouchButton;
import com.solbelor.tictoctoe.resources.GameAssets;

public final class MenuScreen
{
	/**
	 * Public static layout coordinates, rewritten by each constructor call; hiddenX is the resting
	 * x of MarketButton, left of the screen edge.
	 */
	public static int featherX;
	public static int featherY;
	public static int logoX;
	public static int logoY;
	public static int onePlayerX;
	public static int onePlayerY;
	public static int twoPlayerX;
	public static int twoPlayerY;
	public static int hiddenY;
	public static int hiddenX;
	
	/**
	 * paint carries the title and feather alpha; alpha mirrors it, so the two must be changed
	 * together.
	 */
	private Paint paint;
	private int alpha;
	/**
	 * Phase values: 5 intro, 2 main menu, 0 to board choice, 3 board choice, 1 back to main menu,
	 * 4 fade out.
	 */
	private int phase;
	private boolean finished;
	/**
	 * Current x of OnePlayerButton, TwoPlayerButton and MarketButton; update clamps them between
	 * their resting x and their off-screen x.
	 */
	private int scrollX1;
	private int scrollX2;
	private int scrollX3;
	private int scrollStep;
	
	public MenuScreen()
	{
		logoX = (int) (30 * GameAssets.scaleX);
		logoY = (int) (130 * GameAssets.scaleY);
		
		featherX = (int) (350 * GameAssets.scaleX);
		featherY = (int) (300 * GameAssets.scaleY);
		
		onePlayerX = (int) (100 * GameAssets.scaleX);
		onePlayerY = (int) (280 * GameAssets.scaleY);
		
		twoPlayerX = (int) (90 * GameAssets.scaleX);
		twoPlayerY = (int) (400 * GameAssets.scaleY);
		
		hiddenX = (int) (-120 * GameAssets.scaleX);
		hiddenY = (int) (600 * GameAssets.scaleY);
		
		// The player buttons start at the right edge and the market button fully left of 0, so the
		// intro slides them in from opposite sides.
		scrollX1 = GameAssets.screenWidth;
		scrollX2 = GameAssets.screenWidth;
		scrollX3 = -GameAssets.moreGameButton.getWidth();
		scrollStep = (int)(30 * GameAssets.scaleX);
		
		ButtonRegistry.OnePlayerButton = new TouchButton(GameAssets.onePlayerButton, GameAssets.onePlayerButtonLight);
		ButtonRegistry.OnePlayerButton.setPosition(onePlayerX, onePlayerY);
		ButtonRegistry.TwoPlayerButton = new TouchButton(GameAssets.twoPlayButton, GameAssets.twoPlayerButtonLight);
		ButtonRegistry.TwoPlayerButton.setPosition(twoPlayerX, twoPlayerY);
		ButtonRegistry.MarketButton = new TouchButton(GameAssets.moreGameButton, GameAssets.moreGameButtonLight);
		// This button is placed under TwoPlayerButton's bottom edge, so TwoPlayerButton must be
		// positioned first. Likewise MediumButton sits under EasyButton, and HardButton under
		// MediumButton.
		ButtonRegistry.MarketButton.setPosition(hiddenX, ButtonRegistry.TwoPlayerButton.bounds.bottom);
		
		// Both images are the same, so pressing this button shows no change.
		ButtonRegistry.SoundButton = new TouchButton(GameAssets.soundOnButton, GameAssets.soundOnButton);
		ButtonRegistry.SoundButton.setPosition((int) (400 * GameAssets.scaleX), (int) (230 * GameAssets.scaleY)); 
		
		ButtonRegistry.BackButton = new TouchButton(GameAssets.backButton, GameAssets.backButtonDown);
		ButtonRegistry.BackButton.setPosition((int) (-150 * GameAssets.scaleX), (int) (780 * GameAssets.scaleY));
		
		ButtonRegistry.EasyButton = new TouchButton(GameAssets.classicButton, GameAssets.classicButtonDown);
		ButtonRegistry.EasyButton.setPosition((int) (90 * GameAssets.scaleX), (int) (250 * GameAssets.scaleY));
		
		ButtonRegistry.MediumButton = new TouchButton(GameAssets.modeAButton, GameAssets.modeAButtonDown);
		ButtonRegistry.MediumButton.setPosition(ButtonRegistry.EasyButton.bounds.left, ButtonRegistry.EasyButton.bounds.bottom + (int)(30 * GameAssets.scaleY));
		
		ButtonRegistry.HardButton = new TouchButton(GameAssets.modeBButton, GameAssets.modeBButtonDown);
		ButtonRegistry.HardButton.setPosition(ButtonRegistry.MediumButton.bounds.left, ButtonRegistry.MediumButton.bounds.bottom + (int)(30 * GameAssets.scaleY));
		
		// Every faded element starts transparent; the intro fades in only the title, feather,
		// sound and back buttons, and the board buttons stay at 0 until phase 0.
		paint = new Paint();
		alpha = 0;
		ButtonRegistry.BackButton.alpha = 0;
		ButtonRegistry.EasyButton.alpha = 0;
		ButtonRegistry.MediumButton.alpha = 0;
		ButtonRegistry.HardButton.alpha = 0;
		paint.setAlpha(alpha);
		
		phase = 5;
		finished = false;
	}
	
	/**
	 * Scroll positions and button alphas are kept, so the intro replays from wherever the buttons
	 * are; the sound button jumps to the new paint alpha on the first update.
	 */
	public final void reset()
	{
		finished = false;
		alpha = 0;
		phase = 5;
		paint.setAlpha(alpha);
	}
	
	public final int getPhase()
	{
		return phase;
	}
	
	public final void draw(Canvas canvas)
	{
		// The background is drawn with a null paint, so fades never affect it.
		BitmapHelper.drawInRect(canvas, GameAssets.background, GameAssets.screenRect, null);
		BitmapHelper.drawAt(canvas, GameAssets.titleImage, logoX, logoY, paint);
		
		// The board buttons are drawn first, so the main buttons are painted over them.
		ButtonRegistry.BackButton.draw(canvas);
		ButtonRegistry.EasyButton.draw(canvas);
		ButtonRegistry.MediumButton.draw(canvas);
		ButtonRegistry.HardButton.draw(canvas);
		
		ButtonRegistry.OnePlayerButton.draw(canvas);
		ButtonRegistry.TwoPlayerButton.draw(canvas);
		ButtonRegistry.MarketButton.draw(canvas);
		
		ButtonRegistry.SoundButton.draw(canvas);
		
		BitmapHelper.drawAt(canvas, GameAssets.feather, featherX, featherY, paint);
	}
	
	/**
	 * The rope sound plays only while OnePlayerButton is not yet fully off the right edge.
	 */
	public final void showBoardChoice()
	{
		phase = 0;
		
		if(scrollX1 < GameAssets.screenWidth)
		{
			SoundManager.playRopeSound();
		}
	}
	
	public final void showMainButtons()
	{
		phase = 1;
		SoundManager.playRopeSound();
	}
	
	/**
	 * Only the title, feather and board buttons fade here; the other buttons keep their alpha.
	 */
	public final void fadeOut()
	{
		phase = 4;
	}
	
	/**
	 * Becomes true when phase 4 reaches alpha 0 and stays true until reset.
	 */
	public final boolean isFinished()
	{
		return finished;
	}
	
	/**
	 * Phases 2 and 3 have no case, so update changes nothing while the menu rests.
	 */
	public final void update()
	{
		switch(phase)
		{
		case 0:
		{
			scrollX1 = (scrollX1 + scrollStep > GameAssets.screenWidth) ?  GameAssets.screenWidth : scrollX1 + scrollStep;
			scrollX2 = (scrollX2 + scrollStep > GameAssets.screenWidth) ?  GameAssets.screenWidth : scrollX2 + scrollStep;
			// The market button's right edge, not scrollX3, is tested; when the next step would
			// cross 0, x snaps to minus the bitmap width, which the exit test below expects as
			// bounds.right == 0.
			scrollX3 = (ButtonRegistry.MarketButton.bounds.right - scrollStep < 0) ?  -GameAssets.moreGameButton.getWidth() : scrollX3 - scrollStep;
			
			ButtonRegistry.OnePlayerButton.setPosition(scrollX1, onePlayerY);
			ButtonRegistry.TwoPlayerButton.setPosition(scrollX2, twoPlayerY);
			ButtonRegistry.MarketButton.setPosition(scrollX3, ButtonRegistry.MarketButton.bounds.top);
			
			// Alpha rises 20 per frame, so going from 0 to 255 takes 13 updates (12 steps reach
			// 240, the 13th clamps).
			alpha = (alpha + 20> 255) ? 255 : alpha + 20;
			
			ButtonRegistry.BackButton.alpha = (ButtonRegistry.BackButton.alpha + 20 > 255) ? 255 : ButtonRegistry.BackButton.alpha + 20;
			ButtonRegistry.EasyButton.alpha = (ButtonRegistry.EasyButton.alpha + 20 > 255) ? 255 : ButtonRegistry.EasyButton.alpha + 20;
			ButtonRegistry.MediumButton.alpha = (ButtonRegistry.MediumButton.alpha + 20 > 255) ? 255 : ButtonRegistry.MediumButton.alpha + 20;
			ButtonRegistry.HardButton.alpha = (ButtonRegistry.HardButton.alpha + 20 > 255) ? 255 : ButtonRegistry.HardButton.alpha + 20;
			
			ButtonRegistry.SoundButton.alpha = (ButtonRegistry.SoundButton.alpha - 20 < 0) ? 0 : ButtonRegistry.SoundButton.alpha - 20;
			paint.setAlpha(alpha);
			
			// All four conditions must hold, so the last slide or fade to finish decides when
			// board-choice touches start.
			if(
			   ButtonRegistry.OnePlayerButton.bounds.left == GameAssets.screenWidth &&
			   ButtonRegistry.TwoPlayerButton.bounds.left == GameAssets.screenWidth &&
			   ButtonRegistry.MarketButton.bounds.right == 0 &&
			   ButtonRegistry.EasyButton.alpha == 255)
			{
				phase = 3;
			}
			
			break;
		}
		case 1:
		{
			// Example at scale 1 with screenWidth 480: 480, 450, ... 130, then 100 is reached
			// exactly, 13 updates.
			scrollX1 = (scrollX1 - scrollStep < onePlayerX) ? onePlayerX : scrollX1 - scrollStep;
			scrollX2 = (scrollX2 - scrollStep < twoPlayerX) ? twoPlayerX : scrollX2 - scrollStep;
			scrollX3 = (scrollX3 + scrollStep > hiddenX) ? hiddenX : scrollX3 + scrollStep;
			
			ButtonRegistry.OnePlayerButton.setPosition(scrollX1, onePlayerY);
			ButtonRegistry.TwoPlayerButton.setPosition(scrollX2, twoPlayerY);
			ButtonRegistry.MarketButton.setPosition(scrollX3, ButtonRegistry.TwoPlayerButton.bounds.bottom);
			
			// The phase changes before the fades below, and phase 2 runs no update, so the fades
			// stop at whatever values they have reached once the slide completes.
			if(scrollX1 == onePlayerX && scrollX2 == twoPlayerX && scrollX3 == hiddenX)
			{
				phase = 2;
			}
			
			ButtonRegistry.BackButton.alpha = (ButtonRegistry.BackButton.alpha + 20> 255) ? 255 : ButtonRegistry.BackButton.alpha + 20;
			ButtonRegistry.EasyButton.alpha = (ButtonRegistry.EasyButton.alpha - 20< 0) ? 0 : ButtonRegistry.EasyButton.alpha - 20;
			ButtonRegistry.MediumButton.alpha = (ButtonRegistry.MediumButton.alpha - 20 < 0) ? 0 : ButtonRegistry.MediumButton.alpha - 20;
			ButtonRegistry.HardButton.alpha = (ButtonRegistry.HardButton.alpha - 20 < 0) ? 0 : ButtonRegistry.HardButton.alpha - 20;
			
			ButtonRegistry.SoundButton.alpha = (ButtonRegistry.SoundButton.alpha + 20 > 255) ? 255 : ButtonRegistry.SoundButton.alpha + 20;
			
			break;
		}
		case 4:
		{
			// The title's alpha alone decides finished; board buttons that start higher than the
			// title may still be partly visible.
			alpha = (alpha - 20 < 0) ? 0 : alpha - 20;
			
			ButtonRegistry.EasyButton.alpha = (ButtonRegistry.EasyButton.alpha - 20 < 0) ? 0 : ButtonRegistry.EasyButton.alpha - 20;
			ButtonRegistry.MediumButton.alpha = (ButtonRegistry.MediumButton.alpha - 20 < 0) ? 0 : ButtonRegistry.MediumButton.alpha - 20;
			ButtonRegistry.HardButton.alpha = (ButtonRegistry.HardButton.alpha - 20 < 0) ? 0 : ButtonRegistry.HardButton.alpha - 20;
			paint.setAlpha(alpha);
			
			if(alpha ==  0)
			{
				finished = true;
			}
			
			break;
		}
		case 5:
		{
			scrollX1 = (scrollX1 - scrollStep < onePlayerX) ? onePlayerX : scrollX1 - scrollStep;
			scrollX2 = (scrollX2 - scrollStep < twoPlayerX) ? twoPlayerX : scrollX2 - scrollStep;
			scrollX3 = (scrollX3 + scrollStep > hiddenX) ? hiddenX : scrollX3 + scrollStep;
			
			ButtonRegistry.OnePlayerButton.setPosition(scrollX1, onePlayerY);
			ButtonRegistry.TwoPlayerButton.setPosition(scrollX2, twoPlayerY);
			ButtonRegistry.MarketButton.setPosition(scrollX3, ButtonRegistry.TwoPlayerButton.bounds.bottom);
			
			alpha = (alpha + 20> 255) ? 255 : alpha + 20;
			
			// The sound button follows the title fade exactly instead of stepping on its own.
			ButtonRegistry.SoundButton.alpha = alpha;
			
			ButtonRegistry.BackButton.alpha = (ButtonRegistry.BackButton.alpha + 20> 255) ? 255 : ButtonRegistry.BackButton.alpha + 20;
			
			paint.setAlpha(alpha);
			
			// Unlike phase 1, only slide positions end the intro, so the fade stops wherever it
			// has reached when they arrive.
			if(scrollX1 == onePlayerX && scrollX2 == twoPlayerX && scrollX3 == hiddenX)
			{
				phase = 2;
			}
			
			break;
		}
		}
	}
	
	/**
	 * Touches are dropped during every animation phase; BackButton takes touches in both resting
	 * phases.
	 */
	public final void onTouch(MotionEvent event)
	{
		switch(phase)
		{
		case 2: //Menu
		{
			ButtonRegistry.OnePlayerButton.onTouchEvent(event);
			ButtonRegistry.TwoPlayerButton.onTouchEvent(event);
			ButtonRegistry.MarketButton.onTouchEvent(event);
			ButtonRegistry.SoundButton.onTouchEvent(event);
			ButtonRegistry.BackButton.onTouchEvent(event);
			
			break;
		}
		case 3:
		{
			ButtonRegistry.BackButton.onTouchEvent(event);
			ButtonRegistry.EasyButton.onTouchEvent(event);
			ButtonRegistry.MediumButton.onTouchEvent(event);
			ButtonRegistry.HardButton.onTouchEvent(event);
			
			break;
		}
		}
	}
}

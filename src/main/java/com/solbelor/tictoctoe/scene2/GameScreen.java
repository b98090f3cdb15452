/*
 * Draws the score header and turn marker, routes touches, and runs a phase machine that update
 * advances once per frame. show sets 1 to fade the text and restart button in, and hide sets 2 to
 * fade them out. Phase 4 slides the confirm panel out, and 3 is the resting state reached from the
 * others. The panel is live only while active is true and the board is not 3x3. Once its slide-out
 * ends, active stays false for the life of the object. The constructor computes shared layout
 * statics from the GameAssets scale factors and installs the restart and confirm buttons in
 * ButtonRegistry.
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
import com.solbelor.tictoctoe.scene.GameScene;

/**
 * The top HUD: scores, the turn marker, restart and back. On the 4x4 and 5x5 boards it also shows
 * a confirm panel that slides in until it is dismissed.
 */
public final class GameScreen
{
	private Paint textPaint;
	/**
	 * True until the panel has slid back out; together with boardStage != 1 it gates the panel's
	 * movement, touches and drawing.
	 */
	private boolean active;
	private int slideX;
	private int slideY;
	/**
	 * Pixels per update in both slide directions, which is 30 at scale 1.
	 */
	private int slideStep;
	private int alpha;

	/**
	 * These statics are recomputed by each constructor call and shared by all instances.
	 */
	private static int textSize;

	private static int thinkingX;
	private static int thinkingY;

	private static int buttonX;
	private static int buttonY;

	private static int panelOffsetX;
	private static int panelOffsetY;

	private static int xTurnX;
	private static int xTurnY;

	private static int oTurnX;
	private static int oTurnY;

	private static int iconX;
	private static int iconY;

	private static int confirmX;
	private static int confirmY;

	private static int oScoreX;
	private static int oScoreY;

	private static int xScoreX;
	private static int xScoreY;

	/**
	 * Package-private so that ConfirmOkListener can set it to 4.
	 */
	int phase;

	public GameScreen()
	{
		iconX = (int) (100.0F * GameAssets.scaleX);
		iconY = (int) (125.0F * GameAssets.scaleY);

		textSize = (int) (50.0F * GameAssets.scaleX);

		oScoreX = (int) (180.0F * GameAssets.scaleX);
		oScoreY = (int) (160.0F * GameAssets.scaleY);

		xScoreX = (int) (370.0F * GameAssets.scaleX);
		xScoreY = oScoreY;

		oTurnX = (int) (75.0F * GameAssets.scaleX);
		oTurnY = (int) (110.0F * GameAssets.scaleY);

		xTurnX = (int) (265.0F * GameAssets.scaleX);
		xTurnY = (int) (110.0F * GameAssets.scaleY);

		thinkingX = (int) (100.0F * GameAssets.scaleX);
		thinkingY = (int) (200.0F * GameAssets.scaleY);

		confirmX = (int) (50.0F * GameAssets.scaleX);
		confirmY = (int) (350.0F * GameAssets.scaleY);

		buttonX = (int) (150.0F * GameAssets.scaleX);
		buttonY = (int) (775.0F * GameAssets.scaleY);

		panelOffsetX = (int) (130.0F * GameAssets.scaleX);
		panelOffsetY = (int) (130.0F * GameAssets.scaleY);

		// Replaces the shared restart button in ButtonRegistry, so ResultPanel and other readers
		// get this instance.
		ButtonRegistry.RestartButton = new TouchButton(
				GameAssets.restartButton, GameAssets.restartButtonDown);
		ButtonRegistry.RestartButton.setPosition(buttonX, buttonY);

		this.textPaint = new Paint();
		this.textPaint.setTypeface(GameAssets.fontTypeface);
		this.textPaint.setTextSize(textSize);

		this.active = true;
		// The panel starts at the right screen edge. Only slideX moves, and slideY stays at confirmY.
		this.slideX = GameAssets.screenWidth;
		this.slideY = confirmY;
		this.slideStep = ((int) (30.0F * GameAssets.scaleX));

		ButtonRegistry.confirmOkButton = new TouchButton(
				GameAssets.confirmOkButton, GameAssets.confirmOkButtonDown);
		// The OK button follows the panel at a fixed offset (130 right and below at scale 1), so
		// it also starts past the right edge.
		ButtonRegistry.confirmOkButton.setPosition(slideX + panelOffsetX,
				slideY + panelOffsetY);

		ButtonRegistry.confirmOkButton.setListener(new ConfirmOkListener(this));

		this.alpha = 0;
		this.textPaint.setAlpha(this.alpha);
		// The restart button starts invisible so that phase 1 fades it in along with the text.
		ButtonRegistry.RestartButton.alpha = this.alpha;
	}

	public final void show() 
	{
		this.phase = 1;
		
		// The rope sound plays only when the panel is about to slide in.
		if((this.active) && (GameAssets.boardStage != 1))
		{
			SoundManager.playRopeSound();
		}
	}

	public final void hide() 
	{
		this.phase = 2;
	}

	public final void update() 
	{
		switch (this.phase) 
		{
		case 1:
			this.alpha = (this.alpha + 20 > 255 ? 255 : this.alpha + 20);
			this.textPaint.setAlpha(this.alpha);
			// Restart alpha is stepped on its own field, which ResultPanel also changes, so it can
			// differ from alpha; only alpha decides when phase 3 starts.
			ButtonRegistry.RestartButton.alpha = (ButtonRegistry.RestartButton.alpha + 20 > 255 ? 255 : ButtonRegistry.RestartButton.alpha + 20);

			// While the panel is shown, the phase stays 1 until ConfirmOkListener sets 4. The
			// panel stops at confirmX.
			if ((this.active) && (GameAssets.boardStage != 1)) 
			{
				// Slide the confirm panel in from the right edge
				this.slideX = (this.slideX - this.slideStep < confirmX ? confirmX
						: this.slideX - this.slideStep);

				// For example, at scale 1 on a 480-pixel-wide screen, slideX goes 480, 450 and on
				// down to 60, then clamps at confirmX 50 on the 15th update.
				ButtonRegistry.confirmOkButton.setPosition(this.slideX
						+ panelOffsetX, this.slideY + panelOffsetY);
			} 
			else
			{
				// With no panel, phase 3 follows once the text is fully faded in, 13 updates from
				// 0.
				if (this.alpha == 255)
				{
					this.phase = 3;
				}
			}

			break;
		case 2:
			// From 255, the text reaches 0 on the 13th update, which ends the fade.
			this.alpha = (this.alpha - 20 < 0 ? 0 : this.alpha - 20);
			this.textPaint.setAlpha(this.alpha);

			ButtonRegistry.RestartButton.alpha = (ButtonRegistry.RestartButton.alpha - 20 < 0 ? 0 : ButtonRegistry.RestartButton.alpha - 20);

			if (this.alpha == 0)
			{
				this.phase = 3;
			}

			break;
		case 4:
			// The clamp at screenWidth ensures that the equality test below is eventually met.
			this.slideX = (this.slideX + this.slideStep > GameAssets.screenWidth ? GameAssets.screenWidth
					: this.slideX + this.slideStep);
			ButtonRegistry.confirmOkButton.setPosition(this.slideX
					+ panelOffsetX, this.slideY + panelOffsetY);
			if (this.slideX == GameAssets.screenWidth) 
			{
				this.phase = 3;
				// Clearing active hands touches back to the back and restart buttons, stops
				// drawOverlay, and silences the rope sound in later show calls.
				this.active = false;
			}
			break;
		}

	}

	public final void onTouch(MotionEvent event) 
	{

		// While the panel is shown, it takes every touch, and the back and restart buttons get
		// none.
		if ((this.active) && (GameAssets.boardStage != 1)) 
		{
			ButtonRegistry.confirmOkButton.onTouchEvent(event);
		} 
		else 
		{
			// The registry gets the event first, and then back and restart each receive it as
			// well.
			ButtonRegistry.onTouch(event);
			ButtonRegistry.BackButton.onTouchEvent(event);
			ButtonRegistry.RestartButton.onTouchEvent(event);
		}
	}

	public final void draw(Canvas canvas)
	{
		// The background fills screenRect first, so everything after it is drawn on top.
		BitmapHelper.drawInRect(canvas, GameAssets.background,
				GameAssets.screenRect, null);

		// The icon, scores and turn marker share textPaint, so they fade with alpha.
		BitmapHelper.drawAt(canvas, GameAssets.countImage, iconX, iconY,
				this.textPaint);
		canvas.drawText(new StringBuilder().append(GameAssets.oWins)
				.toString(), oScoreX, oScoreY, this.textPaint);

		canvas.drawText(new StringBuilder().append(GameAssets.xWins)
				.toString(), xScoreX, xScoreY, this.textPaint);

		// With playerTurn false, the marker goes at the left position. The thinking image is added
		// only when onePlayer is also set.
		if (!GameScene.playerTurn)
		{
			BitmapHelper.drawAt(canvas, GameAssets.turnImage, oTurnX, oTurnY,
					this.textPaint);

			if (GameAssets.onePlayer)
			{
				// Drawn with no paint, so it does not fade with the text.
				BitmapHelper.drawAt(canvas, GameAssets.thinkingImage, thinkingX,
						thinkingY, null);
			}
		}
		else
		{
			BitmapHelper.drawAt(canvas, GameAssets.turnImage, xTurnX, xTurnY,
					this.textPaint);
		}

		// Both buttons draw with their own alpha fields rather than textPaint.
		ButtonRegistry.RestartButton.draw(canvas);
		ButtonRegistry.BackButton.draw(canvas);
	}

	public final void drawOverlay(Canvas canvas) 
	{

		// Uses the same test as onTouch, so the panel is visible exactly while it takes the
		// touches.
		if ((this.active) && (GameAssets.boardStage != 1)) 
		{
			BitmapHelper.drawAt(canvas, GameAssets.confirmImage, this.slideX,
					this.slideY, null);
			ButtonRegistry.confirmOkButton.draw(canvas);
		}
	}
}

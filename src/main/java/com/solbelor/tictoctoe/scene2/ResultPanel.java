package com.solbelor.tictoctoe.scene2;

import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapHelper;
import com.solbelor.tictoctoe.sound.SoundManager;
import com.solbelor.tictoctoe.widget.ButtonRegistry;
import com.solbelor.tictoctoe.widget.TouchButton;
import com.solbelor.tictoctoe.resources.GameAssets;

/**
 * The game-over panel drops from above the screen to y 0 and rises back out. The new game button
 * moves with it.
 */
public final class ResultPanel
{
	public static int startX;
	public static int startY;
	private int posX;
	private int posY;
	private int stepY;
	public static int panelOffsetX;
	public static int panelOffsetY;
	public static int iconOffsetX;
	public static int iconOffsetY;
	private int phase;
	private boolean finished;

	public ResultPanel()
	{
		startX = ((int) (0.0F * GameAssets.scaleX));
		// Starts 270 scaled units above the top edge.
		startY = ((int) (-270.0F * GameAssets.scaleY));
		panelOffsetX = ((int) (220.0F * GameAssets.scaleX));
		panelOffsetY = ((int) (190.0F * GameAssets.scaleY));
		iconOffsetX = ((int) (100.0F * GameAssets.scaleX));
		iconOffsetY = ((int) (30.0F * GameAssets.scaleY));
		stepY = ((int) (30.0F * GameAssets.scaleY));

		ButtonRegistry.NewGameButton = new TouchButton(
				GameAssets.overNewGameButton, GameAssets.overNewGameButton);

		posX = startX;
		posY = startY;
		phase = 0;

		ButtonRegistry.NewGameButton.setPosition(posX + panelOffsetX, posY
				+ panelOffsetY);
		finished = false;
	}

	/**
	 * Returns to the start in phase 0, so later updates slide the panel down. It also plays the
	 * result sound, so call it once per result.
	 */
	public final void reset()
	{
		posX = startX;
		posY = startY;
		phase = 0;

		ButtonRegistry.NewGameButton.setPosition(posX + panelOffsetX, posY
				+ panelOffsetY);
		finished = false;

		SoundManager.playResultSound();
	}

	public final void beginSlideIn()
	{
		phase = 1;
	}

	public final boolean isFinished()
	{
		return finished;
	}

	public final void update()
	{
		switch (phase) {
		case 0:
			// Moves down by stepY and clamps at 0. At scale 1, -270 reaches 0 in 9 updates. Back
			// and restart fade out meanwhile.
			posY = (posY + stepY > 0 ? 0 : posY + stepY);
			ButtonRegistry.BackButton.alpha = (ButtonRegistry.BackButton.alpha - 20 < 0 ? 0
					: ButtonRegistry.BackButton.alpha - 20);
			ButtonRegistry.RestartButton.alpha = (ButtonRegistry.RestartButton.alpha - 20 < 0 ? 0
					: ButtonRegistry.RestartButton.alpha - 20);
			break;
		case 1:
			// Rises back to startY and fades the buttons in. finished needs both the top position
			// and BackButton alpha 255.
			posY = (posY - stepY < startY ? startY : posY - stepY);
			ButtonRegistry.BackButton.alpha = (ButtonRegistry.BackButton.alpha + 20 > 255 ? 255
					: ButtonRegistry.BackButton.alpha + 20);
			ButtonRegistry.RestartButton.alpha = (ButtonRegistry.RestartButton.alpha + 20 > 255 ? 255
					: ButtonRegistry.RestartButton.alpha + 20);
			if ((posY == startY)
					&& (ButtonRegistry.BackButton.alpha == 255))
				finished = true;
			break;
		}
		// Runs in every phase, so the button tracks the panel.
		ButtonRegistry.NewGameButton.setPosition(posX + panelOffsetX, posY
				+ panelOffsetY);
	}

	public final void draw(Canvas canvas)
	{
		BitmapHelper.drawAt(canvas, GameAssets.gameOverBackground, posX, posY,
				null);

		// onePlayer chooses between the two image sets. X_WON comes from a -1 win, O_WON from a 1
		// win, and anything else shows the tie image.
		if (!GameAssets.onePlayer) {
			if (GameAssets.roundResult == GameAssets.X_WON) {
				BitmapHelper.drawAt(canvas, GameAssets.xWinsImage, posX
						+ iconOffsetX, posY + iconOffsetY, null);
			} else if (GameAssets.roundResult == GameAssets.O_WON) {
				BitmapHelper.drawAt(canvas, GameAssets.oWinsImage, posX
						+ iconOffsetX, posY + iconOffsetY, null);
			} else {
				BitmapHelper.drawAt(canvas, GameAssets.tieImage, posX
						+ iconOffsetX, posY + iconOffsetY, null);
			}
		}
		else if (GameAssets.roundResult == GameAssets.X_WON) {
			BitmapHelper.drawAt(canvas, GameAssets.youWinImage,
					posX + iconOffsetX, posY + iconOffsetY, null);
		} else if (GameAssets.roundResult == GameAssets.O_WON) {
			BitmapHelper.drawAt(canvas, GameAssets.youLoseImage, posX
					+ iconOffsetX, posY + iconOffsetY, null);
		} else {
			BitmapHelper.drawAt(canvas, GameAssets.tieImage, posX
					+ iconOffsetX, posY + iconOffsetY, null);
		}

		ButtonRegistry.NewGameButton.draw(canvas);
		// Back is drawn over the panel while it fades.
		ButtonRegistry.BackButton.draw(canvas);
	}
}

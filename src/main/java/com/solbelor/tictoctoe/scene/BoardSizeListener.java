/*
 * Records the mode through chooseBoard, which fades out the menu; the game itself starts later,
 * when updateMenu sees the fade has finished.
 */
package com.solbelor.tictoctoe.scene;

import com.solbelor.tictoctoe.sound.SoundManager;
import com.solbelor.tictoctoe.widget.ClickListener;

/**
 * A board size, Board mode 0, 1 or 2: the menu fades out and the game starts on that board.
 */
final class BoardSizeListener extends ClickListener
{
	final GameScene owner;
	final int mode;

	BoardSizeListener(GameScene owner, int mode)
	{
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public final void onClick(int x, int y)
	{
		this.owner.chooseBoard(this.mode);

		SoundManager.playBtnSound();
	}
}

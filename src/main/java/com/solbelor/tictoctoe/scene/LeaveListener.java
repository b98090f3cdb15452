/*
 * Calls GameScene.leaveGame, which starts the fades and switches to playing so that they run; the
 * menu returns once the board has faded.
 */
package com.solbelor.tictoctoe.scene;

import com.solbelor.tictoctoe.sound.SoundManager;
import com.solbelor.tictoctoe.widget.ClickListener;

/**
 * Menu on the pause panel: the game fades out and the main menu comes back.
 */
final class LeaveListener extends ClickListener
{
	final GameScene owner;

	LeaveListener(GameScene owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(int x, int y)
	{
		this.owner.leaveGame();

		SoundManager.playBtnSound();
	}
}

/*
 * Calls startRound at once, with no fade: board, pieces and computer reset and X moves first.
 */
package com.solbelor.tictoctoe.scene;

import com.solbelor.tictoctoe.sound.SoundManager;
import com.solbelor.tictoctoe.widget.ClickListener;

/**
 * Starts the round over on an empty board; the scores stay.
 */
final class RestartListener extends ClickListener
{
	final GameScene owner;

	RestartListener(GameScene owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(int x, int y)
	{
		this.owner.startRound();

		SoundManager.playBtnSound();
	}
}

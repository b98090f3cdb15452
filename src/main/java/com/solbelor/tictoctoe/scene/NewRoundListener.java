/*
 * Calls beginNewRound, which sets the panel sliding and the pieces fading; the round restarts once
 * updateOver sees the panel finished.
 */
package com.solbelor.tictoctoe.scene;

import com.solbelor.tictoctoe.sound.SoundManager;
import com.solbelor.tictoctoe.widget.ClickListener;

/**
 * New game on the result panel: the panel rises and the pieces fade before the next round.
 */
final class NewRoundListener extends ClickListener
{
	final GameScene owner;

	NewRoundListener(GameScene owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(int x, int y)
	{
		this.owner.beginNewRound();

		SoundManager.playBtnSound();
	}
}

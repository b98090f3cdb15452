/*
 * Handles the confirm panel's OK button; phase 4 makes the owning GameScreen slide the panel off
 * and clear active.
 */
package com.solbelor.tictoctoe.scene2;

import com.solbelor.tictoctoe.sound.SoundManager;

final class ConfirmOkListener extends com.solbelor.tictoctoe.widget.ClickListener
{
	final GameScreen owner;

	ConfirmOkListener(GameScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(int x, int y)
	{
		// Slide the confirm panel back out
		this.owner.phase = 4;

		SoundManager.playBtnSound();
		SoundManager.playRopeSound();
	}
}

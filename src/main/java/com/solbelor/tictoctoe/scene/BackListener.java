/*
 * Plays the button sound, then hands the click to GameScene.onBack, which decides by state what
 * Back does.
 */
package com.solbelor.tictoctoe.scene;

import com.solbelor.tictoctoe.sound.SoundManager;
import com.solbelor.tictoctoe.widget.ClickListener;

/**
 * The back button does what the Back key does.
 */
final class BackListener extends ClickListener
{
	final GameScene owner;

	BackListener(GameScene owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(int x, int y)
	{
		SoundManager.playBtnSound();

		this.owner.onBack();
	}
}

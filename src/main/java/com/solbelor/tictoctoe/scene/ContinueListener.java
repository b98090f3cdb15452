/*
 * Starts the pause panel's slide; GameScene.updatePaused returns to playing once the panel reports
 * done.
 */
package com.solbelor.tictoctoe.scene;

import com.solbelor.tictoctoe.sound.SoundManager;
import com.solbelor.tictoctoe.widget.ClickListener;

/**
 * Continue on the pause panel: it slides out and the game goes on.
 */
final class ContinueListener extends ClickListener
{
	final GameScene owner;

	ContinueListener(GameScene owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(int x, int y)
	{
		// The state does not change here; the switch waits for the slide to end.
		this.owner.pausePanel.start();

		SoundManager.playBtnSound();
	}
}

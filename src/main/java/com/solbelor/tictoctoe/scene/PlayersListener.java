/*
 * Stores the choice in GameAssets.onePlayer, which placeAt and updatePlaying read to ignore O's
 * touches and let the computer move, then shows the board choice.
 */
package com.solbelor.tictoctoe.scene;

import com.solbelor.tictoctoe.resources.GameAssets;
import com.solbelor.tictoctoe.sound.SoundManager;
import com.solbelor.tictoctoe.widget.ClickListener;

/**
 * One player or two players: the main buttons slide out and the board choice fades in.
 */
final class PlayersListener extends ClickListener
{
	final GameScene owner;
	final boolean onePlayer;

	PlayersListener(GameScene owner, boolean onePlayer)
	{
		this.owner = owner;
		this.onePlayer = onePlayer;
	}

	@Override
	public final void onClick(int x, int y)
	{
		// Set before the board is chosen, so it holds for the whole game.
		GameAssets.onePlayer = this.onePlayer;
		this.owner.menu.showBoardChoice();

		SoundManager.playBtnSound();
	}
}

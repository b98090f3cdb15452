/*
 * Passes each board touch's pixel coordinates to GameScene.placeAt, which decides whether a piece
 * goes down.
 */
package com.solbelor.tictoctoe.scene;

import com.solbelor.tictoctoe.widget.ClickListener;

/**
 * A touch on the board, where the player to move may place a piece.
 */
final class BoardListener extends ClickListener
{
	final GameScene owner;

	BoardListener(GameScene owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(int x, int y)
	{
		this.owner.placeAt(x, y);
	}
}

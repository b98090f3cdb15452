/*
 * Plays the button sound and opens the address in the market_url string with an ACTION_VIEW intent
 * started from the scene's activity.
 */
package com.solbelor.tictoctoe.scene;

import android.content.Intent;
import android.net.Uri;

import com.solbelor.tictoctoe.R;
import com.solbelor.tictoctoe.sound.SoundManager;
import com.solbelor.tictoctoe.widget.ClickListener;

/**
 * More games: opens the publisher's store page.
 */
final class MarketListener extends ClickListener
{
	final GameScene owner;

	MarketListener(GameScene owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(int x, int y)
	{
		SoundManager.playBtnSound();

		this.owner.activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(this.owner.activity.getString(R.string.market_url))));
	}
}

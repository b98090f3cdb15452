/*
 * Flips SoundManager.enabled and puts the matching image on the sound button.
 */
package com.solbelor.tictoctoe.scene;

import android.graphics.Bitmap;

import com.solbelor.tictoctoe.resources.GameAssets;
import com.solbelor.tictoctoe.sound.SoundManager;
import com.solbelor.tictoctoe.widget.ButtonRegistry;
import com.solbelor.tictoctoe.widget.ClickListener;

/**
 * Turns the sound effects off and on, and shows which on the button.
 */
final class SoundListener extends ClickListener
{
	@Override
	public final void onClick(int x, int y)
	{
		SoundManager.enabled = !SoundManager.enabled;

		Bitmap image = SoundManager.enabled ? GameAssets.soundOnButton : GameAssets.soundOffButton;
		// Both image slots get the same bitmap, so the button looks alike in either of its states.
		ButtonRegistry.SoundButton.setImages(image, image);

		SoundManager.playBtnSound();
	}
}

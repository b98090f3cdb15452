/*
 * Default TouchButton listener; it stores its button and ignores every click.
 */
package com.solbelor.tictoctoe.widget;

final class NoopClickListener extends ClickListener {
	final TouchButton button;

	NoopClickListener(TouchButton button) {
		this.button = button;
	}

	@Override
	public final void onClick(int x, int y) {
	}
}

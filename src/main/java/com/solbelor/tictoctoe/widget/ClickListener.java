/*
 * Callback a TouchButton invokes on release, given the release coordinates.
 */
package com.solbelor.tictoctoe.widget;

public abstract class ClickListener {
	public abstract void onClick(int x, int y);
}

/*
 * One shared static, read by TicTocToeActivity.onStop; it keeps its default until assigned.
 */
package com.solbelor.age.framework.config;

/**
 * Build settings of the game. version is the manifest's versionName, stored with each session end.
 */
public final class GameConfig {
	public static String version = "1.0";
}

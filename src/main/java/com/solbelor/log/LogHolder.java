package com.solbelor.log;

public final class LogHolder {
	public static Logger logger = new Logger();
}

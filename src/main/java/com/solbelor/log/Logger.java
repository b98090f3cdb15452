package com.solbelor.log;

/**
 * The analytics library's logger.
 */
public class Logger {
}

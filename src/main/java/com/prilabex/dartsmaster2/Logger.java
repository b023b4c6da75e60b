/*
 * Accepts log messages and drops them, because log has an empty body.
 */
package com.prilabex.dartsmaster2;

public class Logger {
	
	public static void log(String msg) {
	}
}

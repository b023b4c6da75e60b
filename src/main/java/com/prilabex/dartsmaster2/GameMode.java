/*
 * Defines three constants, CLASSIC, CRICKET and ROUNDTHECLOCK, for choosing a game mode.
 */
package com.prilabex.dartsmaster2;

public enum GameMode {
	CLASSIC,
	CRICKET,
	ROUNDTHECLOCK
}

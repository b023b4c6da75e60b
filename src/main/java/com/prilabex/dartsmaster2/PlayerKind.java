/*
 * Defines two constants, HUMAN and COMPUTER, for the kind of player.
 */
package com.prilabex.dartsmaster2;

public enum PlayerKind {
	HUMAN,
	COMPUTER
}

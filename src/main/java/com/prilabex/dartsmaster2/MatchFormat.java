/*
 * Two constants, ONEVSONE and TEAMGAME; GameSession stores one as its game type.
 */
package com.prilabex.dartsmaster2;

public enum MatchFormat {
	ONEVSONE,
	TEAMGAME
}

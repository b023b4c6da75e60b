/*
 * Defines two constants, PLAYER and TEAM, for the kind of participant.
 */
package com.prilabex.dartsmaster2;

public enum ParticipantKind {
	PLAYER,
	TEAM
}

/*
 * Reordering these constants would change their ordinals and so their spinner positions.
 */
package com.prilabex.dartsmaster2.social;

/**
 * Who plays in a set-up game, in the order of the set-up screen's mode spinner.
 */
public enum GameMode
{
	ONEVSONE,
	TEAMGAME,
	SOLOPRACTICE,
	TEAMPRACTICE
}

/*
 * Lists the six chart kinds, each in a player and a team variant.
 */
package com.prilabex.dartsmaster2.activities;

public enum GraphType {
	X01PlayerHighScoresGraph,
	X01TeamHighScoresGraph,
	X01PlayerAveragesOverDatePeriod,
	X01TeamAveragesOverDatePeriod,
	PlayerWinsOverDatePeriod,
	TeamWinsOverDatePeriod
}

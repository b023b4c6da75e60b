/*
 * Names the statistics passed to recordPlayerStat and recordTeamStat.
 */
package com.prilabex.dartsmaster2.activities;

public enum StatKind {
	DARTSTHROWN, LEGSPLAYED, LWAT, LEGSWON, SETSWON, SETSPLAYED, TOTALSCORE, CHECKOUTATTEMPTS, SUCCESSFULCHECKOUTATTEMPTS, HIGHESTOUT, MINDARTSINLEG
}

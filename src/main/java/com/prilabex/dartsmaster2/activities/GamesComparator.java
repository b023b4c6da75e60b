/*
 * Comparator for league rows. The arguments to Integer.compare are swapped so that more games sort
 * earlier: 12 played comes before 9.
 */
package com.prilabex.dartsmaster2.activities;

import com.prilabex.dartsmaster2.stats.GameStats;

import java.util.Comparator;

/**
 * Orders league table rows by games played, highest first.
 */
class GamesComparator implements Comparator<GameStats> {
	final Screen_LeagueTable screen;

	GamesComparator(Screen_LeagueTable screen) {
		this.screen = screen;
	}

	public int compare(GameStats s1, GameStats s2) {
		return Integer.compare(s2.getPlayed(), s1.getPlayed());
	}
}

/*
 * Sorts league rows by wins, most first; the screen reference is kept, but compare reads only the
 * two rows.
 */
package com.prilabex.dartsmaster2.activities;

import com.prilabex.dartsmaster2.stats.GameStats;

import java.util.Comparator;

/**
 * Orders league table rows by games won, highest first.
 */
class WinsComparator implements Comparator<GameStats> {
	final Screen_LeagueTable screen;

	WinsComparator(Screen_LeagueTable screen) {
		this.screen = screen;
	}

	public int compare(GameStats s1, GameStats s2) {
		// The arguments are swapped to reverse the order; equal wins give 0, so a stable sort
		// keeps those rows' earlier order.
		return Integer.compare(s2.getGamesWon(), s1.getGamesWon());
	}
}

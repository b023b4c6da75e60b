/*
 * Sorts league table stats by points in descending order; the arguments are swapped into
 * Integer.compare, which gives highest first without the overflow a subtraction could cause. Equal
 * points compare as 0.
 */
package com.prilabex.dartsmaster2.activities;

import com.prilabex.dartsmaster2.stats.GameStats;

import java.util.Comparator;

/**
 * Orders league table rows by league points, highest first.
 */
class PointsComparator implements Comparator<GameStats> {
	final Screen_LeagueTable screen;

	PointsComparator(Screen_LeagueTable screen) {
		this.screen = screen;
	}

	public int compare(GameStats s1, GameStats s2) {
		return Integer.compare(s2.getPoints(), s1.getPoints());
	}
}

/*
 * Compares GameStats by getAverage with the arguments swapped, so a sort puts the highest average
 * first.
 */
package com.prilabex.dartsmaster2.activities;

import com.prilabex.dartsmaster2.stats.GameStats;

import java.util.Comparator;

/**
 * Orders league table rows by three dart average, highest first.
 */
class AverageComparator implements Comparator<GameStats> {
	final Screen_LeagueTable screen;

	AverageComparator(Screen_LeagueTable screen) {
		this.screen = screen;
	}

	public int compare(GameStats s1, GameStats s2) {
		// Passing s2 first gives descending order; equal averages compare as 0 and keep no set
		// order.
		return Double.compare(s2.getAverage(), s1.getAverage());
	}
}

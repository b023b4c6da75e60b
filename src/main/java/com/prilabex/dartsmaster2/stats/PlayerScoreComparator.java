/*
 * Orders players by their average, lowest first in an ascending sort.
 */
package com.prilabex.dartsmaster2.stats;

import com.prilabex.dartsmaster2.Player;

import java.util.Comparator;

class PlayerScoreComparator implements Comparator{
	final DatabaseAccess database;

PlayerScoreComparator(DatabaseAccess database){
	this.database = database;
}
		public int compare(Object p1, Object p2) {
			return comparePlayers((Player)p1,(Player)p2);
			}
		
		public int comparePlayers(Player p1,Player p2){
			// Double.compareTo treats NaN as larger than any other value and equal to itself.
			return new Double(p1.getAverage()).compareTo(new Double(p2.getAverage()));
		}
	}

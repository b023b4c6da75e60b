/*
 * Orders match entries by their finished flag, so an ascending sort puts unfinished entries before
 * finished ones.
 */
package com.prilabex.dartsmaster2.stats;

import java.util.Comparator;

class FlagComparator implements Comparator{
	final DatabaseAccess database;

FlagComparator(DatabaseAccess database){
	this.database = database;
}
		public int compare(Object progress1, Object progress2) {
			return compareFlags((MatchEntry)progress1,(MatchEntry)progress2);
			}
		
		public int compareFlags(MatchEntry progress1,MatchEntry progress2){
			// Boolean.compareTo ranks false below true, and equal flags give 0.
			return new Boolean(progress1.isFinished()).compareTo(progress2.isFinished());
		}
	}

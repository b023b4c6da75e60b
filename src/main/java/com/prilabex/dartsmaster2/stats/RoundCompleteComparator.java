/*
 * Orders knockout rounds by completion, incomplete rounds first in an ascending sort.
 */
package com.prilabex.dartsmaster2.stats;

import java.util.Comparator;

class RoundCompleteComparator implements Comparator{
	final DatabaseAccess database;

RoundCompleteComparator(DatabaseAccess database){
	this.database = database;
}
		public int compare(Object progress1, Object progress2) {
			return compareCompletion((KnockoutRound)progress1,(KnockoutRound)progress2);
			}
		
		public int compareCompletion(KnockoutRound progress1,KnockoutRound progress2){
			// Each call runs two count queries, one per isComplete.
			return new Boolean(progress1.isComplete()).compareTo(progress2.isComplete());
		}
	}

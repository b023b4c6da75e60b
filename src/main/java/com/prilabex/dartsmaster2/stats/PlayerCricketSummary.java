/*
 * AverageStats subtype for one player's cricket figures; it keeps its own reference to the
 * DatabaseAccess it passes up.
 */
package com.prilabex.dartsmaster2.stats;

public class PlayerCricketSummary extends AverageStats
{
	final DatabaseAccess outerDatabase;

	/**
	 * The constructor is protected, so only this package or subclasses can create one.
	 */
	protected PlayerCricketSummary(DatabaseAccess database) 
	{
		super(database);
		this.outerDatabase = database;
	}
}

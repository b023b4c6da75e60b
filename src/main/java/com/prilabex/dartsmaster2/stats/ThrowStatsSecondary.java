package com.prilabex.dartsmaster2.stats;

public class ThrowStatsSecondary extends ThrowStats
{
	final DatabaseAccess database7;

	/**
	 * Adds no fields to ThrowStats; it keeps a second reference to the same DatabaseAccess.
	 */
	public ThrowStatsSecondary(DatabaseAccess database) {
		super(database);
		this.database7 = database;
	}
}

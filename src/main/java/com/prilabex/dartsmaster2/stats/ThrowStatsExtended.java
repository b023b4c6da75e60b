package com.prilabex.dartsmaster2.stats;

public class ThrowStatsExtended extends ThrowStats
{
	final DatabaseAccess database6;
	
	/**
	 * Adds no fields to ThrowStats; it keeps a second reference to the same DatabaseAccess.
	 */
	public ThrowStatsExtended(DatabaseAccess database)
	{
		super(database);
		database6 = database;
	}
}

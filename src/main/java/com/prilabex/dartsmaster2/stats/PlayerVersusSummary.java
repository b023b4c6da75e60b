package com.prilabex.dartsmaster2.stats;

public class PlayerVersusSummary extends ThrowStats
{
	final DatabaseAccess outerDatabase;
	
	/**
	 * Adds no fields to ThrowStats; it keeps a second reference to the same DatabaseAccess.
	 */
	public PlayerVersusSummary(DatabaseAccess database)
	{
		super(database);
		outerDatabase = database;
	}
}

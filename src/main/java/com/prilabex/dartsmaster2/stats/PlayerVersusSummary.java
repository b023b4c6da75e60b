/*
 * VersusStats subtype for one player. Its body matches TeamVersusSummary; only the type differs.
 */
package com.prilabex.dartsmaster2.stats;

public class PlayerVersusSummary extends VersusStats
{
	final DatabaseAccess outerDatabase;
	
	/**
	 * Adds no fields to VersusStats; it keeps a second reference to the same DatabaseAccess.
	 */
	public PlayerVersusSummary(DatabaseAccess database)
	{
		super(database);
		outerDatabase = database;
	}
}

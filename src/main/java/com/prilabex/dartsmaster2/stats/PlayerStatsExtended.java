package com.prilabex.dartsmaster2.stats;

/**
 * Adds no fields to PlayerStats; it keeps a second reference to the same DatabaseAccess.
 */
public class PlayerStatsExtended extends PlayerStats
{
	final DatabaseAccess outerDatabase;

	/**
	 * General constructor
	 * @param database
	 */
    public PlayerStatsExtended(DatabaseAccess database)
    {
    	super(database);
    	this.outerDatabase = database;
    }
}

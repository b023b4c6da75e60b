/*
 * Team-side X01 summary type. Its body matches PlayerX01Summary, so only the type tells a team
 * summary from a player summary.
 */
package com.prilabex.dartsmaster2.stats;

/**
 * Adds no fields to PlayerStats; it keeps a second reference to the same DatabaseAccess.
 */
public class TeamX01Summary extends PlayerStats
{
	final DatabaseAccess outerDatabase;

	/**
	 * General constructor
	 * @param database
	 */
    public TeamX01Summary(DatabaseAccess database)
    {
    	super(database);
    	this.outerDatabase = database;
    }
}

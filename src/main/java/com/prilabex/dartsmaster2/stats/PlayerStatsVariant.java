package com.prilabex.dartsmaster2.stats;

public class PlayerStatsVariant extends PlayerStats
{
	final DatabaseAccess database9;

	/**
	 * Adds no fields to PlayerStats; it keeps a second reference to the same DatabaseAccess.
	 */
	public PlayerStatsVariant(DatabaseAccess database) {
		super(database);
		database9 = database;
	}
}

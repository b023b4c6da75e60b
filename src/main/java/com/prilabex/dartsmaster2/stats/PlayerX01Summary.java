/*
 * PlayerStats subtype for one player's X01 figures. It has the same body as TeamX01Summary.
 */
package com.prilabex.dartsmaster2.stats;

public class PlayerX01Summary extends PlayerStats
{
	final DatabaseAccess outerDatabase;

	/**
	 * Adds no fields to PlayerStats; it keeps a second reference to the same DatabaseAccess.
	 */
	public PlayerX01Summary(DatabaseAccess database) {
		super(database);
		outerDatabase = database;
	}
}

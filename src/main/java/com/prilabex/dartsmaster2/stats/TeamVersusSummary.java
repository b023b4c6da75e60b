package com.prilabex.dartsmaster2.stats;

public class TeamVersusSummary extends ThrowStats
{
	final DatabaseAccess outerDatabase;

	/**
	 * Adds no fields to ThrowStats; it keeps a second reference to the same DatabaseAccess.
	 */
	public TeamVersusSummary(DatabaseAccess database) {
		super(database);
		this.outerDatabase = database;
	}
}

/*
 * VersusStats subtype for a team. Its body matches PlayerVersusSummary; only the type lets callers
 * tell the two apart.
 */
package com.prilabex.dartsmaster2.stats;

public class TeamVersusSummary extends VersusStats
{
	final DatabaseAccess outerDatabase;

	/**
	 * Adds no fields to VersusStats; it keeps a second reference to the same DatabaseAccess.
	 */
	public TeamVersusSummary(DatabaseAccess database) {
		super(database);
		this.outerDatabase = database;
	}
}

package com.prilabex.dartsmaster2.stats;

class LegStatsVariant extends LegStats
{
	final DatabaseAccess database8;

	/**
	 * The class and constructor are package-private, so only code in this package can create one.
	 */
	LegStatsVariant(DatabaseAccess database) {
		super(database);
		this.database8 = database;
	}
}

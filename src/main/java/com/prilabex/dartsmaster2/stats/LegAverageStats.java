package com.prilabex.dartsmaster2.stats;

public class LegAverageStats extends AverageStats
{
	final DatabaseAccess database4;

	/**
	 * The constructor is protected, so only this package or subclasses can create one.
	 */
	protected LegAverageStats(DatabaseAccess database2) 
	{
		super(database2);
		this.database4 = database2;
	}
}

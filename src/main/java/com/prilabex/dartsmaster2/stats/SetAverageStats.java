package com.prilabex.dartsmaster2.stats;

public class SetAverageStats extends AverageStats
{
	final DatabaseAccess database3;

	/**
	 * The constructor is protected, so only this package or subclasses can create one.
	 */
	protected SetAverageStats(DatabaseAccess database2) 
	{
		super(database2);
		this.database3 = database2;
	}
}

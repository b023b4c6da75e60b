package com.prilabex.dartsmaster2.stats;

public class LegStatsExtended extends LegStats
{
	final DatabaseAccess database5;

	/**
	 * Adds no fields to LegStats; it keeps a second reference to the same DatabaseAccess.
	 */
	public LegStatsExtended(DatabaseAccess database2) 
	{
		super(database2);
		this.database5 = database2;
	}
}

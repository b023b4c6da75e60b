/*
 * HeadToHead subtype for a single player. Its body matches TeamHeadToHead, but this class is
 * public.
 */
package com.prilabex.dartsmaster2.stats;

public class PlayerHeadToHead extends HeadToHead
{
	final DatabaseAccess outerDatabase;

	/**
	 * Adds no fields to HeadToHead; it keeps a second reference to the same DatabaseAccess.
	 */
	public PlayerHeadToHead(DatabaseAccess database) 
	{
		super(database);
		this.outerDatabase = database;
	}
}

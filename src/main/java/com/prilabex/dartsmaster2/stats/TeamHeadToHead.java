/*
 * HeadToHead subtype for teams. It has the same body as PlayerHeadToHead, but only this package
 * can see it.
 */
package com.prilabex.dartsmaster2.stats;

class TeamHeadToHead extends HeadToHead
{
	final DatabaseAccess outerDatabase;

	/**
	 * The class and constructor are package-private, so only code in this package can create one.
	 */
	TeamHeadToHead(DatabaseAccess database) {
		super(database);
		this.outerDatabase = database;
	}
}

/*
 * Holds no state, and release() has no effect however often it is called.
 */
package com.prilabex.dartsmaster2.tracking;

/**
 * Statistics tracker a game screen may hold; release() lets it go when the screen closes.
 * No game screen starts one yet, so it holds nothing.
 */
public class StatsTracker
{
	public void release()
	{
	}
}

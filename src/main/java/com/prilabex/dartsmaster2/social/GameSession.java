/*
 * Static fields, so they reset when the process restarts; the defaults are one-versus-one with no
 * tournament.
 */
package com.prilabex.dartsmaster2.social;

/**
 * Set-up choices that stay while the app runs, so the set-up screen shows them again on its next
 * visit.
 */
public class GameSession
{
	public static GameMode gameMode = GameMode.ONEVSONE;
	public static boolean tournamentMode = false;
}

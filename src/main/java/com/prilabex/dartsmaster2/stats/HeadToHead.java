/*
 * Holder for one head-to-head record between two ids in one game mode, plus a DatabaseAccess
 * reference fixed when it is built. The win, loss, match and percentage values are set one by one.
 * None is worked out from another, so the caller keeps them consistent.
 */
package com.prilabex.dartsmaster2.stats;

import com.prilabex.dartsmaster2.GameMode;

/**
 * One row of a head-to-head table: this side's id, the opponent's id, wins, losses, matches played
 * and win percentage. Each is stored independently, with no checks between them.
 */
public class HeadToHead 
{
	/**
	 * Stored as given; nothing checks that yourId and opponentId differ.
	 */
	private int yourId;
	private int opponentId;
	private int timesLost;
	private int timesWon;
	/**
	 * Stored, not derived from the wins and losses.
	 */
	private double winPercent;
	/**
	 * Written only through setGame.
	 */
	private GameMode game;
    /**
     * Independent of the wins and losses: 3 won and 2 lost leaves this at 0 until a caller sets 5.
     */
    private int matchesPlayed;
    final DatabaseAccess database;
    
    /**
     * General constructor
     * @param database
     */
    public HeadToHead(DatabaseAccess database)
    {
        this.database = database;
    }

	/**
	 * Sets the game.
	 * @param m_game
	 */
	public void setGame(GameMode m_game) {
		this.game = m_game;
	}
	
	/**
	 * Gets this side's id.
	 * @return
	 */
	public int getYourId() {
		return yourId;
	}
	
	/**
	 * Sets this side's id.
	 * @param m_yourId
	 */
	public void setYourId(int m_yourId) {
		this.yourId = m_yourId;
	}
	
	/**
	 * Returns the opponent's id.
	 * @return
	 */
	public int getOpponentId() {
		return opponentId;
	}
	
	/**
	 * Sets the opponent's id
	 * @param m_opponentId
	 */
	public void setOpponentId(int m_opponentId) {
		this.opponentId = m_opponentId;
	}
	
	/**
	 * Returns the number of wins.
	 * @return
	 */
	public int getTimesWon() {
		return timesWon;
	}
	
	/**
	 * Sets the number of losses.
	 * @param m_timesLost
	 */
	public void setTimesLost(int m_timesLost) {
		this.timesLost = m_timesLost;
	}
	
	/**
	 * Gets the win percentage.
	 * @return
	 */
	public double getWinPercent() {
		return winPercent;
	}
	
	/**
	 * Sets the number of wins.
	 * @param m_timesWon
	 */
	public void setTimesWon(int m_timesWon) {
		this.timesWon = m_timesWon;
	}
	
	/**
	 * Returns the number of matches played.
	 * @return
	 */
    public int getMatchesPlayed() {
        return matchesPlayed;
    }
    
    /**
     * Sets the win percentage.
     * @param m_winPercent
     */
    public void setWinPercent(double m_winPercent) {
        // Any double is kept as given, so whether it runs from 0 to 1 or from 0 to 100 depends on
        // the caller.
        this.winPercent = m_winPercent;
    }

    /**
     * Sets the number of matches played.
     * @param m_matchesPlayed
     */
    public void setMatchesPlayed(int m_matchesPlayed) {
        this.matchesPlayed = m_matchesPlayed;
    }
}

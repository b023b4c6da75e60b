/*
 * Wins, losses and win percentage for one game mode, each set by its own setter, plus a
 * DatabaseAccess reference fixed when the object is built. Base type of the player and team versus
 * summaries.
 */
package com.prilabex.dartsmaster2.stats;

import com.prilabex.dartsmaster2.GameMode;

/**
 * Wins, losses and win percentage for one game mode. Every value is stored as given; none is
 * derived from another.
 */
public class VersusStats
{
	private int wins;
	private int losses;
	/**
	 * Stays 0.0 until set; nothing here recomputes it when wins or losses change.
	 */
	private double winPercent;
	private GameMode game;
    /**
     * Final and package-visible; subclasses pass the same reference up and keep their own copy as
     * well.
     */
    final DatabaseAccess database;
	
	/**
	 * General constructor
	 * @param database
	 */
    public VersusStats(DatabaseAccess database)
    {
        this.database = database;
    }
    
	/**
	 * Gets the number of wins.
	 * @return
	 */
	public int getWins() {
		return wins;
	}
	
	/**
	 * Sets the number of wins.
	 * @param wins
	 */
	public void setWins(int wins) {
		// Leaves winPercent alone. After setWins(3) and setLosses(1), a caller still calls
		// setWinPercent, say with 75.0, before getWinPercent agrees.
		this.wins = wins;
	}
	
	/**
	 * Gets the number of losses.
	 * @return
	 */
	public int getLosses() {
		return losses;
	}
	
	/**
	 * Sets the number of losses.
	 * @param m_Losses
	 */
	public void setLosses(int m_Losses) {
		this.losses = m_Losses;
	}
	
	/**
	 * Sets the game.
	 * @param m_game
	 */
	public void setGame(GameMode m_game) {
		this.game = m_game;
	}
	
	/**
	 * Gets the win percentage.
	 * @return
	 */
	public double getWinPercent() {
		return winPercent;
	}
	
	/**
	 * Sets the win percentage.
	 * @param m_winPercent
	 */
	public void setWinPercent(double m_winPercent) {
		this.winPercent = m_winPercent;
	}
}

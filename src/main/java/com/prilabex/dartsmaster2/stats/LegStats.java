package com.prilabex.dartsmaster2.stats;

import com.prilabex.dartsmaster2.GameMode;

/**
 * Per-leg figures for one player. Darts, throws, turns, checkouts and average are stored
 * independently, with no checks between them.
 */
public class LegStats 
{
	private int darts;
	private int throwCount;
	private int doubles;
	private int checkouts;
	/**
	 * Stored, not derived. A caller working it out from 501 points in 15 darts gets 100.2 per
	 * three darts.
	 */
	private double average;
	private GameMode game;
    /**
     * Kept apart from throwCount; setting one does not update the other.
     */
    private int turns;
    final DatabaseAccess database;
    
    /**
     * General constructor
     * @param database
     */
    public LegStats(DatabaseAccess database)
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
	 * Gets the number of darts thrown.
	 * @return
	 */
	public int getDarts() {
		return darts;
	}
	
	/**
	 * Sets the number of darts thrown.
	 * @param m_darts
	 */
	public void setDarts(int m_darts) {
		this.darts = m_darts;
	}
	
	/**
	 * Returns the number of attempted visits.
	 * @return
	 */
	public int getThrows() {
		return throwCount;
	}
	
	/**
	 * Sets the number of visits/throws for this player
	 * @param m_Throws
	 */
	public void setThrows(int m_Throws) {
		this.throwCount = m_Throws;
	}
	
	/**
	 * Returns the number of successful checkouts.
	 * @return
	 */
	public int getCheckouts() {
		return checkouts;
	}
	
	/**
	 * Sets the number of doubles.
	 * @param m_doubles
	 */
	public void setDoubles(int m_doubles) {
		this.doubles = m_doubles;
	}
	
	/**
	 * Gets the player's leg average.
	 * @return
	 */
	public double getAverage() {
		return average;
	}
	
	/**
	 * Sets the number of checkouts.
	 * @param m_checkouts
	 */
	public void setCheckouts(int m_checkouts) {
		this.checkouts = m_checkouts;
	}
	
	/**
	 * Returns the number of turns taken.
	 * @return
	 */
    public int getTurns() {
        return turns;
    }
    
    /**
     * Sets the leg average score.
     * @param m_average
     */
    public void setAverage(double m_average) {
        this.average = m_average;
    }

    /**
     * Sets the number of turns taken.
     * @param m_turns
     */
    public void setTurns(int m_turns) {
        this.turns = m_turns;
    }
}

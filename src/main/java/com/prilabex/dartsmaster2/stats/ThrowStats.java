package com.prilabex.dartsmaster2.stats;

import com.prilabex.dartsmaster2.GameMode;

/**
 * Throw count, doubles and average for one game mode. Every value is stored as given; none is
 * derived from another.
 */
public class ThrowStats
{
	private int throwCount;
	private int doubles;
	/**
	 * Stays 0.0 until set; nothing here recomputes it when throws or doubles change.
	 */
	private double average;
	private GameMode game;
    final DatabaseAccess database;
	
	/**
	 * General constructor
	 * @param database
	 */
    public ThrowStats(DatabaseAccess database)
    {
        this.database = database;
    }
    
	/**
	 * Gets the number of throws.
	 * @return
	 */
	public int getThrows() {
		return throwCount;
	}
	
	/**
	 * Sets the number of throws.
	 * @param throwCount
	 */
	public void setThrows(int throwCount) {
		this.throwCount = throwCount;
	}
	
	/**
	 * Gets the number of doubles.
	 * @return
	 */
	public int getDoubles() {
		return doubles;
	}
	
	/**
	 * Sets the number of doubles.
	 * @param m_Doubles
	 */
	public void setDoubles(int m_Doubles) {
		this.doubles = m_Doubles;
	}
	
	/**
	 * Sets the game.
	 * @param m_game
	 */
	public void setGame(GameMode m_game) {
		this.game = m_game;
	}
	
	/**
	 * Gets the average.
	 * @return
	 */
	public double getAverage() {
		return average;
	}
	
	/**
	 * Sets the average.
	 * @param m_average
	 */
	public void setAverage(double m_average) {
		this.average = m_average;
	}
}

package com.prilabex.dartsmaster2.stats;

import java.text.DecimalFormat;

/**
 * One player's Bob's 27 record: doubles hit and missed, the highest score and the furthest target
 * index reached. The total is hits plus misses.
 */
public class HitPercentage 
{
	private int highestScore;
    private int furthestShotIndex;
    private int hits;
    private int misses;
    private int playerId;
	final DatabaseAccess database;
   
	/**
	 * General constructor
	 * @param database
	 */
    public HitPercentage(DatabaseAccess database)
    {
        this.database = database;
    }
    
    /**
     * Returns the hit percentage
     * @return
     */
    public double getPercentage()
	{
		// For example, 30 hits and 10 misses give 75.0. With no darts this is 0/0.0, which yields
		// NaN rather than throwing.
		return (double)this.getHits()/this.getTotal()*100;
	}
	
    /**
     * Formats the hit percentage
     * @return
     */
    public String formatPercentage()
    {
        // At most one decimal, with no trailing zero: 75.0 prints as "75" and 66.666 as "66.7".
        DecimalFormat formatter = new DecimalFormat("#.#");
        return formatter.format(this.getPercentage());
    }
    
    /**
	 * Return the highest score
	 * @return
	 */
	public int getHighestScore() {
		return highestScore;
	}
	
	/**
	 * Sets the highest score
	 */
	public void setHighestScore(int highestScore) {
		this.highestScore = highestScore;
	}
	
	/**
	 * Return the furthest target index reached
	 * @return
	 */
	public int getFurthestShotIndex() {
		return furthestShotIndex;
	}
	
	/**
	 * Sets the furthest target index reached
	 */
	public void setFurthestShotIndex(int furthestShotIndex) {
		this.furthestShotIndex = furthestShotIndex;
	}
	
	/**
	 * Gets the number of hits
	 * @return
	 */
	public int getHits() {
		return hits;
	}
	
	/**
	 * Sets the number of hits
	 * @param hits
	 */
	public void setHits(int hits) {
		this.hits = hits;
	}
	
	/**
	 * Returns the number of misses
	 * @return
	 */
	public int getMisses() {
		return misses;
	}
	
	/**
	 * Sets the number of misses.
	 * @param misses
	 */
	public void setMisses(int misses) {
		this.misses = misses;
	}
	
	/**
	 * Gets the player id.
	 * @return
	 */
    public int getPlayerId()
    {
       return playerId;
    }
    
    /**
     * Sets the player id.
     * @param playerId
     */
    public void setPlayerId(int playerId)
    {
        this.playerId = playerId;
    }
    
    /**
     * Gets the total darts thrown.
     * @return
     */
    public int getTotal()
	{
		// The highest score and furthest index are not added to this total.
		return this.getHits() + this.getMisses();
	}
    
}

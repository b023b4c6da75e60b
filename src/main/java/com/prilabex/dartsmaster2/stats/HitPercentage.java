package com.prilabex.dartsmaster2.stats;

import java.text.DecimalFormat;

/**
 * Dart hit counts for one player. The total is hits plus misses; doubles, trebles and bulls are
 * kept separately.
 */
public class HitPercentage 
{
	private int doubles;
    private int trebles;
    private int hits;
    private int misses;
    private int bulls;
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
	 * Return the number of doubles
	 * @return
	 */
	public int getDoubles() {
		return doubles;
	}
	
	/**
	 * Sets the number of doubles
	 */
	public void setDoubles(int doubles) {
		this.doubles = doubles;
	}
	
	/**
	 * Return the number of trebles
	 * @return
	 */
	public int getTrebles() {
		return trebles;
	}
	
	/**
	 * Sets the number of trebles
	 */
	public void setTrebles(int trebles) {
		this.trebles = trebles;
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
	 * Gets the number of bullseyes.
	 * @return
	 */
    public int getBulls()
    {
       return bulls;
    }
    
    /**
     * Sets the bulls count.
     * @param bulls
     */
    public void setBulls(int bulls)
    {
        this.bulls = bulls;
    }
    
    /**
     * Gets the total darts thrown.
     * @return
     */
    public int getTotal()
	{
		// Doubles, trebles and bulls are not added to this total.
		return this.getHits() + this.getMisses();
	}
    
}

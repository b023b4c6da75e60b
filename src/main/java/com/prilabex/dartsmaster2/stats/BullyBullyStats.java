/*
 * Holder for one player's BullyBully statistics, with a getter and setter for each value and a
 * DatabaseAccess reference fixed when it is built. Callers fill it field by field. Every int
 * starts at 0, so a value that was never set reads as 0.
 */
package com.prilabex.dartsmaster2.stats;

/**
 * One player's row of the BullyBully table: totals, best and worst points, the wager and the two
 * multipliers. Each value is set whole by its setter; nothing here increments or derives one.
 */
public class BullyBullyStats 
{	
	private int playerId;
	private int totalDartsThrown;
	private int totalOuterBulls;
	private int totalBulls;	
	private int totalPoints;	
	/**
	 * Starts at 0 like the rest; no setter here compares it with maxPoints or totalPoints, so
	 * keeping least at or below max is up to the caller.
	 */
	private int leastPoints;
	private int maxPoints;
	/**
	 * Kept as a plain int; nothing here applies it to totalBulls or totalPoints.
	 */
	private int bullMultiplier;
	private int outerbullMultiplier;
	/**
	 * No range check, so a negative or zero wager is kept as given.
	 */
	private int wager;
	/**
	 * Package-visible and final: the constructor sets it once and it cannot be replaced.
	 */
	final DatabaseAccess database;
	
	/**
	 * General constructor
	 * @param database
	 */
	public BullyBullyStats(DatabaseAccess database)
    {
        // The reference is stored as given; a null is kept and shows up only when some code uses
        // it.
        this.database = database;
    }
    
	/**
	 * The player the row belongs to.
	 */
	public int getPlayerId() {
		return playerId;
	}
	
	/**
	 * Sets the player id
	 * @param value
	 */
	public void setPlayerId(int value) {
		this.playerId = value;
	}

	public int getTotalDartsThrown() {
		return totalDartsThrown;
	}
	
	/**
	 * Sets the darts thrown
	 * @param value
	 */
	public void setTotalDartsThrown(int value) {
		// Overwrites the count rather than adding to it.
		this.totalDartsThrown = value;
	}
	
	public int getTotalOuterBulls() {
		return totalOuterBulls;
	}
	
	/**
	 * Sets the outer bulls hit
	 * @param value
	 */
	public void setTotalOuterBulls(int value) {
		this.totalOuterBulls = value;
	}

	public int getTotalBulls() {
		return totalBulls;
	}
	
	/**
	 * Sets the bulls hit
	 * @param value
	 */
	public void setTotalBulls(int value) {
		this.totalBulls = value;
	}

	public int getTotalPoints() {
		return totalPoints;
	}

	/**
	 * Sets the points total
	 * @param value
	 */
	public void setTotalPoints(int value) {
	    // Replaces the total. To add 60 to a stored 140, a caller reads 140 and sets 200.
	    this.totalPoints = value;
	}
	
    /**
     * Gets the least points the player has had.
     * @return
     */
    public int getLeastPoints() {
		return leastPoints;
	}

    /**
     * Sets the least points.
     * @param leastPoints
     */
	public void setLeastPoints(int leastPoints) {
		this.leastPoints = leastPoints;
	}

	/**
	 * Gets the most points the player has had.
	 * @return
	 */
	public int getMaxPoints() {
		return maxPoints;
	}
	
	/**
	 * Sets the most points.
	 */
	public void setMaxPoints(int maxPoints) {
		this.maxPoints = maxPoints;
	}
	
	/**
	 * Gets the multiplier for a bull.
	 * @return
	 */
	public int getBullMultiplier() {
		return bullMultiplier;
	}
	
	/**
	 * Sets the bull multiplier.
	 * @param bullMultiplier
	 */
	public void setBullMultiplier(int bullMultiplier) {
		this.bullMultiplier = bullMultiplier;
	}

	/**
	 * Gets the multiplier for an outer bull.
	 * @return
	 */
    public int getOuterbullMultiplier() {
        return outerbullMultiplier;
    }
    
    /**
     * Sets the outer bull multiplier.
     * @param outerbullMultiplier
     */
    public void setOuterbullMultiplier(int outerbullMultiplier) {
        this.outerbullMultiplier = outerbullMultiplier;
    }

    /**
     * Gets the wager.
     * @return
     */
    public int getWager()
    {
        return wager;
    }
    
    /**
     * Sets the wager.
     * @param wager
     */
    public void setWager(int wager)
    {
        this.wager = wager;
    }
}

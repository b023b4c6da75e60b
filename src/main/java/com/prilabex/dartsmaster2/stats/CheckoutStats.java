package com.prilabex.dartsmaster2.stats;

import com.prilabex.dartsmaster2.throwing.Segment;

import java.text.DecimalFormat;

/**
 * Checkout attempts and successes, plus the stored lowest and highest hit averages. Only the
 * percentage is derived.
 */
public class CheckoutStats 
{
	private int attempts;
	private int successes;
	private Segment lastDart;
	private double lowestHitAverage;
	private double highestHitAverage;
	DecimalFormat formatter;
	final DatabaseAccess database;
	
	/**
	 * General constructor
	 * @param database
	 */
	public CheckoutStats(DatabaseAccess database)
	{
		 this.database = database;
		 // One "#.#" formatter is shared by all three formatted getters. DecimalFormat is not
		 // thread-safe, so use each instance from one thread.
		 formatter = new DecimalFormat("#.#");
	}

	/**
	 * @return the highestHitAverage
	 */
	public double getHighestHitAverage() {
		return highestHitAverage;
	}

	/**
	 * @param highestHitAverage the highestHitAverage to set
	 */
	public void setHighestHitAverage(double highestHitAverage) {
		this.highestHitAverage = highestHitAverage;
	}

	/**
	 * @return the lowestHitAverage
	 */
	public double getLowestHitAverage() {
		return lowestHitAverage;
	}

	/**
	 * @param lowestHitAverage the lowestHitAverage to set
	 */
	public void setLowestHitAverage(double lowestHitAverage) {
		this.lowestHitAverage = lowestHitAverage;
	}

	/**
	 * Gets the last dart thrown.
	 * @return
	 */
	public Segment getLastDart() {
		return lastDart;
	}
	
	/**
	 * Sets the last dart thrown.
	 * @param lastDart
	 */
	public void setLastDart(Segment lastDart) {
		this.lastDart = lastDart;
	}

	/**
	 * Gets the number of attempts to checkout.
	 * @return
	 */
	public int getAttempts() {
		return attempts;
	}
	
	/**
	 * Sets the number of checkout attempts.
	 * @param attempts
	 */
	public void setAttempts(int attempts) {
		this.attempts = attempts;
	}
	
	/**
	 * Gets the number of successful checkouts.
	 * @return
	 */
	public int getSuccesses() {
		return successes;
	}
	
	/**
	 * Sets the number of checkouts made.
	 * @param checkouts
	 */
	public void setSuccesses(int checkouts) {
		this.successes = checkouts;
	}
	
	/**
	 * Gets the formatted checkout percentage.
	 * @return
	 */
	public String getFormattedPercentage()
	{
		// At most one decimal, for example 33.333 prints as "33.3".
		return formatter.format(this.getPercentage());
	}
	
	/**
	 * Returns the highest hit average as a formatted string.
	 * @return
	 */
	public String getFormattedHighestHitAverage()
	{
		return formatter.format(this.getHighestHitAverage());
	}
	
	/**
	 * Returns the lowest hit average as a formatted string.
	 * @return
	 */
	public String getFormattedLowestHitAverage()
	{
		return formatter.format(this.getLowestHitAverage());
	}
	
	/**
	 * Returns the checkout percentage.
	 * @return
	 */
	public double getPercentage() 
	{
		// For example, 3 successes from 12 attempts give 25.0. The cast makes the division
		// floating; 0 attempts give 0 instead of dividing by zero.
		return getAttempts() == 0 ? 0 : (getSuccesses()/(double)getAttempts())*100;
	}
}

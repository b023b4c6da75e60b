package com.prilabex.dartsmaster2.stats;

import com.prilabex.dartsmaster2.throwing.Segment;

import java.text.DecimalFormat;

/**
 * Checkout attempts and successes, plus stored best and average scores. Only the percentage is
 * derived.
 */
public class CheckoutStats 
{
	private int attempts;
	private int successes;
	private Segment lastDart;
	private double bestScore;
	private double averageScore;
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
	 * @return the averageScore
	 */
	public double getAverageScore() {
		return averageScore;
	}

	/**
	 * @param averageScore the averageScore to set
	 */
	public void setAverageScore(double averageScore) {
		this.averageScore = averageScore;
	}

	/**
	 * @return the bestScore
	 */
	public double getBestScore() {
		return bestScore;
	}

	/**
	 * @param bestScore the bestScore to set
	 */
	public void setBestScore(double bestScore) {
		this.bestScore = bestScore;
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
	 * Returns the average score as a formatted string.
	 * @return
	 */
	public String getFormattedAverageScore()
	{
		return formatter.format(this.getAverageScore());
	}
	
	/**
	 * Returns the best score as a formatted string.
	 * @return
	 */
	public String getFormattedBestScore()
	{
		return formatter.format(this.getBestScore());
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

package com.prilabex.dartsmaster2.stats;

import com.prilabex.dartsmaster2.Player;

/**
 * Three players who share one points and legs tally. Fields start null or zero until set.
 */
public class PlayerTrio
{
	private Player first;
	private Player second;
	private Player third;
	/**
	 * Points and legs belong to the trio as a whole, not to any single player.
	 */
	private int points;
	private int legs;
    final DatabaseAccess database;
	
	/**
	 * General constructor
	 * @param database
	 */
    public PlayerTrio(DatabaseAccess database)
    {
        this.database = database;
    }

	/**
	 * Return the first player.
	 * @return
	 */
	public Player getFirst() {
		return first;
	}

	/**
	 * Sets the first player.
	 * @param first
	 */
	public void setFirst(Player first) {
		this.first = first;
	}

	/**
	 * Gets the second player
	 * @return
	 */
	public Player getSecond() {
		return second;
	}
	
	/**
	 * Sets the second player.
	 * @param second
	 */
	public void setSecond(Player second) {
		this.second = second;
	}

	/**
	 * Sets the third player.
	 * @param third
	 */
	public void setThird(Player third) {
		this.third = third;
	}

	/**
	 * Returns the number of points for the entry.
	 * @return
	 */
	public int getPoints() {
		return points;
	}

	/**
	 * Set the number of points for this entry.
	 * @param points
	 */
	public void setPoints(int points) {
		this.points = points;
	}

	/**
	 * Returns the number of legs won by this entry.
	 * @return
	 */
	public int getLegs() {
		return legs;
	}

	/**
	 * Sets the number of legs won.
	 * @param legs
	 */
	public void setLegs(int legs) {
		this.legs = legs;
	}
}

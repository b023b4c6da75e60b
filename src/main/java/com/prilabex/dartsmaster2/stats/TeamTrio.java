package com.prilabex.dartsmaster2.stats;

import com.prilabex.dartsmaster2.Team;

/**
 * Three teams who share one points and legs tally. Fields start null or zero until set.
 */
public class TeamTrio
{
	private Team first;
	private Team second;
	private Team third;
	/**
	 * Points and legs belong to the trio as a whole, not to any single team.
	 */
	private int points;
	private int legs;
    final DatabaseAccess database;
	
	/**
	 * General constructor
	 * @param database
	 */
    public TeamTrio(DatabaseAccess database)
    {
        this.database = database;
    }

	/**
	 * Return the first team.
	 * @return
	 */
	public Team getFirst() {
		return first;
	}

	/**
	 * Sets the first team.
	 * @param first
	 */
	public void setFirst(Team first) {
		this.first = first;
	}

	/**
	 * Gets the second team
	 * @return
	 */
	public Team getSecond() {
		return second;
	}
	
	/**
	 * Sets the second team.
	 * @param second
	 */
	public void setSecond(Team second) {
		this.second = second;
	}

	/**
	 * Sets the third team.
	 * @param third
	 */
	public void setThird(Team third) {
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

package com.prilabex.dartsmaster2.stats;

import com.prilabex.dartsmaster2.TeamOrPlayerBase;

/**
 * A simple object to hold the first, second and third placed team or player
 *
 */
public class PodiumResult 
{	
	private int position;
	/**
	 * Per the getters, first and second are the winner and loser of the set position. Both stay
	 * null until set.
	 */
	private TeamOrPlayerBase first;
	private TeamOrPlayerBase second;
	/**
	 * Stays null unless setThird is called, which happens only where a third place applies, so
	 * callers must check for null.
	 */
	private TeamOrPlayerBase third;
	final DatabaseAccess database;
	
	/**
	 * General constructor
	 * @param database
	 */
    public PodiumResult(DatabaseAccess database)
    {
        // Only stores the reference. All placings start null and the position starts at 0.
        this.database = database;
    }

	/**
	 * Sets the position of this pair of result items.
	 * @param position
	 */
	public void setPosition(int position) {
		this.position = position;
	}
	
	/**
	 * Returns the team or player who won this position
	 * @return
	 */
	public TeamOrPlayerBase getFirst() {
		return first;
	}
	/**
	 * Sets the winning team or player.
	 * @param first
	 */
	public void setFirst(TeamOrPlayerBase first) {
		this.first = first;
	}
	
	/**
	 * Returns the team or player who lost this position
	 * @return
	 */
	public TeamOrPlayerBase getSecond() {
		return second;
	}
	
	/**
	 * Sets the team or player who lost this position.
	 * @param second
	 */
	public void setSecond(TeamOrPlayerBase second) {
		this.second = second;
	}

	/**
	 * Returns the team or player who won third position (if applicable)
	 * @return
	 */
	public TeamOrPlayerBase getThird() {
		return third;
	}

	/**
	 * Sets the team or player who came third (if applicable)
	 * @param third
	 */
	public void setThird(TeamOrPlayerBase third) {
		this.third = third;
	}
}

/*
 * Holds one scheduled pairing of two Team objects and a sequence number. RoundRobinScheduler fills
 * both teams but leaves sequence at zero.
 */
package com.prilabex.dartsmaster2;

public class TeamMatch {

	private Team teamOne;
	private Team teamTwo;
	private int sequence;
	public Team getTeamOne() {
		return teamOne;
	}
	public void setTeamOne(Team teamOne) {
		this.teamOne = teamOne;
	}
	public Team getTeamTwo() {
		return teamTwo;
	}
	public void setTeamTwo(Team teamTwo) {
		this.teamTwo = teamTwo;
	}
	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
}

/*
 * Holds one scheduled pairing of two Player objects and a sequence number. RoundRobinScheduler
 * sets both players but never sets sequence, which stays at its default of zero.
 */
package com.prilabex.dartsmaster2;

public class PlayerMatch {

	private Player playerOne;
	private Player playerTwo;
	private int sequence;
	public Player getPlayerOne() {
		return playerOne;
	}
	public void setPlayerOne(Player playerOne) {
		this.playerOne = playerOne;
	}
	public Player getPlayerTwo() {
		return playerTwo;
	}
	public void setPlayerTwo(Player playerTwo) {
		this.playerTwo = playerTwo;
	}
	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
}

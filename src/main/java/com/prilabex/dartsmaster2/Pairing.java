/*
 * Holds two 1-based list positions for one match, which RoundRobinScheduler parses from its "a v
 * b" strings.
 */
package com.prilabex.dartsmaster2;

class Pairing {
	
    private int second;
    private int first;
    
	public int getSecond() {
		return second;
	}
	public void setSecond(int second) {
		this.second = second;
	}
	public int getFirst() {
		return first;
	}
	public void setFirst(int first) {
		this.first = first;
	}
}

package com.prilabex.dartsmaster2.stats;

import com.prilabex.dartsmaster2.MatchFormat;

/**
 * A fixture row for listing. The fields are package-visible, so code in this package can read or
 * write them without the setters.
 */
public class MatchEntry 
{
	int number;
	String name;
	String label;
	MatchFormat gameType;
	/**
	 * FlagComparator sorts on this value, placing unfinished entries first.
	 */
	boolean finished;
    final DatabaseAccess database;
    /**
     * Has a setter but no getter, so within this package it is read through the field.
     */
    int sequence;
    
    /**
     * Basic constructor.
     * @param database
     */
    public MatchEntry(DatabaseAccess database)
    {
        this.database = database;
    }

	/**
	 * Returns true if the match has been played.
	 * @return
	 */
	public boolean isFinished() {
		return  finished;
	}
	
	/**
	 * Sets the finished status.
	 * @param finished
	 */
	public void setFinished(boolean finished){
		this.finished = finished;
	}
	
	/**
	 * Returns the type of game played.
	 * @return
	 */
	public MatchFormat getGameType() {
		return gameType;
	}
	
	/**
	 * Sets the type of game to be played.
	 * @param gameType
	 */
	public void setGameType(MatchFormat gameType) {
		this.gameType = gameType;
	}
	
	/**
	 * Returns the match number.
	 * @return
	 */
	public int getNumber() {
		return number;
	}	
	
	/**
	 * Sets the match number.
	 * @param number
	 */
	public void setNumber(int number) {
		this.number = number;
	}
	
	/**
	 * Sets the order.
	 * @param sequence
	 */
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	
	/**
	 * Returns the name of the match.
	 * @return
	 */
	public String getName() {
		return name;
	}	
	
	/**
	 * Sets the name of the match.
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Returns the entry label.
	 * @return
	 */
	public String getLabel() {
		return label;
	}
	
	/**
	 * Sets the entry label
	 * @param label
	 */
	public void setLabel(String label) {
		this.label = label;
	}
}

package com.prilabex.dartsmaster2.stats;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Summary of one saved session. All values are stored as given; nothing is computed from the
 * entries.
 */
public class GameSessionSummary 
{
	/**
	 * A raw ArrayList with no element type. It is held by reference, so later changes by the
	 * caller show up here.
	 */
	private ArrayList entries;
	private int matches;
	private double average;
    final DatabaseAccess database;
    private int sessionId;
    private int rounds;
    /**
     * Held by reference; Calendar is mutable, so changing the passed object changes this date.
     */
    private Calendar date;

    /**
     * General constructor
     * @param database
     */
    public GameSessionSummary(DatabaseAccess database)
    {
        this.database = database;
    }
    
	/**
	 * Sets the round index.
	 */
	public void setRounds(int rounds) {
		this.rounds = rounds;
	}

	/**
	 * Gets the number of matches played.
	 * @return
	 */
	public int getMatches() {
		return matches;
	}

	/**
	 * Sets the number of matches played.
	 * @param matches
	 */
	public void setMatches(int matches) {
		this.matches = matches;
	}

	/**
	 * Returns the entries.
	 * @return
	 */
	public ArrayList getEntries() {
		return entries;
	}

	/**
	 * Sets the entries.
	 * @param entries
	 */
	public void setEntries(ArrayList entries) {
		this.entries = entries;
	}
	
	/**
	 * Gets the average for the entire set of entries.
	 * @return
	 */
	public double getAverage() {
		return average;
	}

	/**
	 * Sets the overall average of all matches played.
	 * @param average
	 */
	public void setAverage(double average) {
		this.average = average;
	}
	
	/**
	 * At most one decimal with half-even rounding, for example 58.25 prints as "58.2". A new
	 * formatter is built on each call.
	 */
	public String formatAverage()
    {
        DecimalFormat formatter = new DecimalFormat("#.#");
        return formatter.format(this.getAverage());
    }
    
    /**
     * Sets the session ID.
     * @param id
     */
    public void setSessionId(int id)
    {
      this.sessionId = id;
    }

    /**
     * Gets the date this session was saved
     * @return
     */
    public Calendar getDate()
    {
        return this.date;
    }

    /**
     * Sets the date this session was saved
     * @param m_date
     */
    public void setDate(Calendar m_date)
    {
        this.date = m_date;
    }
}

package com.prilabex.dartsmaster2.stats;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Summary of one saved 170 practice session. All values are stored as given; nothing is computed
 * from the scores.
 */
public class GameSessionSummary 
{
	/**
	 * A raw ArrayList with no element type. It is held by reference, so later changes by the
	 * caller show up here.
	 */
	private ArrayList scores;
	private int dartsThrown;
	private double checkoutPercent;
    final DatabaseAccess database;
    private int sessionId;
    private int playerId;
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
	 * Sets the player id.
	 */
	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}

	/**
	 * Gets the number of darts thrown.
	 * @return
	 */
	public int getDartsThrown() {
		return dartsThrown;
	}

	/**
	 * Sets the number of darts thrown.
	 * @param dartsThrown
	 */
	public void setDartsThrown(int dartsThrown) {
		this.dartsThrown = dartsThrown;
	}

	/**
	 * Returns the scores.
	 * @return
	 */
	public ArrayList getScores() {
		return scores;
	}

	/**
	 * Sets the scores.
	 * @param scores
	 */
	public void setScores(ArrayList scores) {
		this.scores = scores;
	}
	
	/**
	 * Gets the checkout percentage of the session.
	 * @return
	 */
	public double getCheckoutPercent() {
		return checkoutPercent;
	}

	/**
	 * Sets the checkout percentage of the session.
	 * @param checkoutPercent
	 */
	public void setCheckoutPercent(double checkoutPercent) {
		this.checkoutPercent = checkoutPercent;
	}
	
	/**
	 * At most one decimal with half-even rounding, for example 58.25 prints as "58.2". A new
	 * formatter is built on each call.
	 */
	public String formatCheckoutPercent()
    {
        DecimalFormat formatter = new DecimalFormat("#.#");
        return formatter.format(this.getCheckoutPercent());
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

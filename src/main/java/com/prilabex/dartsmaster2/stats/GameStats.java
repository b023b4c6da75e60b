package com.prilabex.dartsmaster2.stats;

import com.prilabex.dartsmaster2.TeamOrPlayerBase;

import java.text.DecimalFormat;

/**
 * Summary for one game or part of a game. Percentage and average are stored as given; only the
 * formatted getters compute anything.
 */
public class GameStats 
{
	/**
	 * Null until setParticipant is called.
	 */
	private TeamOrPlayerBase participant;
    private int gamesWon;
    private int gamesDrawn;
    private int leagueId;
    private int legsWonAgainstThrow;
    private int gamesLost;
    private int points;
    private int highestCheckout;
    private int legsFor;
    private int legsAgainst;
    private int played;
    private int oneHundreds;
    private int oneForties;
    private int oneEighties;
    private double percentage;
    private double average;
    private int legDifference;
    final DatabaseAccess database;
    /**
     * One "#.#" instance is shared by both formatted getters. DecimalFormat is not thread-safe, so
     * use each object from one thread.
     */
    DecimalFormat formatter;
	
	/**
	 * General constructor
	 * @param database
	 */
    public GameStats(DatabaseAccess database)
    {
        this.database = database;
        formatter = new DecimalFormat("#.#");
    }
    
	/**
	 * Formats an average.
	 * @return
	 */
    public String getFormattedAverage()
	{
    	double average = this.getAverage();
    	// A NaN average, such as one taken over zero darts, shows as "0" instead of the
    	// formatter's NaN symbol.
    	if (Double.isNaN(average))
    	{
    		average = 0;
    		// Prints "0" with no decimal, matching how "#.#" prints 0.0.
    		return Integer.toString((int) average);
    	}
    	
    	// At most one decimal: 67.0 prints as "67" and 45.33 as "45.3".
    	return formatter.format(average);
	}
    
	/**
	 * Sets the team or player this row is for.
	 * @param m_participant
	 */
	public void setParticipant(TeamOrPlayerBase m_participant) {
		participant = m_participant;
	}
	
	/**
	 * Sets the players average.
	 * @param m_average
	 */
	public void setAverage(double m_average) {
		average = m_average;
	}
	
	/**
	 * Sets the number of legs won.
	 */
	public void setLegsFor(int m_legsFor) {
		legsFor = m_legsFor;
	}
	
	/**
	 * Returns the game hit percentage
	 * @return
	 */
	public String getFormattedPercentage()
	{
		// Unlike the average, a NaN percentage is not replaced and goes to the formatter
		// unchanged.
		return formatter.format(this.getPercentage());
	}
	
	/**
	 * Sets the hit percentage score for this part of a game.
	 * @param m_percentage
	 */
	public void setPercentage(double m_percentage) {
		percentage = m_percentage;
	}
	
	/**
	 * Sets the number of legs lost.
	 * @param m_legsAgainst
	 */
	public void setLegsAgainst(int m_legsAgainst) {
		legsAgainst = m_legsAgainst;
	}
	
	/**
	 * Returns the number of legs won.
	 * @return
	 */
	public int getLegsFor() {
		return legsFor;
	}
	
	/**
	 * Sets the number of games played.
	 * @param played
	 */
	public void setPlayed(int played) {
		this.played = played;
	}
	
	/**
	 * Returns the number of legs lost.
	 * @return
	 */
	public int getLegsAgainst() {
		return legsAgainst;
	}

	/**
	 * Sets the number of 100s thrown.
	 * @param oneHundreds
	 */
	public void setOneHundreds(int oneHundreds) {
		this.oneHundreds = oneHundreds;
	}
	
	/**
	 * Returns the number of legs won against the throw.
	 * @return
	 */
	public int getLegsWonAgainstThrow() {
		return legsWonAgainstThrow;
	}
	
	/**
	 * Sets the number of 140s thrown.
	 * @param m_oneForties
	 */
	public void setOneForties(int m_oneForties) {
		oneForties = m_oneForties;
	}
	
	/**
	 * Gets the number of 100s thrown.
	 * @return
	 */
	public int getOneHundreds() {
		return oneHundreds;
	}
	
	/**
	 * Sets the number of 180s thrown.
	 * @param m_oneEighties
	 */
	public void setOneEighties(int m_oneEighties) {
		oneEighties = m_oneEighties;
	}
	
	/**
	 * Returns the number of 140s thrown.
	 * @return
	 */
	public int getOneForties() {
		return oneForties;
	}
	
	/**
	 * Sets the highest checkout.
	 * @param m_highestCheckout
	 */
    public void setHighestCheckout(int m_highestCheckout) {
		highestCheckout = m_highestCheckout;
	}
    
	/**
	 * Returns the number of 180s thrown.
	 * @return
	 */
    public int getOneEighties() {
		return oneEighties;
	}
	
	/**
	 * Sets the league this row belongs to.
	 * @param m_leagueId
	 */
	public void setLeagueId(int m_leagueId) {
		leagueId = m_leagueId;
	}
	
	/**
	 * Returns the point average.
	 * @return
	 */
	public double getAverage() {
		return average;
	}
	
	/**
	 * Sets the number of legs won against the throw.
	 * @param m_legsWonAgainstThrow
	 */
	public void setLegsWonAgainstThrow(int m_legsWonAgainstThrow) {
		legsWonAgainstThrow = m_legsWonAgainstThrow;
	}
	
	/**
	 * Returns the highest checkout.
	 * @return
	 */
    public int getHighestCheckout() {
        return highestCheckout;
    }
    
	/**
	 * Sets the number of games won.
	 * @param m_gamesWon
	 */
	public void setGamesWon(int m_gamesWon) {
		gamesWon = m_gamesWon;
	}
	
	/**
	 * Returns the game hit percentage
	 * @return
	 */
	public double getPercentage() {
		return percentage;
	}
	
	/**
	 * Sets the number of games drawn.
	 * @param m_gamesDrawn
	 */
	public void setGamesDrawn(int m_gamesDrawn) {
		gamesDrawn = m_gamesDrawn;
	}
	
	/**
	 * Returns the number of games played.
	 * @return
	 */
	public int getPlayed() {
		return played;
	}
	
	/**
	 * Sets the number of games lost.
	 * @param m_gamesLost
	 */
	public void setGamesLost(int m_gamesLost) {
		gamesLost = m_gamesLost;
	}
	
	/**
	 * Gets the number of games won.
	 * @return
	 */
	public int getGamesWon() {
		return gamesWon;
	}
    
	/**
	 * Sets the number of points
	 * @param points
	 */
    public void setPoints(int points){
    	this.points = points; 
    }
    
	/**
	 * Gets the number of games drawn.
	 * @return
	 */
	public int getGamesDrawn() {
		return gamesDrawn;
	}
	
	/**
	 * Sets the leg difference.
	 * @param legDifference
	 */
	public void setLegDifference(int legDifference) {
		this.legDifference = legDifference;
	}
	
	/**
	 * Returns the number of games lost.
	 * @return
	 */
	public int getGamesLost() {
		return gamesLost;
	}
	
	/**
	 * The number of points.
	 * @return
	 */
	public int getPoints(){
		return this.points;
	}

	/**
	 * Returns the leg difference.
	 * @return
	 */
	public int getLegDifference() {
		return legDifference;
	}

	/**
	 * Gets the team or player this row is for.
	 * @return
	 */
	public TeamOrPlayerBase getParticipant() {
		return participant;
	}
}

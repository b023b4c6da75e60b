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
	 * Null until setWinner is called.
	 */
	private TeamOrPlayerBase winner;
    /**
     * sets and setsPlayed are separate fields with separate setters; neither updates the other.
     */
    private int setsPlayed;
    private int setsWon;
    private int legsPlayed;
    private int legsWon;
    private int matches;
    private int bulls;
    private int sets;
    private int turns;
    /**
     * Stored separately and not checked against hits plus misses.
     */
    private int darts;
    private int hits;
    private int misses;
    private int doubles;
    private int trebles;
    private double percentage;
    private double average;
    private int busts;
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
	 * Sets the winning game (team, player, etc) in this summary.
	 * @param m_winner
	 */
	public void setWinner(TeamOrPlayerBase m_winner) {
		winner = m_winner;
	}
	
	/**
	 * Sets the players average.
	 * @param m_average
	 */
	public void setAverage(double m_average) {
		average = m_average;
	}
	
	/**
	 * Sets the number of turns.
	 */
	public void setTurns(int m_turns) {
		turns = m_turns;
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
	 * Sets the number of darts thrown.
	 * @param m_darts
	 */
	public void setDarts(int m_darts) {
		darts = m_darts;
	}
	
	/**
	 * Returns the number of turns taken.
	 * @return
	 */
	public int getTurns() {
		return turns;
	}
	
	/**
	 * Sets the number of hits.
	 * @param hits
	 */
	public void setHits(int hits) {
		this.hits = hits;
	}
	
	/**
	 * Returns the number of darts thrown.
	 * @return
	 */
	public int getDarts() {
		return darts;
	}

	/**
	 * Sets the number of misses.
	 * @param misses
	 */
	public void setMisses(int misses) {
		this.misses = misses;
	}
	
	/**
	 * Returns the number of legs won.
	 * @return
	 */
	public int getLegsWon() {
		return legsWon;
	}
	
	/**
	 * Sets the number of doubles hit.
	 * @param m_doubles
	 */
	public void setDoubles(int m_doubles) {
		doubles = m_doubles;
	}
	
	/**
	 * Gets the number of misses.
	 * @return
	 */
	public int getMisses() {
		return misses;
	}
	
	/**
	 * Sets the number of trebles hit.
	 * @param m_trebles
	 */
	public void setTrebles(int m_trebles) {
		trebles = m_trebles;
	}
	
	/**
	 * Returns the number of doubles.
	 * @return
	 */
	public int getDoubles() {
		return doubles;
	}
	
	/**
	 * Sets the number of sets.
	 * @param m_sets
	 */
    public void setSets(int m_sets) {
		sets = m_sets;
	}
    
	/**
	 * Returns the number of trebles.
	 * @return
	 */
    public int getTrebles() {
		return trebles;
	}
	
	/**
	 * Sets the number of legs played.
	 * @param m_legsPlayed
	 */
	public void setLegsPlayed(int m_legsPlayed) {
		legsPlayed = m_legsPlayed;
	}
	
	/**
	 * Returns the point average.
	 * @return
	 */
	public double getAverage() {
		return average;
	}
	
	/**
	 * Sets the number of legs won.
	 * @param m_legsWon
	 */
	public void setLegsWon(int m_legsWon) {
		legsWon = m_legsWon;
	}
	
	/**
	 * Returns the number of sets.
	 * @return
	 */
    public int getSets() {
        return sets;
    }
    
	/**
	 * Sets the number of sets played.
	 * @param m_setsPlayed
	 */
	public void setSetsPlayed(int m_setsPlayed) {
		setsPlayed = m_setsPlayed;
	}
	
	/**
	 * Returns the game hit percentage
	 * @return
	 */
	public double getPercentage() {
		return percentage;
	}
	
	/**
	 * Sets the number of sets won.
	 * @param m_setsWon
	 */
	public void setSetsWon(int m_setsWon) {
		setsWon = m_setsWon;
	}
	
	/**
	 * Returns the number of hits.
	 * @return
	 */
	public int getHits() {
		return hits;
	}
	
	/**
	 * Sets the number of matches played.
	 * @param m_matches
	 */
	public void setMatches(int m_matches) {
		matches = m_matches;
	}
	
	/**
	 * Gets the number of sets played.
	 * @return
	 */
	public int getSetsPlayed() {
		return setsPlayed;
	}
    
	/**
	 * Sets the number of bulls
	 * @param bulls
	 */
    public void setBulls(int bulls){
    	this.bulls = bulls; 
    }
    
	/**
	 * Gets the number of sets won.
	 * @return
	 */
	public int getSetsWon() {
		return setsWon;
	}
	
	/**
	 * Sets the number of busts.
	 * @param busts
	 */
	public void setBusts(int busts) {
		this.busts = busts;
	}
	
	/**
	 * Returns the number of matches played.
	 * @return
	 */
	public int getMatches() {
		return matches;
	}
	
	/**
	 * The number of bulls hit.
	 * @return
	 */
	public int getBulls(){
		return this.bulls;
	}

	/**
	 * Returns the number of busts.
	 * @return
	 */
	public int getBusts() {
		return busts;
	}

	/**
	 * Gets the team or player who won.
	 * @return
	 */
	public TeamOrPlayerBase getWinner() {
		return winner;
	}
}

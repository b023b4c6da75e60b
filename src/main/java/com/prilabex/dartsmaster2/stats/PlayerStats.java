package com.prilabex.dartsmaster2.stats;

/**
 * Specialized object to hold a summary of statistics for a given player.
 */
public class PlayerStats 
{
	/**
	 * Every figure here is stored exactly as the caller passes it. No field is derived from
	 * another, and nothing checks related values, such as legsWon against legsPlayed.
	 */
	private double maxThreeDartAverage;
    private double minThreeDartAverage;
    private double checkoutAverage;
    /**
     * The mean three dart average over all matches. For example, 270 points in nine darts gives
     * 90.0.
     */
    private double threeDartAverage;
	/**
	 * maxCheckoutAverage and minCheckoutAverage are separate fields with separate setters; setting
	 * one does not update the other.
	 */
	private double maxCheckoutAverage;
	private double minCheckoutAverage;
    private int highestOut;
    private int highestScore;
    private int setsPlayed;
    private int setsWon;
    /**
     * An int, unlike checkoutAverage, which is a double; keep the types in mind when moving values
     * between them.
     */
    private int legsPlayed;
    private int legsWon;
    private int hundreds;
    private int oneForties;
    private int oneEighties;
    /**
     * Stored unscaled and unformatted, unlike HitPercentage and CheckoutStats, which compute their
     * own percentages.
     */
    private double setsWonPercent;
    private double legsWonPercent;
    private int matchesPlayed;
    private int dartsThrown;
    private int pointsScored;
    /**
     * The fewest darts in a won leg, not an average.
     */
    private int minDartLeg;
    /**
     * Subclasses pass this same instance up and also keep their own reference to it.
     */
    final DatabaseAccess database;
	
	/**
	 * General constructor
	 * @param database
	 */
    public PlayerStats(DatabaseAccess database)
    {
        // Every number starts at zero, so a fresh object reads as no play recorded.
        this.database = database;
    }
    
	/**
	 * Gets the highest three dart average.
	 * @return
	 */
	public double getMaxThreeDartAverage() {
		return maxThreeDartAverage;
	}
	
	/**
	 * Sets the highest three dart average.
	 * @param maxThreeDartAverage
	 */
	public void setMaxThreeDartAverage(double maxThreeDartAverage) {
		this.maxThreeDartAverage = maxThreeDartAverage;
	}
	
	/**
	 * Gets the highest checkout average.
	 * @return
	 */
	public double getMaxCheckoutAverage() {
		return maxCheckoutAverage;
	}
	
	/**
	 * Sets the highest checkout average.
	 * @param maxCheckoutAverage
	 */
	public void setMaxCheckoutAverage(double maxCheckoutAverage) {
		this.maxCheckoutAverage = maxCheckoutAverage;
	}
	
	/**
	 * Returns the highest out.
	 * @return
	 */
	public int getHighestOut() {
		return highestOut;
	}
	/**
	 * Sets the highest out.
	 * @param highestOut
	 */
	public void setHighestOut(int highestOut) {
		this.highestOut = highestOut;
	}
	
	/**
	 * Returns the highest score.
	 * @return
	 */
	public int getHighestScore() {
		return highestScore;
	}
	
	/**
	 * Sets the highest score.
	 * @param highestScore
	 */
	public void setHighestScore(int highestScore) {
		this.highestScore = highestScore;
	}
	
	/**
	 * Returns the number of sets played.
	 * @return
	 */
	public int getSetsPlayed() {
		return setsPlayed;
	}
	
	
	/**
	 * Sets the number of sets played.
	 * @param setsPlayed
	 */
	public void setSetsPlayed(int setsPlayed) {
		this.setsPlayed = setsPlayed;
	}
	
	
	/**
	 * Returns the number of sets won.
	 * @return
	 */
	public int getSetsWon() {
		return setsWon;
	}
	
	/**
	 * Sets the number of sets won.
	 * @param setsWon
	 */
	public void setSetsWon(int setsWon) {
		this.setsWon = setsWon;
	}
	
	/**
	 * Gets the number of legs played.
	 * @return
	 */
	public int getLegsPlayed() {
		return legsPlayed;
	}
	
	/**
	 * Sets the number of legs played.
	 * @param legsPlayed
	 */
	public void setLegsPlayed(int legsPlayed) {
		this.legsPlayed = legsPlayed;
	}

	/**
	 * Gets the number of legs won.
	 * @return
	 */
	public int getLegsWon() {
		return legsWon;
	}
	
	/**
	 * Sets the number of legs won.
	 * @param legsWon
	 */
	public void setLegsWon(int legsWon) {
		this.legsWon = legsWon;
	}
	
	/**
	 * Gets the number of 100+ visits.
	 * @return
	 */
	public int getHundreds() {
		return hundreds;
	}
	
	/**
	 * Sets the number of 100+ visits.
	 * @param hundreds
	 */
	public void setHundreds(int hundreds) {
		this.hundreds = hundreds;
	}
	
	/**
	 * Gets the number of 140+ visits.
	 * @return
	 */
	public int getOneForties() {
		return oneForties;
	}
	
	/**
	 * Sets the number of 140's 
	 * @param oneForties
	 */
	public void setOneForties(int oneForties) {
		this.oneForties = oneForties;
	}
	
	/**
	 * Gets the number of 180s thrown.
	 */
    public int getOneEighties() {
		return oneEighties;
	}
    
    /**
     * Sets the number of 180's.
     * @param oneEighties
     */
	public void setOneEighties(int oneEighties) {
		this.oneEighties = oneEighties;
	}
	
    /**
     * Sets number of matches played.
     * @param matchesPlayed
     */
	public void setMatchesPlayed(int matchesPlayed){
		this.matchesPlayed = matchesPlayed;
	}
	
	/**
	 * Sets the number of darts thrown.
	 * @param dartsThrown
	 */
	public void setDartsThrown(int dartsThrown) {
		this.dartsThrown = dartsThrown;
	}
	
	
	/**
	 * Returns the lowest checkout average.
	 * @return
	 */
	public double getMinCheckoutAverage() {
		return minCheckoutAverage;
	}
	
	/**
	 * Sets the lowest checkout average.
	 * @param minCheckoutAverage
	 */
	public void setMinCheckoutAverage(double minCheckoutAverage) {
		this.minCheckoutAverage = minCheckoutAverage;
	}
	
    /**
     * Sets number of points scored.
     * @param pointsScored
     */
	public void setPointsScored(int pointsScored) {
		this.pointsScored = pointsScored;
	}
    
	/**
	 * Gets the lowest three dart average.
	 * @return
	 */
	public double getMinThreeDartAverage() {
		return minThreeDartAverage;
	}
	
	/**
	 * Sets the lowest three dart average.
	 * @param minThreeDartAverage
	 */
	public void setMinThreeDartAverage(double minThreeDartAverage) {
		this.minThreeDartAverage = minThreeDartAverage;
	}
	
    /**
     * Gets the player's checkout average.
     * @return
     */
	public double getCheckoutAverage() {
		return checkoutAverage;
	}
	
	/**
	 * Sets the player's checkout average.
	 * @param checkoutAverage
	 */
	public void setCheckoutAverage(double checkoutAverage) {
		this.checkoutAverage = checkoutAverage;
	}
	
	/**
	 * Gets the mean three dart average.
	 * @return
	 */
	public double getThreeDartAverage() {
		return threeDartAverage;
	}
	
	/**
	 * Sets the mean three dart average.
	 * @param threeDartAverage
	 */
	public void setThreeDartAverage(double threeDartAverage) {
		this.threeDartAverage = threeDartAverage;
	}
	
	/**
	 * Returns the sets won %.
	 * @return
	 */
	public double getSetsWonPercent() {
		return setsWonPercent;
	}
	
	/**
	 * Sets the sets won %.
	 * @param setsWonPercent
	 */
	public void setSetsWonPercent(double setsWonPercent) {
		this.setsWonPercent = setsWonPercent;
	}
	
	/**
	 * Returns the legs won %.
	 * @return
	 */
	public double getLegsWonPercent() {
		return legsWonPercent;
	}
	
	/**
	 * Sets the legs won %.
	 * @param m_legsWonPercent
	 */
	public void setLegsWonPercent(double m_legsWonPercent) {
		this.legsWonPercent = m_legsWonPercent;
	}

	/**
	 * Returns the fewest darts in a won leg for this player.
	 * @return
	 */
	public int getMinDartLeg() {
		return minDartLeg;
	}

	/**
	 * Sets the fewest darts in a won leg for this player.
	 * @param minDartLeg
	 */
	public void setMinDartLeg(int minDartLeg) {
		this.minDartLeg = minDartLeg;
	}
}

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
	private double threeDartAverage;
    private double standardAverage;
    private double checkoutAverage;
    /**
     * In darts, this is the average over a leg's first nine darts, given per three darts. For
     * example, 270 points gives 90.0.
     */
    private double firstNineAverage;
	/**
	 * bestLegAverage and highAverage are separate fields with separate setters; setting one does
	 * not update the other.
	 */
	private double bestLegAverage;
	private double highAverage;
    private int legsPlayed;
    private int legsWon;
    private int totalDarts;
    private int checkouts;
    /**
     * An int, unlike checkoutAverage, which is a double; keep the types in mind when moving values
     * between them.
     */
    private int highestCheckout;
    private int oneEighties;
    private int tonPlus;
    private int sixties;
    private int busts;
    /**
     * Stored unscaled and unformatted, unlike HitPercentage and CheckoutStats, which compute their
     * own percentages.
     */
    private double doubleAccuracy;
    private double trebleAccuracy;
    private int doubleOuts;
    private int trebles;
    private int bulls;
    /**
     * A count of consecutive wins, not an average.
     */
    private int maxStreak;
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
	 * Gets the three dart average.
	 * @return
	 */
	public double getThreeDartAverage() {
		return threeDartAverage;
	}
	
	/**
	 * Sets the average score.
	 * @param threeDartAverage
	 */
	public void setThreeDartAverage(double threeDartAverage) {
		this.threeDartAverage = threeDartAverage;
	}
	
	/**
	 * Gets the player's best leg average.
	 * @return
	 */
	public double getBestLegAverage() {
		return bestLegAverage;
	}
	
	/**
	 * Sets the player's best leg average.
	 * @param bestLegAverage
	 */
	public void setBestLegAverage(double bestLegAverage) {
		this.bestLegAverage = bestLegAverage;
	}
	
	/**
	 * Returns the number of legs played.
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
	 * Returns the number of legs won.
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
	 * Returns the number of darts thrown.
	 * @return
	 */
	public int getTotalDarts() {
		return totalDarts;
	}
	
	
	/**
	 * Sets the number of darts thrown.
	 * @param totalDarts
	 */
	public void setTotalDarts(int totalDarts) {
		this.totalDarts = totalDarts;
	}
	
	
	/**
	 * Returns the number of successful checkouts.
	 * @return
	 */
	public int getCheckouts() {
		return checkouts;
	}
	
	/**
	 * Sets the number of successful checkouts.
	 * @param checkouts
	 */
	public void setCheckouts(int checkouts) {
		this.checkouts = checkouts;
	}
	
	/**
	 * Gets the player's highest checkout.
	 * @return
	 */
	public int getHighestCheckout() {
		return highestCheckout;
	}
	
	/**
	 * Sets the highest checkout.
	 * @param highestCheckout
	 */
	public void setHighestCheckout(int highestCheckout) {
		this.highestCheckout = highestCheckout;
	}

	/**
	 * Gets the number of 180s thrown.
	 * @return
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
	 * Gets the number of 100+ visits.
	 * @return
	 */
	public int getTonPlus() {
		return tonPlus;
	}
	
	/**
	 * Sets the number of 100+ visits.
	 * @param tonPlus
	 */
	public void setTonPlus(int tonPlus) {
		this.tonPlus = tonPlus;
	}
	
	/**
	 * Gets the number of 60 visits.
	 * @return
	 */
	public int getSixties() {
		return sixties;
	}
	
	/**
	 * Sets the number of 60's 
	 * @param sixties
	 */
	public void setSixties(int sixties) {
		this.sixties = sixties;
	}
	
	/**
	 * Gets the number of busts thrown.
	 */
    public int getBusts() {
		return busts;
	}
    
    /**
     * Sets the number of busts.
     * @param busts
     */
	public void setBusts(int busts) {
		this.busts = busts;
	}
	
    /**
     * Sets number of doubles thrown.
     * @param doubleOuts
     */
	public void setDoubleOuts(int doubleOuts){
		this.doubleOuts = doubleOuts;
	}
	
	/**
	 * Sets the number of trebles thrown.
	 * @param trebles
	 */
	public void setTrebles(int trebles) {
		this.trebles = trebles;
	}
	
	
	/**
	 * Returns the highest three dart average.
	 * @return
	 */
	public double getHighAverage() {
		return highAverage;
	}
	
	/**
	 * Sets the highest three dart average.
	 * @param highAverage
	 */
	public void setHighAverage(double highAverage) {
		this.highAverage = highAverage;
	}
	
    /**
     * Sets number of bulls thrown.
     * @param bulls
     */
	public void setBulls(int bulls) {
		this.bulls = bulls;
	}
    
	/**
	 * Gets the player's standard of play.
	 * @return
	 */
	public double getStandardAverage() {
		return standardAverage;
	}
	
	/**
	 * Sets the player's standard of play.
	 * @param standard
	 */
	public void setStandardAverage(double standard) {
		this.standardAverage = standard;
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
	 * Gets the player's first nine average.
	 * @return
	 */
	public double getFirstNineAverage() {
		return firstNineAverage;
	}
	
	/**
	 * Sets the first nine average.
	 * @param firstNineAverage
	 */
	public void setFirstNineAverage(double firstNineAverage) {
		this.firstNineAverage = firstNineAverage;
	}
	
	/**
	 * Returns the player's double %.
	 * @return
	 */
	public double getDoubleAccuracy() {
		return doubleAccuracy;
	}
	
	/**
	 * Sets the player's double %.
	 * @param doublePercentage
	 */
	public void setDoubleAccuracy(double doublePercentage) {
		this.doubleAccuracy = doublePercentage;
	}
	
	/**
	 * Returns the player's treble %.
	 * @return
	 */
	public double getTrebleAccuracy() {
		return trebleAccuracy;
	}
	
	/**
	 * Sets the player's treble %.
	 * @param m_doublePercentage
	 */
	public void setTrebleAccuracy(double m_doublePercentage) {
		this.trebleAccuracy = m_doublePercentage;
	}

	/**
	 * Returns the longest sequence of wins for this player.
	 * @return
	 */
	public int getMaxStreak() {
		return maxStreak;
	}

	/**
	 * Sets the longest sequence of wins for this player.
	 * @param maxStreak
	 */
	public void setMaxStreak(int maxStreak) {
		this.maxStreak = maxStreak;
	}
}

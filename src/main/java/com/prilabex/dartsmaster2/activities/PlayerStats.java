package com.prilabex.dartsmaster2.activities;

import com.prilabex.dartsmaster2.Player;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds the counters and score lists for one player, and is also used for team totals. All
 * counters start at zero and both lists start empty.
 */
class PlayerStats {

	public PlayerStats(Screen_InGame_Classic screen,
			Player player) {
		this.screen = screen;

		totalDartsThrown = 0;
		dartsThrownInLeg = 0;
		totalScore = 0;
		bustCount = 0;
		checkoutMisses = 0;
		oneEighties = 0;
		doubleAttempts = 0;
		checkoutAttempts = 0;
		successfulCheckoutAttempts = 0;
		
		highestOut = 0;
		setsPlayed = 0;
		legsPlayed = 0;
		lwat = 0;
		minDartsInLeg = 0;
		legsWon = 0;
		// addScore adds every score to both lists and removeLastScore removes from both, so the
		// two lists grow and shrink together.
		legScores = new ArrayList<Integer>();
		overallScores = new ArrayList<Integer>();

		// "#.#" keeps at most one decimal place. Example: 3.14159 formats as "3.1" and 60.0 as
		// "60".
		formatter = new DecimalFormat("#.#");

		this.player = player;
	}

	/**
	 * Returns the live list rather than a copy, so changes made by the caller show up here.
	 */
	public ArrayList getLegScores() {
		return legScores;
	}

	public void setLegScores(ArrayList legScores) {
		this.legScores = legScores;
	}

	public ArrayList getOverallScores() {
		return overallScores;
	}

	public void setOverallScores(ArrayList overallScores) {
		this.overallScores = overallScores;
	}

	/**
	 * Only legScores is emptied. overallScores keeps its entries for the ton counts and the
	 * highest score.
	 */
	public void endLeg() {
		legScores = new ArrayList<Integer>();
	}

	public void setTotalDartsThrown(int totalDartsThrown) {
		this.totalDartsThrown = totalDartsThrown;
	}

	public void setDartsThrownInLeg(int dartsThrownInLeg) {
		this.dartsThrownInLeg = dartsThrownInLeg;
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public void setBustCount(int bustCount) {
		this.bustCount = bustCount;
	}

	public void setCheckoutMisses(int checkoutMisses) {
		this.checkoutMisses = checkoutMisses;
	}

	public void setOneEighties(int oneEighties) {
		this.oneEighties = oneEighties;
	}

	public void setDoubleAttempts(int doubleAttempts) {
		this.doubleAttempts = doubleAttempts;
	}

	public void setCheckoutAttempts(int checkoutAttempts) {
		this.checkoutAttempts = checkoutAttempts;
	}

	public void setSuccessfulCheckoutAttempts(int successfulCheckoutAttempts) {
		this.successfulCheckoutAttempts = successfulCheckoutAttempts;
	}

	public void setSetsPlayed(int setsPlayed) {
		this.setsPlayed = setsPlayed;
	}

	public void setLegsPlayed(int legsPlayed) {
		this.legsPlayed = legsPlayed;
	}

	public void setLwat(int lwat) {
		this.lwat = lwat;
	}

	public void setMinDartsInLeg(int minDartsInLeg) {
		this.minDartsInLeg = minDartsInLeg;
	}

	public Player getPlayer() {
		return player;
	}

	public int getSetsPlayed() {
		return setsPlayed;
	}

	public void incrementSetsPlayed() {
		setsPlayed = getSetsPlayed() + 1;
	}

	public int getLegsPlayed() {
		return legsPlayed;
	}

	public void incrementLegsPlayed() {
		legsPlayed = getLegsPlayed() + 1;
	}

	public int getLwat() {
		return lwat;
	}

	public int getMinDartsInLeg() {
		return minDartsInLeg;
	}

	public void incrementCheckoutAttempts() {
		checkoutAttempts = getCheckoutAttempts() + 1;
	}

	public int getCheckoutAttempts() {
		return checkoutAttempts;
	}

	public void incrementSuccessfulCheckoutAttempts() {
		successfulCheckoutAttempts = getSuccessfulCheckoutAttempts() + 1;
	}

	public int getSuccessfulCheckoutAttempts() {
		return successfulCheckoutAttempts;
	}

	/**
	 * The three count ranges do not overlap, so a visit falls in at most one. Example: 139 counts
	 * here, 140 in get140sCount, and 180 only in get180sCount.
	 */
	public int get100sCount() {
		// Return the amount of scores from 100 to 139
		int tonCount = 0;
		for (int entry : (ArrayList<Integer>) overallScores) {
			if ((entry >= 100) && (entry < 140)) {
				tonCount++;
			}
		}

		return tonCount;
	}

	public int get140sCount() {
		// Return the amount of scores from 140 to 179
		int tonCount = 0;
		for (int entry : (ArrayList<Integer>) overallScores) {
			if ((entry >= 140) && (entry < 180)) {
				tonCount++;
			}
		}

		return tonCount;
	}

	public int get180sCount() {
		// Return the amount of 180s
		int count180s = 0;
		for (Integer entry : (ArrayList<Integer>) overallScores) {
			if (entry == 180) {
				count180s++;
			}
		}

		return count180s;
	}

	public int getTotalDartsThrown() {
		return totalDartsThrown;
	}

	public int getDartsThrownInLeg() {
		return dartsThrownInLeg;
	}
	
	public void resetLegStats() {
		dartsThrownInLeg = 0;
	}

	/**
	 * Total and leg darts rise by the same amount; resetLegStats clears only the leg darts.
	 */
	public void addDartsThrown(int amount) {
		totalDartsThrown = getTotalDartsThrown() + amount;
		addToDartsThrownInLeg(amount);
	}

	private void addToDartsThrownInLeg(int amount) {
		dartsThrownInLeg = getDartsThrownInLeg() + amount;
	}

	public int getTotalScore() {
		return totalScore;
	}

	/**
	 * This is a double division and never throws. No darts give NaN when the score is also zero,
	 * and infinity otherwise.
	 */
	public double getSingleDartAverage() {
		return (double)getTotalScore() / (double)getTotalDartsThrown();
	}

	public double getThreeDartAverage() {
		return getSingleDartAverage() * 3.0;
	}

	public String getSingleDartAverageString() {
		return formatter.format(getSingleDartAverage());
	}

	public String getThreeDartAverageString() {
		double avg = getThreeDartAverage();
		// Only NaN is turned into "0". Every other value, including infinity, goes to the
		// formatter.
		if (Double.isNaN(avg)) {
			return "0";
		} else {
			return formatter.format(getThreeDartAverage());
		}
	}

	/**
	 * An empty list returns 0, because Collections.max throws NoSuchElementException on an empty
	 * collection.
	 */
	final int getHighestScore() {
		if (overallScores.size() > 0) {
			return (Integer) Collections.max(overallScores);
		} else {
			return 0;
		}
	}

	public int getHighestOut() {
		return highestOut;
	}

	public void setHighestOut(int index) {
		highestOut = index;
	}

	/**
	 * The score is added to totalScore and to both lists. Undo subtracts the same amount and
	 * then calls removeLastScore.
	 */
	public void addScore(int score) {
		totalScore = getTotalScore() + score;

		// Add the score to both score lists
		legScores.add(score);
		overallScores.add(score);
	}

	public String getCheckoutPercentString() {
		return formatter.format(getCheckoutPercent());
	}

	/**
	 * Zero visits returns 0 instead of dividing. Example: 3 scoring visits out of 12 gives 25.0.
	 */
	public double getCheckoutPercent() {
		if (getCheckoutAttempts() == 0) {
			return 0;
		}
		final double visitCount = getCheckoutAttempts();
		final double scoringVisits = getSuccessfulCheckoutAttempts();
		return (scoringVisits / visitCount) * 100;
	}

	/**
	 * Both lists must be non-empty, or remove(size - 1) throws. endLeg can empty legScores
	 * while overallScores still holds entries.
	 */
	public void removeLastScore() {
		// Remove the last score from the scores array
		overallScores.remove(overallScores.size() - 1);

		// Also remove the reference from the leg scores array
		legScores.remove(legScores.size() - 1);

	}

	public int getLegsWon() {
		return legsWon;
	}

	public void setLegsWon(int legsWon) {
		this.legsWon = legsWon;
	}

	public void incrementLegsWon() {
		legsWon = getLegsWon() + 1;
	}

	public void incrementSetsWon() {
		setsWon = getSetsWon() + 1;
	}

	public int getSetsWon() {
		return setsWon;
	}

	public void setSetsWon(int setsWon) {
		this.setsWon = setsWon;
	}

	private Player player;
	DecimalFormat formatter;
	private int totalDartsThrown;
	private int dartsThrownInLeg;
	private int totalScore;
	private int bustCount;
	private int checkoutMisses;
	private int oneEighties;
	private int doubleAttempts;
	private int checkoutAttempts;
	private int successfulCheckoutAttempts;
	private int highestOut;
	private int setsPlayed;
	private int legsPlayed;
	private int lwat;
	private int minDartsInLeg;
	private int legsWon;
	/**
	 * Not set in the constructor, so it starts at Java's default of 0.
	 */
	private int setsWon;
	private ArrayList legScores;
	private ArrayList overallScores;

	final Screen_InGame_Classic screen;
}

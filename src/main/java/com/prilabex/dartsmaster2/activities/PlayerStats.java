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

		totalScore = 0;
		turnScore = 0;
		remainingScore = 0;
		bustCount = 0;
		checkoutMisses = 0;
		oneEighties = 0;
		doubleAttempts = 0;
		visitCount = 0;
		scoringVisits = 0;
		
		playerIndex = 0;
		dartsInTurn = 0;
		roundCount = 0;
		hitCount = 0;
		threeDartCount = 0;
		legsWon = 0;
		// recordScore adds every score to both lists and removeLastScore removes from both, so the
		// two lists grow and shrink together.
		turnScores = new ArrayList<Integer>();
		legScores = new ArrayList<Integer>();

		// "#.#" keeps at most one decimal place. Example: 3.14159 formats as "3.1" and 60.0 as
		// "60".
		formatter = new DecimalFormat("#.#");

		this.player = player;
	}

	/**
	 * Returns the live list rather than a copy, so changes made by the caller show up here.
	 */
	public ArrayList getTurnScores() {
		return turnScores;
	}

	public void setTurnScores(ArrayList turnScores) {
		this.turnScores = turnScores;
	}

	public ArrayList getLegScores() {
		return legScores;
	}

	public void setLegScores(ArrayList legScores) {
		this.legScores = legScores;
	}

	/**
	 * Only turnScores is emptied. legScores keeps its entries for the ton counts and the highest
	 * score.
	 */
	public void clearTurnScores() {
		turnScores = new ArrayList<Integer>();
	}

	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public void setTurnScore(int turnScore) {
		this.turnScore = turnScore;
	}

	public void setRemainingScore(int remainingScore) {
		this.remainingScore = remainingScore;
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

	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}

	public void setScoringVisits(int scoringVisits) {
		this.scoringVisits = scoringVisits;
	}

	public void setDartsInTurn(int dartsInTurn) {
		this.dartsInTurn = dartsInTurn;
	}

	public void setRoundCount(int roundCount) {
		this.roundCount = roundCount;
	}

	public void setHitCount(int hitCount) {
		this.hitCount = hitCount;
	}

	public void setThreeDartCount(int threeDartCount) {
		this.threeDartCount = threeDartCount;
	}

	public Player getPlayer() {
		return player;
	}

	public int getDartsInTurn() {
		return dartsInTurn;
	}

	public void incrementDartsInTurn() {
		dartsInTurn = getDartsInTurn() + 1;
	}

	public int getRoundCount() {
		return roundCount;
	}

	public void incrementRoundCount() {
		roundCount = getRoundCount() + 1;
	}

	public int getHitCount() {
		return hitCount;
	}

	public void incrementHitCount() {
		hitCount = getHitCount() + 1;
	}

	public int getThreeDartCount() {
		return threeDartCount;
	}

	public void incrementThreeDartCount() {
		threeDartCount = getThreeDartCount() + 1;
	}

	public void incrementVisitCount() {
		visitCount = getVisitCount() + 1;
	}

	public int getVisitCount() {
		return visitCount;
	}

	public void incrementScoringVisits() {
		scoringVisits = getScoringVisits() + 1;
	}

	public int getScoringVisits() {
		return scoringVisits;
	}

	/**
	 * The three count ranges do not overlap, so a visit falls in at most one. Example: 139 counts
	 * here, 140 in count140s, and 180 only in count180s.
	 */
	public int countTons() {
		// Return the amount of scores from 100 to 139
		int tonCount = 0;
		for (int entry : (ArrayList<Integer>) legScores) {
			if ((entry >= 100) && (entry < 140)) {
				tonCount++;
			}
		}

		return tonCount;
	}

	public int count140s() {
		// Return the amount of scores from 140 to 179
		int tonCount = 0;
		for (int entry : (ArrayList<Integer>) legScores) {
			if ((entry >= 140) && (entry < 180)) {
				tonCount++;
			}
		}

		return tonCount;
	}

	public int count180s() {
		// Return the amount of 180s
		int count180s = 0;
		for (Integer entry : (ArrayList<Integer>) legScores) {
			if (entry == 180) {
				count180s++;
			}
		}

		return count180s;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public int getTurnScore() {
		return turnScore;
	}
	
	public void resetTurnScore() {
		turnScore = 0;
	}

	/**
	 * Total and turn score rise by the same amount; resetTurnScore clears only the turn score.
	 */
	public void addToTotal(int amount) {
		totalScore = getTotalScore() + amount;
		addToTurnScore(amount);
	}

	private void addToTurnScore(int amount) {
		turnScore = getTurnScore() + amount;
	}

	public int getRemainingScore() {
		return remainingScore;
	}

	/**
	 * This is a double division and never throws. A zero total gives NaN when remaining is also
	 * zero, and infinity otherwise.
	 */
	public double getAverage() {
		return (double)getRemainingScore() / (double)getTotalScore();
	}

	public double getThreeDartAverage() {
		return getAverage() * 3.0;
	}

	public String getAverageText() {
		return formatter.format(getAverage());
	}

	public String getThreeDartAverageText() {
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
		if (legScores.size() > 0) {
			final int result = (Integer) Collections.max(legScores);
			return result;
		} else {
			return 0;
		}
	}

	public int getPlayerIndex() {
		return playerIndex;
	}

	public void setPlayerIndex(int index) {
		playerIndex = index;
	}

	/**
	 * The score is added to remainingScore and to both lists. Undo subtracts the same amount and
	 * then calls removeLastScore.
	 */
	public void recordScore(int score) {
		remainingScore = getRemainingScore() + score;

		// Add the score to both score lists
		turnScores.add(score);
		legScores.add(score);
	}

	public String getCheckoutPercentText() {
		return formatter.format(getCheckoutPercent());
	}

	/**
	 * Zero visits returns 0 instead of dividing. Example: 3 scoring visits out of 12 gives 25.0.
	 */
	public double getCheckoutPercent() {
		if (getVisitCount() == 0) {
			return 0;
		}
		final double visitCount = getVisitCount();
		final double scoringVisits = getScoringVisits();
		final double perc = (scoringVisits / visitCount) * 100;

		return perc;
	}

	/**
	 * Both lists must be non-empty, or remove(size - 1) throws. clearTurnScores can empty
	 * turnScores while legScores still holds entries.
	 */
	public void removeLastScore() {
		// Remove the last score from the scores array
		legScores.remove(legScores.size() - 1);

		// Also remove the reference from the turn scores array
		turnScores.remove(turnScores.size() - 1);

	}

	public int getLegsWon() {
		return legsWon;
	}

	public void setLegsWon(int legsWon) {
		this.legsWon = legsWon;
	}

	public int getSetsWon() {
		return setsWon;
	}

	public void setSetsWon(int setsWon) {
		this.setsWon = setsWon;
	}

	private Player player;
	DecimalFormat formatter;
	private int totalScore;
	private int turnScore;
	private int remainingScore;
	private int bustCount;
	private int checkoutMisses;
	private int oneEighties;
	private int doubleAttempts;
	private int visitCount;
	private int scoringVisits;
	private int playerIndex;
	private int dartsInTurn;
	private int roundCount;
	private int hitCount;
	private int threeDartCount;
	private int legsWon;
	/**
	 * Not set in the constructor, so it starts at Java's default of 0.
	 */
	private int setsWon;
	private ArrayList turnScores;
	private ArrayList legScores;

	final Screen_InGame_Classic screen;
}

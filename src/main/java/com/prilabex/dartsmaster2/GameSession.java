package com.prilabex.dartsmaster2;

import java.util.ArrayList;

/**
 * Both lists start empty. Participant indexes count players first, then teams.
 */
public class GameSession {

	private String name;
	private String comment;
	private int startingScore;
	private int legs;
	private int gameNumber;
	private MatchFormat gameType;
	private ArrayList players = new ArrayList();
	private ArrayList teams = new ArrayList();
	private String labelOne;
	private String labelTwo;
	private String labelThree;
	private String labelFour;
	private int round;
	private int leg;
	private int currentIndex;
	private int nextIndex;
	private int previousIndex;
	
	public MatchFormat getGameType() {
		return gameType;
	}
	public void setGameType(MatchFormat gameType) {
		this.gameType = gameType;
	}
	public ArrayList<Integer> getPlayers() {
		return players;
	}
	public void setPlayers(ArrayList players) {
		this.players = players;
	}
	public ArrayList<Integer> getTeams() {
		return teams;
	}
	public void setTeams(ArrayList teams) {
		this.teams = teams;
	}
	public String getLabelOne() {
		return labelOne;
	}
	public void setLabelOne(String labelOne) {
		this.labelOne = labelOne;
	}
	public String getLabelTwo() {
		return labelTwo;
	}
	public void setLabelTwo(String labelTwo) {
		this.labelTwo = labelTwo;
	}
	public String getLabelThree() {
		return labelThree;
	}
	public void setLabelThree(String labelThree) {
		this.labelThree = labelThree;
	}
	public String getLabelFour() {
		return labelFour;
	}
	public void setLabelFour(String labelFour) {
		this.labelFour = labelFour;
	}
	public int getRound() {
		return round;
	}
	public void setRound(int round) {
		this.round = round;
	}
	public int getLeg() {
		return leg;
	}
	public void setLeg(int leg) {
		this.leg = leg;
	}
	public int getCurrentIndex() {
		return currentIndex;
	}
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
	public int getNextIndex() {
		return nextIndex;
	}
	public void setNextIndex(int nextIndex) {
		this.nextIndex = nextIndex;
	}
	public int getPreviousIndex() {
		return previousIndex;
	}
	public void setPreviousIndex(int previousIndex) {
		this.previousIndex = previousIndex;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getStartingScore() {
		return startingScore;
	}
	public int getLegs() {
		return legs;
	}
	public void setLegs(int legs) {
		this.legs = legs;
	}
	public void setStartingScore(int startingScore) {
		this.startingScore = startingScore;
	}
	public int getGameNumber() {
		return gameNumber;
	}
	public void setGameNumber(int gameNumber) {
		this.gameNumber = gameNumber;
	}
	
	/**
	 * There is no -1 guard here, so currentIndex must be a valid position in the combined list or
	 * get throws. Elements must be Integer, or the cast throws ClassCastException.
	 */
	public int getCurrentPlayer() {
		ArrayList allParticipants = allParticipants();
		return (Integer)allParticipants.get(getCurrentIndex());
	}
	
	/**
	 * A nextIndex of -1 means there is no next participant and yields -1. Any other out-of-range
	 * index throws.
	 */
	public int getNextPlayer() {
		return (getNextIndex() != -1) ? (Integer)allParticipants().get(getNextIndex()) : -1;
	}
	
	/**
	 * Builds a new list on every call, with players ahead of teams. A null players or teams list
	 * makes addAll throw.
	 */
	private ArrayList allParticipants() {
		ArrayList list = new ArrayList();
		list.addAll(getPlayers());
		list.addAll(getTeams());
		
		return list;
	}
}

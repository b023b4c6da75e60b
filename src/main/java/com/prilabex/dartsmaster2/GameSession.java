package com.prilabex.dartsmaster2;

import java.util.ArrayList;

/**
 * Both lists start empty. Participant indexes count team one's ids first, then team two's.
 */
public class GameSession {

	private String name;
	private String gameOptionsJson;
	private int leagueId;
	private int knockoutTableId;
	private int gameNumber;
	private MatchFormat gameType;
	private ArrayList team1Ids = new ArrayList();
	private ArrayList team2Ids = new ArrayList();
	private String team1PlayerStatsJson;
	private String team2PlayerStatsJson;
	private String team1StatsJson;
	private String team2StatsJson;
	private int team1ActivePlayerId;
	private int team2ActivePlayerId;
	private int teamOneIndex;
	private int teamTwoIndex;
	private int activeTeam;
	
	public MatchFormat getGameType() {
		return gameType;
	}
	public void setGameType(MatchFormat gameType) {
		this.gameType = gameType;
	}
	public ArrayList<Integer> getTeam1Ids() {
		return team1Ids;
	}
	public void setTeam1Ids(ArrayList team1Ids) {
		this.team1Ids = team1Ids;
	}
	public ArrayList<Integer> getTeam2Ids() {
		return team2Ids;
	}
	public void setTeam2Ids(ArrayList team2Ids) {
		this.team2Ids = team2Ids;
	}
	public String getTeam1PlayerStatsJson() {
		return team1PlayerStatsJson;
	}
	public void setTeam1PlayerStatsJson(String team1PlayerStatsJson) {
		this.team1PlayerStatsJson = team1PlayerStatsJson;
	}
	public String getTeam2PlayerStatsJson() {
		return team2PlayerStatsJson;
	}
	public void setTeam2PlayerStatsJson(String team2PlayerStatsJson) {
		this.team2PlayerStatsJson = team2PlayerStatsJson;
	}
	public String getTeam1StatsJson() {
		return team1StatsJson;
	}
	public void setTeam1StatsJson(String team1StatsJson) {
		this.team1StatsJson = team1StatsJson;
	}
	public String getTeam2StatsJson() {
		return team2StatsJson;
	}
	public void setTeam2StatsJson(String team2StatsJson) {
		this.team2StatsJson = team2StatsJson;
	}
	public int getTeam1ActivePlayerId() {
		return team1ActivePlayerId;
	}
	public void setTeam1ActivePlayerId(int team1ActivePlayerId) {
		this.team1ActivePlayerId = team1ActivePlayerId;
	}
	public int getTeam2ActivePlayerId() {
		return team2ActivePlayerId;
	}
	public void setTeam2ActivePlayerId(int team2ActivePlayerId) {
		this.team2ActivePlayerId = team2ActivePlayerId;
	}
	public int getTeamOneIndex() {
		return teamOneIndex;
	}
	public void setTeamOneIndex(int teamOneIndex) {
		this.teamOneIndex = teamOneIndex;
	}
	public int getTeamTwoIndex() {
		return teamTwoIndex;
	}
	public void setTeamTwoIndex(int teamTwoIndex) {
		this.teamTwoIndex = teamTwoIndex;
	}
	public int getActiveTeam() {
		return activeTeam;
	}
	public void setActiveTeam(int activeTeam) {
		this.activeTeam = activeTeam;
	}
	public String getGameOptionsJson() {
		return gameOptionsJson;
	}
	public void setGameOptionsJson(String gameOptionsJson) {
		this.gameOptionsJson = gameOptionsJson;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getLeagueId() {
		return leagueId;
	}
	public int getKnockoutTableId() {
		return knockoutTableId;
	}
	public void setKnockoutTableId(int knockoutTableId) {
		this.knockoutTableId = knockoutTableId;
	}
	public void setLeagueId(int leagueId) {
		this.leagueId = leagueId;
	}
	public int getGameNumber() {
		return gameNumber;
	}
	public void setGameNumber(int gameNumber) {
		this.gameNumber = gameNumber;
	}
	
	/**
	 * There is no -1 guard here, so teamOneIndex must be a valid position in the combined list or
	 * get throws. Elements must be Integer, or the cast throws ClassCastException.
	 */
	public int getCurrentPlayer() {
		ArrayList allParticipants = allParticipants();
		return (Integer)allParticipants.get(getTeamOneIndex());
	}
	
	/**
	 * A teamTwoIndex of -1 means there is no next participant and yields -1. Any other out-of-range
	 * index throws.
	 */
	public int getNextPlayer() {
		return (getTeamTwoIndex() != -1) ? (Integer)allParticipants().get(getTeamTwoIndex()) : -1;
	}
	
	/**
	 * Builds a new list on every call, with team one's ids ahead of team two's. A null team1Ids or
	 * team2Ids list makes addAll throw.
	 */
	private ArrayList allParticipants() {
		ArrayList list = new ArrayList();
		list.addAll(getTeam1Ids());
		list.addAll(getTeam2Ids());
		
		return list;
	}
}

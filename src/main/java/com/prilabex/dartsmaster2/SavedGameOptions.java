/*
 * Stores the state of a saved match on top of GameSession: per-team set and leg counts, remaining
 * scores, double-in flags, the team throwing first and per-team chalkboard score lists. Each value
 * is a plain field with a getter and setter and no validation. getGameOptions rebuilds a
 * GameOptionsClassic from the JSON text returned by the inherited getGameOptionsJson.
 */
package com.prilabex.dartsmaster2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SavedGameOptions  extends GameSession
{
    private int team1Sets;
    private int team2Sets;
    private int team1Legs;
    private int team2Legs;
    private int team1RemainingScore;
    private int team2RemainingScore;
    /**
     * Kept as a plain int; nothing in this class limits its range.
     */
    private int teamThrowingFirstInLeg;
    /**
     * Match the per-team double-in state the game keeps, so a restored leg can resume either with
     * or without the double-in rule still in force.
     */
    private boolean team1HasDoubledIn;
    private boolean team2HasDoubledIn;

    public boolean hasTeam2DoubledIn() {
        return team2HasDoubledIn;
    }

    public void setTeam2HasDoubledIn(boolean team2HasDoubledIn) {
        this.team2HasDoubledIn = team2HasDoubledIn;
    }

    public ArrayList getTeam1ChalkBoardScores() {
        return team1ChalkBoardScores;
    }

    public void setTeam1ChalkBoardScores(ArrayList team1ChalkBoardScores) {
        this.team1ChalkBoardScores = team1ChalkBoardScores;
    }

    public ArrayList getTeam2ChalkBoardScores() {
        return team2ChalkBoardScores;
    }

    public void setTeam2ChalkBoardScores(ArrayList team2ChalkBoardScores) {
        this.team2ChalkBoardScores = team2ChalkBoardScores;
    }

    /**
     * Both lists start empty rather than null, and the setters replace the list reference instead
     * of copying entries.
     */
    private ArrayList team1ChalkBoardScores = new ArrayList();
    private ArrayList team2ChalkBoardScores = new ArrayList();

    public int getTeam1Sets() {
        return team1Sets;
    }

    public void setTeam1Sets(int team1Sets) {
        this.team1Sets = team1Sets;
    }

    public int getTeam2Sets() {
        return team2Sets;
    }

    public void setTeam2Sets(int team2Sets) {
        this.team2Sets = team2Sets;
    }

    public int getTeam1Legs() {
        return team1Legs;
    }

    public void setTeam1Legs(int team1Legs) {
        this.team1Legs = team1Legs;
    }

    public int getTeam2Legs() {
        return team2Legs;
    }

    public void setTeam2Legs(int team2Legs) {
        this.team2Legs = team2Legs;
    }

    public int getTeam1RemainingScore() {
        return team1RemainingScore;
    }

    public void setTeam1RemainingScore(int team1RemainingScore) {
        this.team1RemainingScore = team1RemainingScore;
    }

    public int getTeam2RemainingScore() {
        return team2RemainingScore;
    }

    public void setTeam2RemainingScore(int team2RemainingScore) {
        this.team2RemainingScore = team2RemainingScore;
    }

    public int getTeamThrowingFirstInLeg() {
        return teamThrowingFirstInLeg;
    }

    public void setTeamThrowingFirstInLeg(int teamThrowingFirstInLeg) {
        this.teamThrowingFirstInLeg = teamThrowingFirstInLeg;
    }

    public boolean hasTeam1DoubledIn() {
        return team1HasDoubledIn;
    }

    public void setTeam1HasDoubledIn(boolean team1HasDoubledIn) {
        this.team1HasDoubledIn = team1HasDoubledIn;
    }

    /**
     * Only the first array element is used, because the loop returns on its first pass. An empty
     * array or a JSONException from parsing or from a missing key is logged, and null is returned.
     * For example,
     * [{"sets":1,"legsInSet":5,"legsType":"BESTOF","doubleIn":false,"startingScore":501}] gives
     * options with those values and the tie break left at its default.
     */
    public GameOptionsClassic getGameOptions()
    {
        try
        {
            JSONArray array = new JSONArray(this.getGameOptionsJson());

            for (int i = 0; i < array.length(); i++)
            {
                Logger.log("In loop");

                GameOptionsClassic options = new GameOptionsClassic();
                options.setSets(array.getJSONObject(i).getInt("sets"));
                options.setLegsInSet(array.getJSONObject(i).getInt("legsInSet"));
                // A legsType string that matches no constant throws IllegalArgumentException,
                // which is not a JSONException and so is not caught here.
                options.setLegsType(LegsType.valueOf(array.getJSONObject(i).getString("legsType")));
                options.setDoubleIn(array.getJSONObject(i).getBoolean("doubleIn"));
                options.setStartingScore(array.getJSONObject(i).getInt("startingScore"));

                // tieBreakEnabled is optional; when absent, the value set by the
                // GameOptionsClassic constructor stays.
                if (array.getJSONObject(i).has("tieBreakEnabled"))
                {
                    options.setTieBreakEnabled(array.getJSONObject(i).getBoolean("tieBreakEnabled"));
                }

                return options;
            }
        }
        catch (JSONException ex)
        {
            Logger.log("Problem getting JSON game options: " + ex.getMessage());
        }

        Logger.log("Returned null");

        return null;
    }
}

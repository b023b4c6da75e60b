package com.prilabex.dartsmaster2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A saved game record. Its classic options are stored as a JSON array in the inherited
 * getComment() text.
 */
public class SavedGameOptions  extends GameSession
{
    private int sets;
    private int legsInSet;
    private int startingScore2;
    private int roundLimit;
    private int numberOfLegs;
    private int checkoutMode;
    private int playerCount;
    private boolean doubleIn;
    private boolean tieBreakEnabled;

    public boolean allParticipants() {
        return tieBreakEnabled;
    }

    public void setTieBreakEnabled(boolean tieBreakEnabled) {
        this.tieBreakEnabled = tieBreakEnabled;
    }

    public ArrayList getTeams2() {
        return teams2;
    }

    public void setTeams2(ArrayList teams2) {
        this.teams2 = teams2;
    }

    public ArrayList getHistory() {
        return history;
    }

    public void setHistory(ArrayList history) {
        this.history = history;
    }

    /**
     * Both lists start empty, so the getters return null only if null was set.
     */
    private ArrayList teams2 = new ArrayList();
    private ArrayList history = new ArrayList();

    public int getSets() {
        return sets;
    }

    public void setSets(int sets) {
        this.sets = sets;
    }

    public int getLegsInSet() {
        return legsInSet;
    }

    public void setLegsInSet(int legsInSet) {
        this.legsInSet = legsInSet;
    }

    public int getStartingScore2() {
        return startingScore2;
    }

    public void setStartingScore2(int startingScore2) {
        this.startingScore2 = startingScore2;
    }

    public int getRoundLimit() {
        return roundLimit;
    }

    public void setRoundLimit(int roundLimit) {
        this.roundLimit = roundLimit;
    }

    public int getNumberOfLegs() {
        return numberOfLegs;
    }

    public void setNumberOfLegs(int numberOfLegs) {
        this.numberOfLegs = numberOfLegs;
    }

    public int getCheckoutMode() {
        return checkoutMode;
    }

    public void setCheckoutMode(int checkoutMode) {
        this.checkoutMode = checkoutMode;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public boolean isDoubleIn() {
        return doubleIn;
    }

    public void setDoubleIn(boolean doubleIn) {
        this.doubleIn = doubleIn;
    }

    /**
     * Only the first array element is parsed. An empty array or a JSONException (bad text or a
     * missing required key) logs the problem and returns null.
     */
    public GameOptionsClassic getGameOptions()
    {
        try
        {
            JSONArray array = new JSONArray(this.getComment());

            for (int i = 0; i < array.length(); i++)
            {
                Logger.log("In loop");

                GameOptionsClassic options = new GameOptionsClassic();
                options.setSets(array.getJSONObject(i).getInt("sets"));
                options.setLegsInSet(array.getJSONObject(i).getInt("legsInSet"));
                // An unknown legsType name throws IllegalArgumentException, which is not caught
                // here.
                options.setLegsType(LegsType.valueOf(array.getJSONObject(i).getString("legsType")));
                options.setDoubleIn(array.getJSONObject(i).getBoolean("doubleIn"));
                options.setStartingScore(array.getJSONObject(i).getInt("startingScore"));

                // tieBreakEnabled is optional, so records saved without it still load with the
                // default.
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

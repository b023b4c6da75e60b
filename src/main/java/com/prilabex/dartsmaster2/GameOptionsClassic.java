/*
 * Holds the settings of a classic match (set count, legs per set, starting score, double-in,
 * tie-break and legs type) and carries them between storage forms. createIntent reads saved
 * preferences through loadFromPreferences, falls back to createDefault when none were saved, and
 * parcels the result with the team list into an Intent for Screen_InGame_Classic. toJson and
 * fromJson wrap one settings object in a one-element JSON array, and the Parcel methods write the
 * same fields in a fixed order. Two static slots, filled by saveTieBreakOptions and
 * saveBestOfOptions, each hold one object for the whole process until replaced.
 */
package com.prilabex.dartsmaster2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.prilabex.dartsmaster2.activities.Screen_InGame_Classic;
import com.prilabex.dartsmaster2.social.TeamManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameOptionsClassic implements Parcelable {

    private int sets;
    private int legsInSet;
    private boolean doubleIn;
    private int startingScore;
    private boolean tieBreakEnabled;
    private LegsType legsType;

    /**
     * Process-wide slots, null until the matching save method runs; each save call swaps in a new
     * object rather than editing the old one.
     */
    private static GameOptionsClassic tieBreakOptions;
    private static GameOptionsClassic bestOfOptions;

    public GameOptionsClassic() {

    }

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

    public int getStartingScore() {
        return startingScore;
    }

    public void setStartingScore(int startingScore) {
        this.startingScore = startingScore;
    }

    public boolean isDoubleIn() {
        return doubleIn;
    }

    public boolean isTieBreakEnabled() {
        return tieBreakEnabled;
    }

    public void setDoubleIn(boolean doubleIn) {
        this.doubleIn = doubleIn;
    }

    public void setTieBreakEnabled(boolean tieBreakEnabled) {
        this.tieBreakEnabled = tieBreakEnabled;
    }

    public LegsType getLegsType() {
        return legsType;
    }

    public void setLegsType(LegsType legsType) {
        this.legsType = legsType;
        Logger.log("Leg type: " + this.legsType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match readFromParcel exactly, because a Parcel gives values back
        // by position; booleans go as 1 or 0 and legsType as its constant name, so legsType must
        // be non-null before parceling.
        dest.writeInt(this.getSets());
        dest.writeInt(this.getLegsInSet());
        dest.writeInt(this.getStartingScore());
        dest.writeInt(this.isDoubleIn() ? 1 : 0);
        dest.writeInt(this.isTieBreakEnabled() ? 1 : 0);
        dest.writeString(this.getLegsType().name());
    }

    private void readFromParcel(Parcel in) {
        this.setSets(in.readInt());
        this.setLegsInSet(in.readInt());
        this.setStartingScore(in.readInt());
        this.setDoubleIn(in.readInt() == 1 ? true : false);
        this.setTieBreakEnabled(in.readInt() == 1 ? true : false);
        // valueOf turns the written name back into the constant; a name that is not a LegsType
        // constant throws IllegalArgumentException.
        this.setLegsType(LegsType.valueOf(in.readString()));

    }

    public static final Creator CREATOR = new Creator() {
        public GameOptionsClassic createFromParcel(Parcel in) {
            // Rebuilds the object by reading fields in the order writeToParcel wrote them.
            return new GameOptionsClassic(in);
        }

        public GameOptionsClassic[] newArray(int size) {
            return new GameOptionsClassic[size];
        }
    };

    public GameOptionsClassic(Parcel in) {
        readFromParcel(in);
    }

    public static Intent createIntent(Context context) {
        // A null result means no sets value was saved, which is the only case where the defaults
        // are used.
        GameOptionsClassic gameOptions = loadFromPreferences(context);
        if (gameOptions == null) {
            gameOptions = createDefault();
        }
        Intent gameIntent = new Intent(context, Screen_InGame_Classic.class);
        gameIntent.putExtra("teams", TeamManager.getTeams());
        gameIntent.putExtra("gameOptionsClassic", gameOptions);
        return gameIntent;
    }

    /**
     * Defaults are 2 sets of 3 legs from 501, no double-in, no tie-break and legs type FIRSTTO;
     * loadFromPreferences uses the same numbers as fallbacks for missing keys.
     */
    public static GameOptionsClassic createDefault() {
        GameOptionsClassic gameOptionsClassic = new GameOptionsClassic();
        gameOptionsClassic.setSets(2);
        gameOptionsClassic.setLegsInSet(3);
        gameOptionsClassic.setStartingScore(501);
        gameOptionsClassic.setDoubleIn(false);
        gameOptionsClassic.setTieBreakEnabled(false);
        gameOptionsClassic.setLegsType(LegsType.FIRSTTO);
        return gameOptionsClassic;
    }

    public static void saveTieBreakOptions(int sets, int legsInSet, int startingScore, boolean doubleIn, boolean tieBreakEnabled, LegsType legsType) {
        tieBreakOptions = new GameOptionsClassic();
        tieBreakOptions.setLegsInSet(legsInSet);
        tieBreakOptions.setStartingScore(startingScore);
        tieBreakOptions.setDoubleIn(doubleIn);
        tieBreakOptions.setTieBreakEnabled(tieBreakEnabled);
        tieBreakOptions.setLegsType(legsType);
        tieBreakOptions.setSets(sets);
        Logger.log("Saving tie break enabled as: " + tieBreakEnabled);
    }

    /**
     * Always stores a single set with legs type BESTOF; tieBreakEnabled is not set, so it keeps
     * the field default false.
     */
    public static void saveBestOfOptions(int legsInSet, int startingScore, boolean doubleIn) {
        bestOfOptions = new GameOptionsClassic();
        bestOfOptions.setLegsInSet(legsInSet);
        bestOfOptions.setStartingScore(startingScore);
        bestOfOptions.setDoubleIn(doubleIn);
        bestOfOptions.setLegsType(LegsType.BESTOF);
        bestOfOptions.setSets(1);
    }

    /**
     * Writes one object inside a JSON array, the shape fromJson reads; returns null if a put fails
     * with JSONException.
     */
    public static String toJson(GameOptionsClassic options) {
        JSONArray optionsJson = new JSONArray();
        JSONObject item = new JSONObject();
        try {
            item.put("sets", options.getSets());
            item.put("legsInSet", options.getLegsInSet());
            // legsType is written with name(), so it must be non-null here.
            item.put("legsType", options.getLegsType().name());
            item.put("doubleIn", options.isDoubleIn());
            item.put("startingScore", options.getStartingScore());
            item.put("tieBreakEnabled", options.isTieBreakEnabled());
            optionsJson.put(item);
            return optionsJson.toString();
        } catch (JSONException e) {
            Logger.log("Problem saving game options as JSON: " + e.getMessage());
        }
        return null;
    }

    public static GameOptionsClassic getBestOfOptions() {
        return bestOfOptions;
    }

    public static GameOptionsClassic getTieBreakOptions() {
        return tieBreakOptions;
    }

    /**
     * The sets key acts as the marker that settings were saved: when it is absent the method
     * returns null even if the other keys exist.
     */
    public static GameOptionsClassic loadFromPreferences(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        GameOptionsClassic options = new GameOptionsClassic();
        GameOptionsClassic loadedOptions = null;
        int sets = prefs.getInt("gameConfigX01SetsDefault", -1);
        if (sets != -1) {
            loadedOptions = new GameOptionsClassic();
            // The sets key is known to be present, so its fallback 2 never applies; the other
            // fallbacks apply only when those keys are missing alongside a saved sets value.
            loadedOptions.setSets(prefs.getInt("gameConfigX01SetsDefault", 2));
            loadedOptions.setLegsInSet(prefs.getInt("gameConfigX01LegsDefault", 3));
            loadedOptions.setStartingScore(prefs.getInt("gameConfigX01ScoreDefault", 501));
            // Legs type is stored by constant name under legType; an unknown name throws
            // IllegalArgumentException from valueOf.
            loadedOptions.setLegsType(LegsType.valueOf(prefs.getString("legType", LegsType.FIRSTTO.name())));
            loadedOptions.setDoubleIn(prefs.getBoolean("gameConfigX01DoubleIn", false));
            loadedOptions.setTieBreakEnabled(prefs.getBoolean("gameConfigX01TieBreakEnabled", false));
        }

        return loadedOptions;
    }

    /**
     * Builds options from the first array element only and returns inside the loop, so later
     * elements are ignored; an empty array, text that is not a JSON array, or a missing required
     * key yields null after logging.
     */
    public static GameOptionsClassic fromJson(String json) {
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                Logger.log("In loop");
                GameOptionsClassic options = new GameOptionsClassic();
                options.setSets(arr.getJSONObject(i).getInt("sets"));
                options.setLegsInSet(arr.getJSONObject(i).getInt("legsInSet"));
                options.setLegsType(LegsType.valueOf(arr.getJSONObject(i).getString("legsType")));
                options.setDoubleIn(arr.getJSONObject(i).getBoolean("doubleIn"));
                options.setStartingScore(arr.getJSONObject(i).getInt("startingScore"));
                // tieBreakEnabled is optional: when the key is absent it stays false.
                if (arr.getJSONObject(i).has("tieBreakEnabled")) {
                    options.setTieBreakEnabled(arr.getJSONObject(i).getBoolean("tieBreakEnabled"));
                }
                return options;
            }
        } catch (JSONException e) {
            Logger.log("Problem getting JSON game options: " + e.getMessage());
        }
        Logger.log("Returned null");
        return null;
    }

}

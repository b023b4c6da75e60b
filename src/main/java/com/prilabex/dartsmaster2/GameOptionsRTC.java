/*
 * Holds the round-the-clock target list as one JSON string so it can be parcelled and stored as
 * plain text. createIntent takes the list saved in SharedPreferences, or the default list encoded
 * by toJson when none is saved, and passes it with the team list to Screen_InGame_RoundTheClock.
 * toJson and fromJson convert between that string and a list of SetupChoice entries, each a Ring
 * and a Segment stored under the keys Bed and SEGMENT. fromJson also keeps its result in the
 * static shotList, which is shared by every caller and replaced once the input parses as a JSON
 * array.
 */
package com.prilabex.dartsmaster2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.prilabex.dartsmaster2.activities.Screen_InGame_RoundTheClock;
import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.Segment;
import com.prilabex.dartsmaster2.social.TeamManager;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameOptionsRTC implements Parcelable {

    /**
     * The whole target list in the form toJson writes; it is the only state that gets parcelled.
     */
    private String shotListJson;

    private static ArrayList shotList;

    public GameOptionsRTC() {

    }

    public static Intent createIntent(Context context) {
        GameOptionsRTC gameOptionsRTC = GameOptionsRTC.loadFromPreferences(context);
        if (gameOptionsRTC == null) {
            gameOptionsRTC = GameOptionsRTC.createDefault();
        }
        Intent intent = new Intent(context, Screen_InGame_RoundTheClock.class);
        intent.putExtra("teams", TeamManager.getTeams());
        intent.putExtra("gameOptionsRTC", gameOptionsRTC);
        return intent;
    }

    /**
     * A missing gameConfigRTCShotListJSON key returns null so createIntent can fall back to the
     * default list; the stored string is neither parsed nor checked here.
     */
    public static GameOptionsRTC loadFromPreferences(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        GameOptionsRTC options = new GameOptionsRTC();
        GameOptionsRTC loadedOptions = null;
        String shotListJson = prefs.getString("gameConfigRTCShotListJSON", null);
        if (shotListJson != null) {
            loadedOptions = new GameOptionsRTC();
            loadedOptions.setShotListJson(prefs.getString("gameConfigRTCShotListJSON", null));
        }

        return loadedOptions;
    }

    public static GameOptionsRTC createDefault() {
        GameOptionsRTC gameOptionsRTC = new GameOptionsRTC();
        // The default targets are built as SetupChoice objects and encoded at once, so the
        // instance holds only the JSON text.
        gameOptionsRTC.setShotListJson(toJson(defaultShotList()));
        return gameOptionsRTC;
    }

    public static ArrayList fromJson(String json) {
        try {
            JSONArray arr = new JSONArray(json);
            // Assigned before the loop, so a JSONException partway through leaves the static list
            // holding the entries read so far while the method returns null.
            shotList = new ArrayList();
            for (int i = 0; i < arr.length(); i++) {
                SetupChoice shot = new SetupChoice();
                shot.setRing(Ring.valueOf(arr.getJSONObject(i).getString("Bed")));
                // The segment text FIFTHTEEN is mapped to Segment.FIFTEEN by hand instead of
                // through valueOf; any other text must be an exact Segment constant name, or
                // valueOf throws IllegalArgumentException, which this catch does not handle.
                if ("FIFTHTEEN".equals(arr.getJSONObject(i).getString("SEGMENT"))) {
                    shot.setSegment(Segment.FIFTEEN);
                } else {
                    shot.setSegment(Segment.valueOf(arr.getJSONObject(i).getString("SEGMENT")));
                }
                shotList.add(shot);
            }
            return shotList;
        } catch (JSONException e) {
            Logger.log("There was a problem retrieving your saved shot list for round the clock.");
        }
        return null;
    }

    /**
     * A round trip with fromJson relies on toString of Ring and Segment giving the constant name
     * that valueOf accepts. Every element must be a SetupChoice, or taking it from the typed
     * iterator throws ClassCastException; a JSONException from put returns null.
     */
    public static String toJson(ArrayList shotList) {
        JSONArray arr = new JSONArray();
        try {
            Iterator<SetupChoice> iter = shotList.iterator();
            while (iter.hasNext()) {
                SetupChoice next = iter.next();
                JSONObject item = new JSONObject();
                item.put("Bed", next.getRing().toString());
                item.put("SEGMENT", next.getSegment().toString());
                arr.put(item);
            }
        } catch (JSONException e) {
            Logger.log("There was a problem saving the round the clock shot list.");
            return null;
        }
        return arr.toString();
    }

    /**
     * Builds 22 targets in order: SINGLE on ONE through TWENTY, then DOUBLE on OUTERBULL and
     * TREBLE on BULL. A new SetupChoice is made for each entry, so no two list slots share an
     * object.
     */
    public static ArrayList defaultShotList() {
        ArrayList shotList = new ArrayList();
        SetupChoice shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.ONE);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.TWO);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.THREE);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.FOUR);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.FIVE);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.SIX);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.SEVEN);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.EIGHT);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.NINE);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.TEN);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.ELEVEN);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.TWELVE);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.THIRTEEN);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.FOURTEEN);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.FIFTEEN);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.SIXTEEN);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.SEVENTEEN);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.EIGHTEEN);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.NINETEEN);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.SINGLE);
        shot.setSegment(Segment.TWENTY);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.DOUBLE);
        shot.setSegment(Segment.OUTERBULL);
        shotList.add(shot);
        shot = new SetupChoice();
        shot.setRing(Ring.TREBLE);
        shot.setSegment(Segment.BULL);
        shotList.add(shot);
        return shotList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the JSON string is parcelled, and readFromParcel reads it back; a null string comes
        // through as null.
        dest.writeString(this.getShotListJson());
    }

    private void readFromParcel(Parcel in) {
        this.setShotListJson(in.readString());
    }

    public static final Creator CREATOR = new Creator() {
        public GameOptionsRTC createFromParcel(Parcel in) {
            return new GameOptionsRTC(in);
        }

        public GameOptionsRTC[] newArray(int size) {
            return new GameOptionsRTC[size];
        }
    };

    public GameOptionsRTC(Parcel in) {
        readFromParcel(in);
    }

    public String getShotListJson() {
        return shotListJson;
    }

    public void setShotListJson(String shotListJson) {
        this.shotListJson = shotListJson;
    }
}

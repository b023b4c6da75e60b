/*
 * Carries the three choices for one statistics page, each set through a setter. writeToParcel
 * writes them in a fixed order: the entrant as a nested Parcelable, then the two enum names.
 * CREATOR reads them back in the same order into a new object. The no-argument constructor leaves
 * every field null.
 */
package com.prilabex.dartsmaster2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What one statistics page shows: the player or team, the game mode and the display mode. It is
 * parcelled so the pages survive the screen being recreated.
 */
public class StatisticsFragmentDataObject implements Parcelable {

    /**
     * Must be a Parcelable subclass such as Player or Team, because writeToParcel casts it.
     */
    private TeamOrPlayerBase teamOrPlayer;
    private GameMode gameMode;
    private DisplayMode displayMode;

    public StatisticsFragmentDataObject() {

    }

    public TeamOrPlayerBase getTeamOrPlayer() {
        return teamOrPlayer;
    }

    /**
     * The same value as getTeamOrPlayer.
     */
    public TeamOrPlayerBase getStatistics() {
        return teamOrPlayer;
    }

    public void setStatistics(TeamOrPlayerBase teamOrPlayer) {
        this.teamOrPlayer = teamOrPlayer;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Player and Team are both Parcelable; the enums are written by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable((Parcelable) teamOrPlayer, flags);
        // gameMode and displayMode must be set before writing, since name() on a null enum throws
        // NullPointerException.
        dest.writeString(gameMode.name());
        dest.writeString(displayMode.name());
    }

    public static final Parcelable.Creator<StatisticsFragmentDataObject> CREATOR = new Parcelable.Creator<StatisticsFragmentDataObject>() {
        public StatisticsFragmentDataObject createFromParcel(Parcel in) {
            StatisticsFragmentDataObject o = new StatisticsFragmentDataObject();
            // This class's loader is passed so the Parcel can find the nested Player or Team
            // creator.
            o.teamOrPlayer = in.readParcelable(StatisticsFragmentDataObject.class.getClassLoader());
            // Read in write order. valueOf throws IllegalArgumentException for a name that no
            // constant matches.
            o.gameMode = GameMode.valueOf(in.readString());
            o.displayMode = DisplayMode.valueOf(in.readString());
            return o;
        }

        public StatisticsFragmentDataObject[] newArray(int size) {
            return new StatisticsFragmentDataObject[size];
        }
    };
}

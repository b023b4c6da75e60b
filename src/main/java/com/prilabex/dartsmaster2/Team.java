/*
 * Keeps an ordered player list and an index marking whose turn it is. nextPlayer and
 * previousPlayer move the index round the list, and getActivePlayer reads it. The name and id come
 * from TeamOrPlayerBase. The parcel form writes the name, id, players and index, and the Parcel
 * constructor reads them back in that order.
 */
package com.prilabex.dartsmaster2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A side in a game: a named list of players taking turns. A one-versus-one game wraps each player
 * in a team of one. Parcelable, since the game screens read the "teams" extra as a parcelable
 * list.
 */
public class Team extends TeamOrPlayerBase implements Parcelable
{
    /**
     * The list order is the throwing order that nextPlayer and previousPlayer follow.
     */
    private ArrayList<Player> players = new ArrayList<Player>();
    /** Index in players of the player now throwing. */
    private int activeIndex = 0;

    public Team(String name)
    {
        this.name = name;
    }

    public void addPlayer(Player player)
    {
        players.add(player);
    }

    /**
     * Returns the held list itself, so callers can add and remove players through it.
     */
    public ArrayList<Player> getPlayers()
    {
        return players;
    }

    public int getPlayerCount()
    {
        return players.size();
    }

    /**
     * The player now throwing, or null for a team without players.
     */
    public Player getActivePlayer()
    {
        // activeIndex must be below the player count; removing players through the list from
        // getPlayers does not adjust it.
        return players.isEmpty() ? null : players.get(activeIndex);
    }

    /**
     * Selects this team's own member with the id of the given player, so callers may pass a copy
     * loaded from the database. A player who is not a member leaves the selection as it is.
     */
    public void setActivePlayer(Player player)
    {
        for (int i = 0; i < players.size(); i++)
        {
            // Matches by id, not by reference. Because the loop never stops early, the last member
            // with a matching id is selected.
            if (players.get(i).getId() == player.getId())
            {
                activeIndex = i;
            }
        }
    }

    /**
     * Passes the turn to the next player, from the last back to the first.
     */
    public void nextPlayer()
    {
        // With three players the turn goes 0, 1, 2, 0. An empty team stays at 0.
        activeIndex = (activeIndex + 1 < players.size()) ? activeIndex + 1 : 0;
    }

    /**
     * Gives the turn back to the previous player, from the first to the last.
     */
    public void previousPlayer()
    {
        // With three players the turn goes 0, 2, 1. An empty team stays at 0 because of Math.max.
        activeIndex = (activeIndex > 0) ? activeIndex - 1 : Math.max(0, players.size() - 1);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Read back in the same order by the Parcel constructor.
        dest.writeString(name);
        dest.writeInt(id);
        // Each player is written through its own writeToParcel and read back through
        // Player.CREATOR.
        dest.writeTypedList(players);
        dest.writeInt(activeIndex);
    }

    public Team(Parcel in)
    {
        name = in.readString();
        id = in.readInt();
        // Appends into the list that the field initialiser has already created.
        in.readTypedList(players, Player.CREATOR);
        activeIndex = in.readInt();
    }

    public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>()
    {
        public Team createFromParcel(Parcel in)
        {
            return new Team(in);
        }

        public Team[] newArray(int size)
        {
            return new Team[size];
        }
    };
}

/*
 * Static team bookkeeping that holds a shared team list and current team. Its helpers walk a list
 * of Team objects to flatten their players, filter teams by whether any player has isNpc() false,
 * read names, or query the database for teams whose players are not already playing. The lists are
 * raw ArrayLists cast element by element to Team and Player, so any other element type fails with
 * ClassCastException. Because the state is static, every caller sees the same list and current
 * team.
 */
package com.prilabex.dartsmaster2.social;

import android.content.Context;

import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;

import java.util.ArrayList;
import java.util.Iterator;

public class TeamManager {
    
    /**
     * This is null until resetTeams or setTeams runs. setTeams stores the caller's list itself, so
     * later changes to that list show through getTeams.
     */
    private static ArrayList<Team> teams;
    private static Team currentTeam;
    
    public static void resetTeams() {
        teams = new ArrayList();
    }
    
    public static ArrayList<Team> getTeams() {
        return teams;
    }

    public static void setTeams(ArrayList teams) {
        TeamManager.teams = teams;
    }
    
    /**
     * Flattens the teams into player ids, in team order and then player order. A player listed in
     * two teams yields its id twice.
     */
    public static ArrayList getPlayerIds(ArrayList teamList) {
        ArrayList playerIds = new ArrayList();
        Iterator itr = teamList.iterator();
        while (itr.hasNext()) {
            Team t = (Team) (itr.next());
            Iterator itr2 = t.getPlayers().iterator();
            while (itr2.hasNext()) {
                Player p = (Player) (itr2.next());
                playerIds.add(p.getId());
            }
        }
        return playerIds;
    }
    
    /**
     * Same walk as getPlayerIds, but it collects the Player objects themselves.
     */
    public static ArrayList getPlayers(ArrayList teamList) {
        ArrayList playerIds = new ArrayList();
        Iterator itr = teamList.iterator();
        while (itr.hasNext()) {
            Team t = (Team) (itr.next());
            Iterator itr2 = t.getPlayers().iterator();
            while (itr2.hasNext()) {
                Player p = (Player) (itr2.next());
                playerIds.add(p);
            }
        }
        return playerIds;
    }

    /**
     * Returns true at the first player anywhere whose isNpc() is false. An empty list, or teams
     * with no players, gives false.
     */
    public static boolean hasFinishedTeam(ArrayList teamsToPlay) {
        Iterator itr = teamsToPlay.iterator();
        while (itr.hasNext()) {
            Team team = (Team) (itr.next());
            Iterator itr2 = team.getPlayers().iterator();
            while (itr2.hasNext()) {
                Player p = (Player) (itr2.next());
                if (!p.isNpc()) {
                    return true;
                }
            }
        }
        return false;
    }
    
    // Teams from the database that share no player name with the given teams.
    public static ArrayList getAvailableTeams(Context ctx, ArrayList teamsToPlay) {
        DatabaseAccess da = new DatabaseAccess(ctx);
        ArrayList teams = new ArrayList();
        // A null list skips filtering and returns every stored team.
        if (teamsToPlay != null) {
            ArrayList playingPlayers = new ArrayList();
            Iterator itr = teamsToPlay.iterator();
            while (itr.hasNext()) {
                Team t = (Team) (itr.next());
                Iterator itr2 = t.getPlayers().iterator();
                while (itr2.hasNext()) {
                    Player p = (Player) (itr2.next());
                    playingPlayers.add(p);
                }
            }
            ArrayList<Team> allTeams = da.getAllTeams();
            Iterator itr3 = allTeams.iterator();
            while (itr3.hasNext()) {
                Team t = (Team) (itr3.next());
                boolean playerFound = false;
                Iterator itrTeam = t.getPlayers().iterator();
                // Players are matched by name with equals, not by identity. The labelled break
                // leaves both inner loops at the first shared name, so a stored team holding any
                // name already playing is dropped.
                itr: while (itrTeam.hasNext()) {
                    Player playerTeam = (Player) (itrTeam.next());
                    Iterator itr4 = playingPlayers.iterator();
                    while (itr4.hasNext()) {
                        Player playerPlaying = (Player) (itr4.next());
                        if (playerPlaying.getName().equals(playerTeam.getName())) {
                            playerFound = true;
                            break itr;
                        }
                    }
                }
                if (!playerFound) {
                    teams.add(t);
                }
            }
        } else {
            teams.addAll(da.getAllTeams());
        }
        // The database handle is closed before returning in both branches.
        da.close();
        return teams;
    }
    
    /**
     * A team is included once if any of its players has isNpc() false. The break prevents the
     * same team being added twice.
     */
    public static ArrayList getTeamsWithActivePlayers(ArrayList teamList) {
        ArrayList teams = new ArrayList();
        Iterator itr = teamList.iterator();
        while (itr.hasNext()) {
            Team t = (Team) (itr.next());
            Iterator itr2 = t.getPlayers().iterator();
            while (itr2.hasNext()) {
                Player p = (Player) (itr2.next());
                if (!p.isNpc()) {
                    teams.add(t);
                    break;
                }
            }
        }
        return teams;
    }
    
    public static CharSequence[] getTeamNames(ArrayList teamsToPlay) {
        // Array positions match list positions, so index i names teamsToPlay.get(i).
        CharSequence[] teams = new CharSequence[teamsToPlay.size()];
        for (int i = 0; i < teamsToPlay.size(); i++) {
            teams[i] = ((Team) teamsToPlay.get(i)).getName();
        }
        return teams;
    }

    /**
     * currentTeam starts null and only changes through setCurrentTeam.
     */
    public static Team getCurrentTeam() {
        return currentTeam;
    }

    public static void setCurrentTeam(Team currentTeam) {
        TeamManager.currentTeam = currentTeam;
    }
}

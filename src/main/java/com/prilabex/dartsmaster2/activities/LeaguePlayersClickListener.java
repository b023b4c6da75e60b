/*
 * Opens the participant chooser for league creation. For 1-vs-1 this is the player selector,
 * seeded with the ids of players TeamManager already holds. For team games it is the team picker,
 * or a message when no team is available.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.social.TeamManager;

import java.util.ArrayList;

class LeaguePlayersClickListener implements View.OnClickListener 
{
    
    final Screen_CreateLeague screen; 
    LeaguePlayersClickListener(Screen_CreateLeague screen)
    {
        this.screen = screen; 
    }
    
    public void onClick(View v) 
    {
        if (screen.gameMode == MatchFormat.ONEVSONE)
        {
            screen.startPlayerSelect(Screen_CreateLeague.PLAYER_REQUEST_CODE, false, TeamManager.getPlayerIds(TeamManager.getTeams()));
        }
        else
        {
            ArrayList<Team> eligibleTeams = TeamManager.getAvailableTeams(screen, TeamManager.getTeams());
            // getAvailableTeams filters TeamManager's teams for this screen. When the filtered
            // list yields no names, a message is shown instead of an empty picker.
            if (TeamManager.getTeamNames(eligibleTeams).length == 0)
            {
                screen.showNoAvailableTeamsMessage();
            }
            else
            {
                screen.showTeamPicker();
            }
        }
    }
}

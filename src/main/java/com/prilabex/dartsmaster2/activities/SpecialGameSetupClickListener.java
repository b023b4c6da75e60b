/*
 * Opens the participant chooser on the special-game setup screen and then calls
 * screen.validateSetup. For 1-vs-1 it opens the player selector with the ids already held. For
 * teams it opens the team picker, or shows a message when no team is available.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.social.TeamManager;

import java.util.ArrayList;

class SpecialGameSetupClickListener implements View.OnClickListener 
{

    final Screen_CreateSpecialGameTypeBase screen; 
    SpecialGameSetupClickListener(Screen_CreateSpecialGameTypeBase screen)
    {
        this.screen = screen; 
    }
    
    public void onClick(View v) 
    {
        if (screen.gameMode == MatchFormat.ONEVSONE)
        {
            screen.startPlayerSelect(Screen_CreateSpecialGameTypeBase.PLAYER_REQUEST_CODE, false, TeamManager.getPlayerIds(TeamManager.getTeams()));
        }
        else
        {
            ArrayList<Team> eligibleTeams = TeamManager.getAvailableTeams(screen, TeamManager.getTeams());
            if (TeamManager.getTeamNames(eligibleTeams).length == 0)
            {
                screen.showNoAvailableTeamsMessage();
                // The no-teams case returns early, so validateSetup is skipped only here.
                return;
            }
            else
            {
                screen.showTeamPicker();
            }
        }
        // validateSetup runs right after the selector or picker has been opened.
        screen.validateSetup();
    }
}

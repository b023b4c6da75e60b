/*
 * Maps the league screen's 1-vs-1 and team radio buttons to screen.gameMode, then clears
 * TeamManager's teams and refreshes the screen's buttons.
 */
package com.prilabex.dartsmaster2.activities;

import android.widget.RadioGroup;

import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.social.TeamManager;

class LeagueTypeCheckedListener implements RadioGroup.OnCheckedChangeListener
{    

    final Screen_CreateLeague screen; 
    LeagueTypeCheckedListener(Screen_CreateLeague screen)
    {
        this.screen = screen; 
    }
    
    public void onCheckedChanged(RadioGroup group, int checkedId) 
    {
        
        if (checkedId == R.id.rdo_screen_createleague_1vs1)
        {
            screen.gameMode = MatchFormat.ONEVSONE;           
        }           
        else if (checkedId == R.id.rdo_screen_createleague_team)
        {
            screen.gameMode = MatchFormat.TEAMGAME;           
        }            
        
        // This runs for any checked id, so players or teams chosen under the previous format are
        // dropped. An unknown id leaves gameMode unchanged.
        TeamManager.resetTeams();
        screen.refreshButtons();            
    }
    
}

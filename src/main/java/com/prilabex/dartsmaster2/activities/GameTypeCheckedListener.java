/*
 * Maps the special-game screen's 1-vs-1 and team radio buttons to screen.gameMode, then clears
 * TeamManager's teams and refreshes the screen's buttons.
 */
package com.prilabex.dartsmaster2.activities;

import android.widget.RadioGroup;

import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.social.TeamManager;

class GameTypeCheckedListener implements RadioGroup.OnCheckedChangeListener 
{
    
    final Screen_CreateSpecialGameTypeBase screen; 
    GameTypeCheckedListener(Screen_CreateSpecialGameTypeBase screen)
    {
        this.screen = screen; 
    }
    
    public void onCheckedChanged(RadioGroup group, int checkedId) 
    {
        if (checkedId == R.id.rdo_1vs1)
        {
            screen.gameMode = MatchFormat.ONEVSONE;
        }           
        else if (checkedId == R.id.rdo_team)
        {
            screen.gameMode = MatchFormat.TEAMGAME;
        }            
        
        // The reset runs for any checked id. An id other than the two radios still clears the
        // teams but leaves gameMode as it was.
        TeamManager.resetTeams();
        screen.refreshButtons();
    }
}

/*
 * Shows the league or knockout rules dialog according to screen.gameType, then calls
 * screen.prepareTeams.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

class SpecialGameRulesClickListener implements View.OnClickListener 
{
    
    final Screen_CreateSpecialGameTypeBase screen; 
    SpecialGameRulesClickListener(Screen_CreateSpecialGameTypeBase screen)
    {
        this.screen = screen; 
    }
    
    public void onClick(View v) 
    {
        if (screen.gameType == SpecialGameType.LEAGUE)
        {
            screen.showInfoDialog("Rules", Screen_CreateSpecialGameTypeBase.getLeagueRules());
        }
        else if (screen.gameType == SpecialGameType.KNOCKOUT)
        {
            screen.showInfoDialog("Rules", Screen_CreateSpecialGameTypeBase.getKnockoutRules());
        }
        
        // prepareTeams runs even when gameType matches neither branch and no dialog was shown.
        screen.prepareTeams();
    }
}

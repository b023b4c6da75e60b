/*
 * Shows Screen_CreateLeague's static league rules text in an info dialog titled "Rules".
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

class LeagueRulesClickListener implements View.OnClickListener 
{
    
    final Screen_CreateLeague screen; 
    LeagueRulesClickListener(Screen_CreateLeague screen)
    {
        this.screen = screen; 
    }
    
    public void onClick(View v) 
    {
        screen.showInfoDialog("Rules", Screen_CreateLeague.getLeagueRules());
    }
}

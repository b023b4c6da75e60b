/*
 * Opens the classic game options screen with isLeague set to true, so the options being edited are
 * the league's.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Intent;
import android.view.View;

class LeagueGameOptionsClickListener implements View.OnClickListener 
{
    
    final Screen_CreateLeague screen; 
    LeagueGameOptionsClickListener(Screen_CreateLeague screen)
    {
        this.screen = screen; 
    }
    
    public void onClick(View v) 
    {
        Intent intent = new Intent();
        intent.setClass(screen.getApplicationContext(), Screen_GameOptions_Classic.class);
        intent.putExtra("isLeague", true);
        screen.startActivity(intent);
    }
}

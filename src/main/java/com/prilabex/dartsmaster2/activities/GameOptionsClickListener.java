/*
 * Opens Screen_GameOptions_Classic from the special-game setup screen, adding isLeague=true only
 * for leagues, and then calls screen.resetState.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Intent;
import android.view.View;

class GameOptionsClickListener implements View.OnClickListener 
{
     
    final Screen_CreateSpecialGameTypeBase screen; 
    GameOptionsClickListener(Screen_CreateSpecialGameTypeBase screen)
    {
        this.screen = screen; 
    }
    
    public void onClick(View v) 
    {
        Intent intent = new Intent();
        intent.setClass(screen.getApplicationContext(), Screen_GameOptions_Classic.class);
        
        //tell the options screen that it is configuring a league
        if (screen.gameType == SpecialGameType.LEAGUE)
        {
            intent.putExtra("isLeague", true);
        }
        
        screen.startActivity(intent);  
        
        // startActivity returns straight away, so resetState runs while this screen is still in
        // front.
        screen.resetState(); 
    }
}

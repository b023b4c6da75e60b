/*
 * Validates the league or knockout setup form and, only if every check passes, calls
 * screen.startGame. It first requires TeamManager.hasFinishedTeam. The remaining checks branch on
 * gameType: a league needs best-of options and an unused league name, and a knockout needs
 * tie-break options and an unused knockout name. Each failed check shows a dialog or toast and
 * returns early.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.GameOptionsClassic;
import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.social.TeamManager;

class CreateSpecialGameClickListener implements View.OnClickListener 
{

    final Screen_CreateSpecialGameTypeBase screen; 
    CreateSpecialGameClickListener(Screen_CreateSpecialGameTypeBase screen)
    {
        this.screen = screen; 
    }
    
    public void onClick(View v) 
    {               
        if (TeamManager.hasFinishedTeam(TeamManager.getTeams()) == false)
        {
            String combination;
            if (screen.gameMode == MatchFormat.ONEVSONE)
            {
                combination = "At least one human must exist";
            }
            else
            {
                combination = "At least one human player must exist in a team";
            }
            screen.showErrorDialog("Human must exist", combination + " in the league.");
            return;
        }

        //check if the game options are valid first
        if (screen.gameType == SpecialGameType.LEAGUE)
        {
            if (GameOptionsClassic.getBestOfOptions() == null)
            {
                screen.showErrorDialog("No game options", "Please configure the game options by pressing 'Game options'.");
                return;
            }
        }
        else if (screen.gameType == SpecialGameType.KNOCKOUT)
        {
            if (GameOptionsClassic.getTieBreakOptions() == null)
            {
                screen.showErrorDialog("No game options", "Please configure the game options by pressing 'Game options'.");
                return;
            }
        }
        
       // Trimming means a name of only spaces is treated as empty.
       String specialGameName = screen.nameField.getText().toString().trim();

        if (specialGameName.length() == 0)
        {
            screen.showToast("Please enter a name.");
            return;
        }

        //check for leagues/knockouts of the same name
        if (screen.gameType == SpecialGameType.LEAGUE)
        {
            if (screen.dbHelper.isLeagueNameTaken(specialGameName))
            {
                screen.showToast("This name already exists, please choose another.");
                return;
            }
        }
        else if (screen.gameType == SpecialGameType.KNOCKOUT)
        {
            if (screen.dbHelper.isKnockoutNameTaken(specialGameName))
            {
                screen.showToast("This name already exists, please choose another.");
                return;
            }
        }

       //everything is valid, start the game
       screen.startGame();            
    }
}

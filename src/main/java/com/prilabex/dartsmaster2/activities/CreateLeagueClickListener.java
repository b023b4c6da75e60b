/*
 * Validates the league form and creates the league when tapped. Checks run in a fixed order:
 * TeamManager.hasFinishedTeam, configured best-of options, a non-empty trimmed name, and a name
 * not already taken. The first failed check shows an error dialog or toast and returns. For a
 * league that is not existing, the code then bumps a leagues-started counter kept under "leagueP"
 * and copies it to the database. Finally it creates a team or player league, opens
 * Screen_LeagueOverview with the returned id and finishes this screen.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.prilabex.dartsmaster2.GameOptionsClassic;
import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.social.TeamManager;

class CreateLeagueClickListener implements View.OnClickListener 
{

    final Screen_CreateLeague screen; 
    CreateLeagueClickListener(Screen_CreateLeague screen)
    {
        this.screen = screen; 
    }
    
    public void onClick(View v) 
    {
                
        // Only the wording of the message depends on gameMode. For ONEVSONE the dialog reads "At
        // least one human must exist in the league."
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
        
        if (GameOptionsClassic.getBestOfOptions() == null)
        {
            screen.showErrorDialog("No game options", "Please configure the league options by pressing 'Game options'.");
            return;
        }
        
        // The name is trimmed first, so a name made only of spaces counts as empty and is
        // rejected.
        String leagueName = screen.nameField.getText().toString().trim();
        if (leagueName.length() == 0)
        {
            screen.showToast("Please enter a league name.");
            return;
        }
        
        if (screen.dbHelper.isLeagueNameTaken(leagueName))
        {
            screen.showToast("League already exists, please choose another name.");
            return;
        }
        
        if (screen.isExistingLeague == false)//add one to the stored league count
        {
            // t starts from the stored count, or 0 when the key is missing or holds 0. If 3 is
            // stored, t becomes 4, which is written back and passed to setLeaguesSetting.
            int t = 0;
            if (screen.getSharedPrefs().getInt("leagueP", 0) != 0)
            {
                t = screen.getSharedPrefs().getInt("leagueP", 0);
            }
            t++;
            SharedPreferences.Editor leagueId = PreferenceManager.getDefaultSharedPreferences(screen.getBaseContext()).edit();
            leagueId.putInt("leagueP", t);
            // commit() writes synchronously. The counter is updated before the league itself is
            // created.
            leagueId.commit();
            
            screen.dbHelper.setLeaguesSetting(t);//store the number of leagues started in the database
        }
        
        //if everything checks out, create the league 
        if (screen.gameMode == MatchFormat.TEAMGAME)
        {
            // The team league is built from every team TeamManager holds. The 1-vs-1 branch below
            // flattens those teams into players instead.
            int leagueId = screen.dbHelper.createTeamLeague(leagueName, TeamManager.getTeams(), GameOptionsClassic.getBestOfOptions());
            Intent intent = new Intent();
            intent.setClass(screen.getApplicationContext(), Screen_LeagueOverview.class);
            intent.putExtra("leagueId", leagueId);
            screen.startActivity(intent);
            // The create screen is finished, so Back from the overview does not return to it.
            screen.finish();
        }
        // This is a separate if rather than an else. If gameMode matches neither format, no league
        // is created and the screen stays open.
        if (screen.gameMode == MatchFormat.ONEVSONE)
        {
            int leagueId = screen.dbHelper.createPlayerLeague(leagueName, TeamManager.getPlayers(TeamManager.getTeams()), GameOptionsClassic.getBestOfOptions());
            Intent intent = new Intent();
            intent.setClass(screen.getApplicationContext(), Screen_LeagueOverview.class);
            intent.putExtra("leagueId", leagueId);
            screen.startActivity(intent);
            screen.finish();
        } 
    }
}

/*
 * Handles a pick from the add-statistics dialog. It builds a StatisticsFragmentDataObject for the
 * chosen player or team and tags it with the screen's current game mode and display mode. It then
 * appends the object to the screen's fragmentObjects and moves the pager to the new last page.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

import com.prilabex.dartsmaster2.ParticipantKind;
import com.prilabex.dartsmaster2.StatisticsFragmentDataObject;

class AddStatisticDialogListener implements DialogInterface.OnClickListener
{

    final private ParticipantKind selectionType;
    final Screen_ViewStatistics screen; 
    AddStatisticDialogListener(Screen_ViewStatistics screen, ParticipantKind selectionType)
    {
        this.screen = screen;
        this.selectionType = selectionType; 
    } 
        
    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
        StatisticsFragmentDataObject o = new StatisticsFragmentDataObject();
        
        // which indexes playerNames or teamNames, so that array must be in the same order as the
        // dialog's list.
        if (selectionType == ParticipantKind.PLAYER)
        {
            o.setStatistics(screen.playerRepository.getPlayerByName(screen.playerNames[which]));
        }           
        else
        {
            o.setStatistics(screen.playerRepository.getTeamByName(screen.teamNames[which]));
        }           
    
        o.setGameMode(screen.currentGameMode);
        o.setDisplayMode(screen.currentMode);
        screen.fragmentObjects.add(o);
        // The adapter is notified after the add, so getCount already includes the new page.
        // getCount()-1 is then its index: with 3 pages, the pager moves to position 2.
        screen.pagerAdapter.notifyDataSetChanged();
        screen.pager.setCurrentItem((screen.pagerAdapter.getCount()-1), true);
        screen.canDeletePage = true;
                
        // The options menu is invalidated so that it is rebuilt with the new canDeletePage value.
        android.support.v4.app.ActivityCompat.invalidateOptionsMenu(screen);
    }
    
}

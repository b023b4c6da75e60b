/*
 * Stores a spinner choice into the statistics screen. It sets currentMode for the display-type
 * spinner and currentGameMode for the game-mode spinner, choosing by the selectionType given at
 * construction. It only stores the value. AddStatisticDialogListener reads both fields when it
 * creates a page, so pages already shown keep the modes they were made with.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;
import android.widget.AdapterView;

import com.prilabex.dartsmaster2.DisplayMode;
import com.prilabex.dartsmaster2.GameMode;

class StatisticsSpinnerListener implements AdapterView.OnItemSelectedListener
{

    final private StatisticSelectionType selectionType;
    final Screen_ViewStatistics screen; 
    StatisticsSpinnerListener(Screen_ViewStatistics screen, StatisticSelectionType selectionType)
    {
        this.screen = screen;
        this.selectionType = selectionType; 
    }   
  

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
    {   
        if (selectionType == StatisticSelectionType.STATISTICTYPES)
        {
            // Positions follow the order of the spinner entries. Any other position leaves
            // currentMode as it was.
            switch (pos)
            {
                case 0:
                    screen.currentMode = DisplayMode.STATISTICS;  
                    break;
                case 1:
                    screen.currentMode = DisplayMode.GRAPHS;      
                    break;
                
            };
        }
        else
        {
            // Positions must match the order of the game-mode spinner's entries: 0 classic, 1
            // cricket, 2 round the clock. Any other position leaves currentGameMode unchanged.
            switch (pos)
            {
                case 0:
                    screen.currentGameMode = GameMode.CLASSIC;        
                    break;
                case 1:
                    screen.currentGameMode = GameMode.CRICKET;        
                    break;
                case 2:
                    screen.currentGameMode = GameMode.ROUNDTHECLOCK;  
                    break;
            };
        }
    }

    /**
     * A cleared selection resets nothing, so the last chosen modes stay in effect.
     */
    public void onNothingSelected(AdapterView<?> parent) 
    {
    }
    
}

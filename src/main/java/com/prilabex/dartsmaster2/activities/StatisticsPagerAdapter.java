package com.prilabex.dartsmaster2.activities;

import android.support.v4.app.Fragment;

import com.prilabex.dartsmaster2.StatisticsFragment;
import com.prilabex.dartsmaster2.StatisticsFragmentDataObject;

    /**
     * Pages come straight from screen.statisticsPages, so the page count and titles follow that
     * list.
     */
    public class StatisticsPagerAdapter extends android.support.v4.app.g
    {

        final Screen_ViewStatistics screen; 
        public StatisticsPagerAdapter(Screen_ViewStatistics screen, android.support.v4.app.q fm) 
        {
            super(fm);              
            this.screen = screen;           
        }
        
        // -2 marks every page as changed so all pages are rebuilt
        @Override
        public int a(Object object) 
        {
               return -2;
        }

        @Override
        public Fragment a(int position) 
        {               
            // Each call builds a new fragment from the stored data object at that position.
            return StatisticsFragment.newInstance((StatisticsFragmentDataObject) screen.statisticsPages.get(position));
        }

        @Override
        public int b() 
        {            
            // The page count is the size of statisticsPages, with no extra pages added.
            return screen.statisticsPages.size();
        }

        @Override
        public CharSequence b(int position) 
        {       
                StatisticsFragmentDataObject o = (StatisticsFragmentDataObject) screen.statisticsPages.get(position);            
                // A null entry in statisticsPages stands for the help page.
                if(o == null)
                {
                    return "Help";
                }   
                else
                {
                    // Titles read as "name - mode", for example a player's name followed by the
                    // game mode's name.
                    return o.getStatistics().getName() + " - " + screen.database.getModeName(o.getGameMode());
                }           
        }
}

package com.prilabex.dartsmaster2.activities;

import android.support.v4.app.Fragment;

import com.prilabex.dartsmaster2.StatisticsFragment;
import com.prilabex.dartsmaster2.StatisticsFragmentDataObject;

    /**
     * Pages come straight from screen.fragmentObjects, so the page count and titles follow that
     * list.
     */
    public class StatisticsPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter
    {

        final Screen_ViewStatistics screen; 
        public StatisticsPagerAdapter(Screen_ViewStatistics screen, android.support.v4.app.FragmentManager fm) 
        {
            super(fm);              
            this.screen = screen;           
        }
        
        // POSITION_NONE marks every page as changed so all pages are rebuilt
        @Override
        public int getItemPosition(Object object) 
        {
               return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) 
        {               
            // Each call builds a new fragment from the stored data object at that position.
            return StatisticsFragment.newInstance((StatisticsFragmentDataObject) screen.fragmentObjects.get(position));
        }

        @Override
        public int getCount() 
        {            
            // The page count is the size of fragmentObjects, with no extra pages added.
            return screen.fragmentObjects.size();
        }

        @Override
        public CharSequence getPageTitle(int position) 
        {       
                // support-v4 r7's PagerTitleStrip still asks for the old position once the last
                // page has been deleted
                if(position >= screen.fragmentObjects.size())
                {
                    return null;
                }
                StatisticsFragmentDataObject o = (StatisticsFragmentDataObject) screen.fragmentObjects.get(position);            
                // A null entry in fragmentObjects stands for the help page.
                if(o == null)
                {
                    return "Help";
                }   
                else
                {
                    // Titles read as "name - mode", for example a player's name followed by the
                    // game mode's name.
                    return o.getStatistics().getName() + " - " + screen.playerRepository.getGameTypeFriendlyName(o.getGameMode());
                }           
        }
}

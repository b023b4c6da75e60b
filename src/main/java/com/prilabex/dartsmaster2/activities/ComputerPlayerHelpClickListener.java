/*
 * Shows a help dialog for whichever computer-player skill icon was tapped. It works by matching
 * the clicked view against the screen's icon fields. Each branch passes showHelpDialog seven
 * values: a title, a body that may contain <b> markup, an example shot, and then two pairs of a
 * likelihood label and the result it leads to. A view that matches none of the icons shows no
 * dialog.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

class ComputerPlayerHelpClickListener implements View.OnClickListener 
{
    
    final Screen_EditComputerPlayer screen;    
    ComputerPlayerHelpClickListener(Screen_EditComputerPlayer screen)
    {
        this.screen = screen;    
    }
   
    
    public void onClick(View v) 
    {
        // The comparison uses identity (==), so v must be the exact view object stored on the
        // screen. A different view with the same id would not match.
        if (v == screen.missOrBounceOutIcon)
        {
            // This body contrasts missing the board entirely with hitting the board in the wrong
            // place. The two outcome pairs show "Very likely" leading to a miss and "Minimal"
            // leading to a hit.
            screen.showHelpDialog("Miss or bounce out", "This determines how often the computer will either miss completely (throw the dart outside of the dart board) or have a bounce out. This is <b>different</b> to missing the intended target but still hitting the dart board. Generally the number will very low, even for novice players. For experienced players it should be minimal. Even the pro\'s can get bounceouts so realistically this number shouldn\'t ever be 0 but 1 should suffice.", "Single 20", "Very likely", "Computer misses.", "Minimal", "Computer hits the dart board, <b>but not necessary</b> the intended shot.");
        }            
        else if (v == screen.singleNumberIcon)
        { 
            // This setting decides only the segment (20 versus 5 in the example). The single,
            // double or treble bed within that segment is decided by the bed settings handled in
            // the branches below.
            screen.showHelpDialog("Hit the desired segment", "This determines whether the computer will hit the desired shot, regardless of the bed they\'re attempting to hit. So if the computer is after 20, whether the computer hits that segment is determined by this number. The bed that is then hit (single, double or treble) is calculated using the bed statistics below.", "20", "Very likely", "Hits 20.", "Very unlikely", "Hits 5.");
        }
        else if (v == screen.singleBedIcon)
        { 
            screen.showHelpDialog("Hit the single bed", "This determines whether when aiming for the single bed, the single bed is actually hit. The single bed is much larger than the double and treble bed so this number should generally be very high, around 85% and onwards0. If the single bed is missed, either the double or treble will be hit.", "Single 20", "Very likely", "Single 20", "Very unlikely", "Double 20");
        }
        else if (v == screen.doubleBedIcon)
        { 
            screen.showHelpDialog("Hit the double bed", "This determines whether when aiming for the double bed, the double bed is hit. For example in classic X01, doubles are used to checkout a leg.", "Double 20", "Very likely", "Double 20", "Very unlikely", "Single 20");
        }
        else if (v == screen.trebleBedIcon)
        { 
            screen.showHelpDialog("Hit the treble bed", "This determines whether when aiming for the treble bed, the treble bed is hit.", "Treble 20", "Very likely", "Treble 20", "Very unlikely", "Single 20");
        }
        else if (v == screen.nearMissIcon)
        { 
            // The text ties percent to width: each 10% allows one more segment either side of the
            // target, and 100% allows any number on the board. The example outcomes are four
            // segments from 20 (14) and one segment from 20 (1).
            screen.showHelpDialog("Near miss variance", "This determines how far from the intended shot the computer can potentially hit when missing. Generally, the lower a player with less skill will have a higher number. Pro\'s generally only miss by one segment (for example if a pro aims for treble 20 and misses, it\'s very likely to land in the 1 or 5 segment). If the number is 100%, the computer can potentially hit any number on the dart board when missing their intended shot. Each 10% represents a segment either side the intended shot.", "Single 20", "Extremely likely", "Single 14 (4 segments from intended shot)", "Extremely unlikely", "Single 1  (1 segment from intended shot)");
        }
    }
}

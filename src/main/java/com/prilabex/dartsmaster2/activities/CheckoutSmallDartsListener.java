package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

/**
 * Credits the closing darts to the active player and team after a four-to-six mark winning turn,
 * then ends the game.
 */
class CheckoutSmallDartsListener implements DialogInterface.OnClickListener
{
    final CricketConfirmListener parent;

    CheckoutSmallDartsListener(CricketConfirmListener matchEndListener)
    {
        super();
        this.parent = matchEndListener;
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        // Set the number of darts thrown
        // if press on index 0, that's 2 darts
        // if press on index 1, that's 3 darts
        switch (arg1)
        {
            // Indexes follow the item order built in CricketConfirmListener.
            case 0:
            {
                parent.cricket.getActivePlayerStats().addDarts(2);
                parent.cricket.getActiveTeamStats().addDarts(2);
                break;
            }

            case 1:
            {
                parent.cricket.getActivePlayerStats().addDarts(3);
                parent.cricket.getActiveTeamStats().addDarts(3);
                break;
            }

            // Any other index adds no darts, but the game still finishes.
            default:
            {
                break;
            }
        }
        parent.cricket.onGameCompleted();
    }
}

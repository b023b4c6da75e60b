package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

/**
 * Credits the closing darts to both teams after a four-to-six mark winning turn, then ends the
 * game.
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
                parent.cricket.getFirstTeamStats().addDarts(2);
                parent.cricket.getSecondTeamStats().addDarts(2);
                break;
            }

            case 1:
            {
                parent.cricket.getFirstTeamStats().addDarts(3);
                parent.cricket.getSecondTeamStats().addDarts(3);
                break;
            }

            // Any other index adds no darts, but the game still finishes.
            default:
            {
                break;
            }
        }
        parent.cricket.finishGame();
    }
}

package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.view.View;

import com.prilabex.dartsmaster2.Logger;

import java.util.HashMap;

/**
 * Handles the confirm button. It banks the turn's points, then either ends the game or moves to
 * the next turn.
 */
class CricketConfirmListener implements View.OnClickListener
{
    final Screen_InGame_Cricket cricket;

    // Listens for when 'confirm' is pressed so that we can
    // update the screen
    CricketConfirmListener(Screen_InGame_Cricket c)
    {
        super();
        this.cricket = c;
    }

    public void onClick(View arg0)
    {
        cricket.playSound(cricket.keypadClickSound);

        cricket.checkHighlightedRows();

        // Update score, persons turn
        if (cricket.pendingPoints > 0)
        {
            // The points go to the team whose turn it is
            if (cricket.getActiveTeam() == cricket.getTeamOne())
            {
                cricket.teamOneScore += cricket.pendingPoints;
            } else
            {
                cricket.teamTwoScore += cricket.pendingPoints;
            }
            // Only redrawn when the turn earned points.
            cricket.refreshScoreViews();
        }

        // Tally the turn's marks before refreshDisplay clears them
        cricket.applyHitTally();

        // Check for closure
        if (cricket.hasWonLeg())
        {
            // Seven or more marks need all three darts,
            // so there is nothing to ask
            if (cricket.hitsThisTurn >= 7)
            {
                // Add three darts to the active player and team
                cricket.getActivePlayerStats().addDarts(3);
                cricket.getActiveTeamStats().addDarts(3);

                cricket.onGameCompleted();
            } else if (cricket.hitsThisTurn >= 4) // Allow selection between 2 or 3
            // darts only
            {
                // A dart gives at most three marks, so four to six marks need at least two darts.
                // The dialog can't be cancelled, so onGameCompleted runs from the listener whatever is
                // picked.
                CharSequence[] items =
                { "2 darts", "3 darts" };
                AlertDialog.Builder builder = new AlertDialog.Builder(cricket);
                builder.setCancelable(false);
                builder.setTitle("Darts used to checkout?");
                builder.setItems(items, new CheckoutSmallDartsListener(this));
                AlertDialog alert = builder.create();
                alert.show();
            } else
            // Allow for all numbers of darts
            {
                // Item order must match the indexes in CheckoutDartsListener, where index 0 is one
                // dart.
                CharSequence[] items =
                { "1 dart", "2 darts", "3 darts" };
                AlertDialog.Builder builder = new AlertDialog.Builder(cricket);
                builder.setCancelable(false);
                builder.setTitle("Darts used to checkout?");
                builder.setItems(items, new CheckoutDartsListener(this));
                AlertDialog alert = builder.create();
                alert.show();
            }
        } else
        {
            // Update darts thrown & turn
            cricket.getActivePlayerStats().addDarts(3);
            cricket.getActiveTeamStats().addDarts(3);

            Logger.log("Darts thrown so far: " + cricket.getActivePlayerStats().getDartsThrown());

            // Clear the undo assist
            cricket.marksTemplate = new HashMap<>(cricket.createMarkMap());
            // The undo map is reset before the turn changes. On a closed-out game neither happens.
            cricket.advanceTurnForMode();
        }
    }
}

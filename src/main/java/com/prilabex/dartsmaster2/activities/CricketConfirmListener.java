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
        cricket.playSound(cricket.clickSound);

        cricket.checkHighlightedRows();

        // Update score, persons turn
        if (cricket.turnPoints > 0)
        {
            // The points go to the team whose turn it is
            if (cricket.getCurrentTeam() == cricket.getFirstTeam())
            {
                cricket.firstTeamPoints += cricket.turnPoints;
            } else
            {
                cricket.secondTeamPoints += cricket.turnPoints;
            }
            // Only redrawn when the turn earned points.
            cricket.updatePoints();
        }

        // Check for closure
        if (cricket.isClosedOut())
        {
            // Seven or more marks need all three darts,
            // so there is nothing to ask
            if (cricket.turnMarks >= 7)
            {
                // Add three darts to each team
                cricket.getFirstTeamStats().addDarts(3);
                // The second team gets the same darts, so both teams' dart totals stay equal.
                cricket.getSecondTeamStats().addDarts(3);

                cricket.finishGame();
            } else if (cricket.turnMarks >= 4) // Allow selection between 2 or 3
            // darts only
            {
                // A dart gives at most three marks, so four to six marks need at least two darts.
                // The dialog can't be cancelled, so finishGame runs from the listener whatever is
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
            cricket.getFirstTeamStats().addDarts(3);
            cricket.getSecondTeamStats().addDarts(3);

            Logger.log("Darts thrown so far: " + cricket.getFirstTeamStats().getDartsThrown());

            // Clear the undo assist
            cricket.undoMarks = new HashMap<>(cricket.createMarkMap());
            // The undo map is reset before the turn changes. On a closed-out game neither happens.
            cricket.nextTurn();
        }
    }
}

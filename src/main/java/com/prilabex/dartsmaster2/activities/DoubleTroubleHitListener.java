/*
 * Acts as both the Hit button's handler and the handler of the dialog it opens. The button click
 * builds a three-item list with this object as its listener. The item click writes a successful
 * attempt to the database, and then nextDouble moves to a new target.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Double Trouble: asks in how many darts the double was hit, records the hit with that many
 * attempts and moves on to another double.
 */
class DoubleTroubleHitListener implements View.OnClickListener, DialogInterface.OnClickListener
{
    final Screen_PracticeMode_DoubleTrouble activity;

    DoubleTroubleHitListener(Screen_PracticeMode_DoubleTrouble activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        new AlertDialog.Builder(activity)
                .setTitle("Double hit in")
                .setItems(new CharSequence[] { "1 dart", "2 darts", "3 darts" }, this)
                .create().show();
    }

    /**
     * Item 0 is one dart, so the darts thrown are the item's position plus one.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Example: picking "2 darts" gives which = 1, so 2 darts are recorded against the current
        // double's number.
        activity.db.recordDoubleTroubleThrow(activity.player, activity.currentDouble().getNumber(), which + 1, true);
        activity.nextDouble();
    }
}

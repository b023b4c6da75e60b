/*
 * Shows the round-the-clock shot list in an info dialog after a click sound. Each entry in the
 * screen's shot list is numbered from 1 and described by describeThrow from its segment and ring,
 * one entry per line. The dialog's OK button is wired to a ShotListDismissListener built from this
 * listener.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.view.View;

import com.prilabex.dartsmaster2.SetupChoice;

class ShotListClickListener implements View.OnClickListener
{

    final Screen_InGame_RoundTheClock activity;

    ShotListClickListener(Screen_InGame_RoundTheClock aScreen_InGame_RoundTheClock)
    {
        super();
        this.activity = aScreen_InGame_RoundTheClock;
    }

    public void onClick(View view)
    {
        activity.playSound(activity.keypadClickSound);

        StringBuilder buffer = new StringBuilder();
        SetupChoice tempSetup;
        for (int i = 0; i < activity.shotList.size(); i++)
        {
            // The cast requires every shot list entry to be a SetupChoice; any other type throws
            // ClassCastException.
            tempSetup = (SetupChoice) activity.shotList.get(i);
            buffer.append(i + 1 + ". " + activity.describeThrow(tempSetup.getSegment(), tempSetup.getRing()));

            // Check to add a line break between each part
            if (i != activity.shotList.size() - 1)
            {
                buffer.append('\n');
            }
        }

        AlertDialog alert = new AlertDialog.Builder(activity).create();
        alert.setTitle("Shot list");
        alert.setMessage(buffer.toString());
        alert.setIcon(android.R.drawable.ic_dialog_info);
        alert.setButton("OK", new ShotListDismissListener(this));
        alert.show();
    }
}

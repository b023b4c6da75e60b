package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.widget.CheckBox;

class CheckBoxConfirmListener implements DialogInterface.OnClickListener
{
    final Screen_InGame_Cricket activity;
    private final CheckBox checkBox;

    CheckBoxConfirmListener(Screen_InGame_Cricket cricketActivity, CheckBox aCheckBox)
    {
        this.activity = cricketActivity;
        this.checkBox = aCheckBox;
    }

    /**
     * Statistics are saved only if the box is ticked. The next opponent then takes team two's slot
     * and a new match starts.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Save the finished match first, while its stats are still in place
        if (checkBox.isChecked())
        {
            activity.recordStats();
        }

        // Play sound
        activity.playSound(activity.legCompleteSound);

        // Bring in the next opponent
        activity.onLegWon(activity.getTeamTwo());

        // Start the next match
        activity.initMatchState();
    }
}

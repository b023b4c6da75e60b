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
     * The preference is saved only if the box is ticked. The sound, refresh and auto update follow
     * for any button press, with refresh switched on before the update starts.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Check the box
        if (checkBox.isChecked())
        {
            activity.saveDontShowAgain();
        }

        // Play sound
        activity.playSound(activity.getStartSound());

        // Flick the switch, allow refresh
        activity.setRefreshEnabled(true);

        // Start auto update
        activity.startAutoUpdate();
    }
}

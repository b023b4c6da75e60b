/*
 * Handles the button of a dialog carrying a check box. It saves the don't-show-again choice, plays
 * the start sound, re-enables input and starts automatic turn refreshing on the round-the-clock
 * screen.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.widget.CheckBox;

class RoundClockCheckBoxListener implements DialogInterface.OnClickListener
{
    private final CheckBox checkbox;
    final Screen_InGame_RoundTheClock activity;

    RoundClockCheckBoxListener(Screen_InGame_RoundTheClock roundTheClock, CheckBox checkBox)
    {
        this.activity = roundTheClock;
        this.checkbox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Check the box
        if (checkbox.isChecked())
        {
            // Only a ticked box is saved; an unticked one leaves any stored choice as it was.
            activity.saveDontShowAgain();
        }

        // Play sound
        activity.playSound(activity.getStartSound());

        // Flick the switch, allow refresh
        activity.setInputEnabled(true);

        // Start auto update
        activity.startAutoUpdate();
    }
}

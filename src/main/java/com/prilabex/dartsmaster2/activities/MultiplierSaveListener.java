/*
 * Dialog button handler for Bully Bully settings. It parses both input boxes, updates the screen's
 * settings record, saves it through the database and redraws the display. The EditTexts come from
 * the dialog and are read only when the button is clicked.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Saves the bull and outer bull multipliers from the settings dialog. A box that doesn't hold a
 * number keeps its old multiplier.
 */
class MultiplierSaveListener implements DialogInterface.OnClickListener
{
    final Screen_PracticeMode_BullyBully activity;
    final EditText bullInput;
    final EditText outerbullInput;

    MultiplierSaveListener(Screen_PracticeMode_BullyBully activity, EditText bullInput, EditText outerbullInput)
    {
        this.activity = activity;
        this.bullInput = bullInput;
        this.outerbullInput = outerbullInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.settings.setBullMultiplier(parse(bullInput, activity.settings.getBullMultiplier()));
        activity.settings.setOuterbullMultiplier(parse(outerbullInput, activity.settings.getOuterbullMultiplier()));
        activity.database.saveBullyBullyStats(activity.settings);
        activity.updateDisplay();
    }

    /**
     * Spaces around the text are trimmed first. Blank text or "3x" fails to parse and returns
     * oldValue, while "0" or "-2" parse and are used.
     */
    private static int parse(EditText input, int oldValue)
    {
        try
        {
            return Integer.parseInt(input.getText().toString().trim());
        }
        catch (NumberFormatException e)
        {
            return oldValue;
        }
    }
}

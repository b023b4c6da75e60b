/*
 * Watches the Bully Bully wager box and, after every edit, enables or disables the set-wager
 * button by comparing the typed number with the wager stored in settings.
 */
package com.prilabex.dartsmaster2.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables Set wager only while the wager box holds a number other than the current wager.
 */
class WagerTextWatcher implements TextWatcher
{
    final Screen_PracticeMode_BullyBully activity;

    WagerTextWatcher(Screen_PracticeMode_BullyBully activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        boolean changed;
        try
        {
            // Empty or non-numeric text throws NumberFormatException; with a wager of 10, typing
            // 10 disables the button and 12 enables it. The range is checked later, by
            // SetWagerListener.
            changed = Integer.parseInt(s.toString()) != activity.settings.getWager();
        }
        catch (NumberFormatException e)
        {
            changed = false;
        }
        activity.setWagerButton.setEnabled(changed);
    }
}

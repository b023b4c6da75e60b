/*
 * Radio group listener on the knockout creation screen. It maps the checked button to an entrant
 * count and stores it on the screen. It passes that count as the minimum through the static
 * setMinimumPlayers, then refreshes the buttons.
 */
package com.prilabex.dartsmaster2.activities;

import android.widget.RadioGroup;

import com.prilabex.dartsmaster2.R;

/**
 * Sets the knockout size to 4, 8, 16 or 32 entrants. The create button is then enabled only at
 * exactly that many entries.
 */
class KnockoutParticipantsChangeListener implements RadioGroup.OnCheckedChangeListener
{

    final Screen_CreateKnockoutTable screen;
    KnockoutParticipantsChangeListener(Screen_CreateKnockoutTable screen)
    {
        this.screen = screen;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        if (checkedId == R.id.rdo_knockout_8)
        {
            screen.participantCount = 8;
        }
        else if (checkedId == R.id.rdo_knockout_16)
        {
            screen.participantCount = 16;
        }
        else if (checkedId == R.id.rdo_knockout_32)
        {
            screen.participantCount = 32;
        }
        else
        {
            // Any id not matched above falls back to 4, including the 4 button and the -1 a
            // cleared group reports.
            screen.participantCount = 4;
        }

        Screen_CreateSpecialGameTypeBase.setMinimumPlayers(screen.participantCount);
        screen.refreshButtons();
    }
}

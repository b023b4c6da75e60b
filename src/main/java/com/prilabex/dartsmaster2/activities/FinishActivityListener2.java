/*
 * Dialog button listener that closes the cricket screen by calling finish on it, whichever button
 * index is pressed.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class FinishActivityListener2 implements DialogInterface.OnClickListener
{
    final Screen_InGame_Cricket cricket;

    FinishActivityListener2(Screen_InGame_Cricket c)
    {
        super();
        this.cricket = c;
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        cricket.finish();
    }
}

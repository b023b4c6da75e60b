package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener
{
    final ShotListClickListener parent;
    
    DismissDialogListener2(ShotListClickListener aShotListClickListener)
    {
        super();
        this.parent = aShotListClickListener;
    }

    /**
     * Closes the dialog whichever button was pressed.
     */
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

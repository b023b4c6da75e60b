/*
 * Serves as a dialog listener that receives a ShotListClickListener at construction. Any button
 * press simply closes the dialog.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class ShotListDismissListener implements DialogInterface.OnClickListener
{
    /**
     * Kept from construction; onClick does not read it.
     */
    final ShotListClickListener parent;
    
    ShotListDismissListener(ShotListClickListener aShotListClickListener)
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

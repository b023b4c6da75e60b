/*
 * Dialog listener for the No button of the delete confirmation; it cancels the dialog and deletes
 * nothing.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class CancelDeleteClickListener implements DialogInterface.OnClickListener {
	final DeletePlayerClickListener parent;

	CancelDeleteClickListener(DeletePlayerClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

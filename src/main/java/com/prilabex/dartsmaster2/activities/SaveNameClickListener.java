/*
 * Save button of the name dialog: reads the name field's text when clicked, not when built, and
 * passes it to the activity's saveGame through the parent listener.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.widget.EditText;

class SaveNameClickListener implements DialogInterface.OnClickListener {
	final SaveMatchClickListener parent;
	private final EditText nameInput;
	
	SaveNameClickListener(final SaveMatchClickListener parent,
			final EditText nameInput) {
		this.parent = parent;
		this.nameInput = nameInput;
	}
	
	@Override
	public void onClick(final DialogInterface dialog,
			final int which) {
		parent.activity.saveGame(nameInput.getText().toString());
	}
}

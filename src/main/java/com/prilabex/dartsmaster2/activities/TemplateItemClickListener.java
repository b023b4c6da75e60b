/*
 * Loads the tapped computer player from the database by name and fills the edit screen's fields
 * with its values.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

import com.prilabex.dartsmaster2.Player;

class TemplateItemClickListener implements DialogInterface.OnClickListener {

	final TemplateLoadClickListener parent;
	private final CharSequence[] names;

	TemplateItemClickListener(TemplateLoadClickListener parent, CharSequence[] names) {
		this.parent = parent;
		this.names = names;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// names is the same array shown in the list, so which indexes the tapped name.
		Player player = parent.screen.database.getPlayerByName(names[which]
				.toString());
		this.parent.screen.populateFields(player);
	}
}

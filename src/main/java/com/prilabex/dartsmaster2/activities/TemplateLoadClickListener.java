package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.view.View;

/**
 * Prompts the user to choose a computer player template from a list of
 * existing computer players.
 */
class TemplateLoadClickListener implements View.OnClickListener {
	final Screen_EditComputerPlayer screen;

	TemplateLoadClickListener(Screen_EditComputerPlayer screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View view) {

		// The same names array is handed to the item listener, so a clicked index maps back to the
		// name shown.
		String[] names = screen.database.getNpcNames();

		AlertDialog.Builder builder = new AlertDialog.Builder(this.screen);

		builder.setTitle("Load computer player from template");

		builder.setItems(names, new TemplateItemClickListener(this, names));

		builder.create().show();
	}
}

/*
 * Handles a choice in the percent preset list for one computer-player statistic. indexToPercent
 * maps the list index to a percent. The field belonging to the pressed button then gets focus and,
 * unless the choice is custom, the new value.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.view.View;

import com.prilabex.dartsmaster2.R;

class StatPercentClickListener implements DialogInterface.OnClickListener {
	final ComputerPlayerDialogClickListener parent;
	private final View view;

	StatPercentClickListener(ComputerPlayerDialogClickListener parent,
			View view) {
		this.parent = parent;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index of the tapped item in the list.
		int percent = this.parent.screen.indexToPercent(which);
		// indexToPercent returns -1 for the custom entry. The field then only gets focus and
		// keeps its text, so the user types a value.
		boolean isCustom = percent == -1;

		// The view is the preset button that opened the list; its id selects the field to update.
		switch (view.getId()) {
		case R.id.btn_screeneditcomputerplayer_missorbounceout:
			parent.screen.missOrBounceOutField.requestFocus();

			if (!isCustom) {
				parent.screen.missOrBounceOutField.setText(String
						.valueOf(percent));
			}
			break;

		case R.id.btn_screeneditcomputerplayer_singlenumberpercent:
			parent.screen.singleNumberField.requestFocus();

			if (!isCustom) {
				parent.screen.singleNumberField.setText(String.valueOf(percent));
			}
			break;

		case R.id.btn_screeneditcomputerplayer_singlebedpercent:
			parent.screen.singleBedField.requestFocus();

			if (!isCustom) {
				parent.screen.singleBedField.setText(String.valueOf(percent));
			}
			break;

		case R.id.btn_screeneditcomputerplayer_doublebedpercent:
			parent.screen.doubleBedField.requestFocus();

			if (!isCustom) {
				parent.screen.doubleBedField.setText(String.valueOf(percent));
			}
			break;

		case R.id.btn_screeneditcomputerplayer_treblebedpercent:
			parent.screen.trebleBedField.requestFocus();

			if (!isCustom) {
				parent.screen.trebleBedField.setText(String.valueOf(percent));
			}
			break;

		case R.id.btn_screeneditcomputerplayer_nearmissvariancepercent:
			parent.screen.nearMissField.requestFocus();
			
			if (!isCustom) {
				parent.screen.nearMissField.setText(String.valueOf(percent));
			}
			break;
		}

		// Dismisses after every choice, custom included.
		dialog.dismiss();
	}
}

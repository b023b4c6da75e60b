package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;
import android.view.View;

import com.prilabex.dartsmaster2.R;

/**
 * Handles a pick from the percent list opened by one of the stat buttons. The button's view id
 * decides which edit field receives the value.
 */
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
		int percent = this.parent.screen.percentForIndex(which);
		// percentForIndex returns -1 for the custom entry. The field then only gets focus and
		// keeps its text, so the user types a value.
		boolean isCustom = percent == -1;

		// An id not listed here leaves every field untouched, but the dialog is still dismissed
		// below.
		switch (view.getId()) {
		case R.id.btn_screeneditcomputerplayer_missorbounceout:
			parent.screen.missOrBounceOutEdit.requestFocus();

			if (!isCustom) {
				parent.screen.missOrBounceOutEdit.setText(String
						.valueOf(percent));
			}
			break;

		case R.id.btn_screeneditcomputerplayer_singlenumberpercent:
			parent.screen.singleNumberEdit.requestFocus();

			if (!isCustom) {
				parent.screen.singleNumberEdit.setText(String.valueOf(percent));
			}
			break;

		case R.id.btn_screeneditcomputerplayer_singlebedpercent:
			parent.screen.singleBedEdit.requestFocus();

			if (!isCustom) {
				parent.screen.singleBedEdit.setText(String.valueOf(percent));
			}
			break;

		case R.id.btn_screeneditcomputerplayer_doublebedpercent:
			parent.screen.doubleBedEdit.requestFocus();

			if (!isCustom) {
				parent.screen.doubleBedEdit.setText(String.valueOf(percent));
			}
			break;

		case R.id.btn_screeneditcomputerplayer_treblebedpercent:
			parent.screen.trebleBedEdit.requestFocus();

			if (!isCustom) {
				parent.screen.trebleBedEdit.setText(String.valueOf(percent));
			}
			break;

		case R.id.btn_screeneditcomputerplayer_nearmissvariancepercent:
			parent.screen.nearMissVarianceEdit.requestFocus();
			
			if (!isCustom) {
				parent.screen.nearMissVarianceEdit.setText(String.valueOf(percent));
			}
			break;
		}

		dialog.dismiss();
	}
}

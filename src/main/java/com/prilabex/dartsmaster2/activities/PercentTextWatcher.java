/*
 * Keeps a preset button's label in step with its percent field while the user types. The typed
 * percent is mapped to an index by percentToIndex. The matching entry of likelinessOptions becomes
 * the label of the button linked to this field's view id.
 */
package com.prilabex.dartsmaster2.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.prilabex.dartsmaster2.R;

/**
 * Handles setting the percent label that belongs to the edited control.
 */
class PercentTextWatcher implements TextWatcher {
	final Screen_EditComputerPlayer screen;

	/**
	 * The edited field; its id picks which preset button is relabelled.
	 */
	private View view;

	PercentTextWatcher(Screen_EditComputerPlayer screen, View view) {
		this.screen = screen;
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();

		// An empty field is skipped, so clearing the text leaves the button label as it was.
		if (text.length() != 0) {
			// Text that is not a decimal int makes Integer.valueOf throw NumberFormatException.
			int percent = Integer.valueOf(text).intValue();
			// The returned index is used directly on likelinessOptions, so it must lie within that
			// array for any typed value.
			int index = this.screen.percentToIndex(percent);

			// An id that matches no case changes no label.
			switch (this.view.getId()) {
			case R.id.et_screeneditcomputerplayer_missorbounceout:
				this.screen.missOrBouncePresetButton.setText(this.screen.likelinessOptions[index]);
				break;
			case R.id.et_screeneditcomputerplayer_singlenumberpercent:
				this.screen.singleNumberPresetButton.setText(this.screen.likelinessOptions[index]);
				break;
			case R.id.et_screeneditcomputerplayer_singlebedpercent:
				this.screen.singleBedPresetButton.setText(this.screen.likelinessOptions[index]);
				break;
			case R.id.et_screeneditcomputerplayer_doublebedpercent:
				this.screen.doubleBedPresetButton.setText(this.screen.likelinessOptions[index]);
				break;
			case R.id.et_screeneditcomputerplayer_treblebedpercent:
				this.screen.trebleBedPresetButton.setText(this.screen.likelinessOptions[index]);
				break;
			case R.id.et_screeneditcomputerplayer_nearmissvariancepercent:
				this.screen.nearMissPresetButton.setText(this.screen.likelinessOptions[index]);
				break;
			}
		}
	}
}

/*
 * One item-selected handler is shared by the sets, legs and starting score spinners. It tells them
 * apart by comparing parent with each spinner field. It then either copies the selected number
 * into the matching value field or opens the custom value dialog for that ClassicOption.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;
import android.widget.AdapterView;

class ClassicSpinnerListener implements AdapterView.OnItemSelectedListener {
		final Screen_GameOptions_Classic screen;

		ClassicSpinnerListener(Screen_GameOptions_Classic screen) {
			this.screen = screen;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (parent == screen.setsSpinner) {
				// When isCustomOption is true, the custom value dialog opens instead of parsing
				// the item. Otherwise the item text must parse as an integer.
				if (!screen.isCustomOption(ClassicOption.SETS)) {
					// For example, selecting the item "5" sets setsValue to 5.
					screen.setsValue = Integer.valueOf(screen.setsSpinner.getSelectedItem().toString());
				}
				else {
					screen.showCustomValueDialog(ClassicOption.SETS);
				}
			}

			// Legs picked from the spinner skip the odd-number check that
			// ClassicValueInputListener applies to custom best-of values.
			if (parent == screen.legsSpinner) {
				if (!screen.isCustomOption(ClassicOption.LEGS)) {
					screen.legsValue = Integer.valueOf(screen.legsSpinner.getSelectedItem().toString());
				}
				else {
					screen.showCustomValueDialog(ClassicOption.LEGS);
				}
			}

			if (parent == screen.startingScoreSpinner) {
				// The starting score follows the same rule: a numeric item is stored directly, and
				// the custom entry opens the dialog for STARTINGSCORE.
				if (!screen.isCustomOption(ClassicOption.STARTINGSCORE)) {
					screen.startingScoreValue = Integer.valueOf(screen.startingScoreSpinner.getSelectedItem().toString());
				}
				else {
					screen.showCustomValueDialog(ClassicOption.STARTINGSCORE);
				}
			}
		}

		/**
		 * Nothing is done here, so the value fields keep their last selection.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

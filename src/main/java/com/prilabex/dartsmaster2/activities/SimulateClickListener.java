package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.ComputerStats;
import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.Segment;

class SimulateClickListener implements View.OnClickListener {
	final Screen_EditComputerPlayer screen;

	SimulateClickListener(Screen_EditComputerPlayer screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View view) {
		// Integer.valueOf in storeStatistics throws NumberFormatException on an empty field, so
		// this check must pass first.
		if (!this.screen.allStatsEntered()) {
			screen.showToast("All statistics must have a number.");
		} else {
			// The button is enabled again only from the OK button of the result dialog.
			view.setEnabled(false); // prevents multiple clicks of button
			screen.showToast("Simulating...");
			storeStatistics();
			// A new collector per run starts every counter from its initial value. It is stored on
			// the screen because onResult starts each follow-up throw through screen.simulator.
			screen.simulator = new SimulationStatsCollector(this,this.screen);
			this.screen.simulator.startThrow(Segment.TWENTY, Ring.TREBLE, 0);
		}

	}

	/**
	 * Writes into static ComputerStats fields, so the values persist beyond this screen.
	 */
	private void storeStatistics() {
		ComputerStats.singleNumber = Integer.valueOf(screen.singleNumberEdit
				.getText().toString());
		ComputerStats.singleBed = Integer.valueOf(screen.singleBedEdit
				.getText().toString());
		ComputerStats.doubleBed = Integer.valueOf(screen.doubleBedEdit
				.getText().toString());
		ComputerStats.trebleBed = Integer.valueOf(screen.trebleBedEdit
				.getText().toString());
		ComputerStats.nearMissVariance = Integer
				.valueOf(screen.nearMissVarianceEdit.getText().toString());
		ComputerStats.missOrBounceOut = Integer
				.valueOf(screen.missOrBounceOutEdit.getText().toString());
	}
}

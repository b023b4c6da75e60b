/*
 * Starts a throw simulation for a computer player. It checks that every statistic field holds a
 * number, disables the button and copies the field values into the static ComputerStats fields. It
 * then creates a SimulationStatsCollector and throws the first dart at treble 20. Further throws
 * are chained from the collector's onResult.
 */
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
		// Guards storeStatistics, which parses each field with Integer.valueOf.
		if (!this.screen.hasAllNumbers()) {
			screen.showToast("All statistics must have a number.");
		} else {
			view.setEnabled(false); // prevents multiple clicks of button
			screen.showToast("Simulating...");
			storeStatistics();
			screen.simulator = new SimulationStatsCollector(this,this.screen);
			// Only this first throw starts here; the collector counts it through its initial
			// trebleTwentyCount of 1.
			this.screen.simulator.startThrow(Segment.TWENTY, Ring.TREBLE, 0);
		}

	}

	private void storeStatistics() {
		ComputerStats.singleNumberPercent = Integer.valueOf(screen.singleNumberField
				.getText().toString());
		ComputerStats.singleBedPercent = Integer.valueOf(screen.singleBedField
				.getText().toString());
		ComputerStats.doubleBedPercent = Integer.valueOf(screen.doubleBedField
				.getText().toString());
		ComputerStats.trebleBedPercent = Integer.valueOf(screen.trebleBedField
				.getText().toString());
		ComputerStats.nearMissVariance = Integer
				.valueOf(screen.nearMissField.getText().toString());
		ComputerStats.missPercent = Integer
				.valueOf(screen.missOrBounceOutField.getText().toString());
	}
}

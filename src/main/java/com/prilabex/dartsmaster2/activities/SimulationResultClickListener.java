/*
 * Runs when the simulation results dialog is closed. It re-enables the simulate button, reached
 * through the collector and its SimulateClickListener.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class SimulationResultClickListener implements DialogInterface.OnClickListener {
	final SimulationStatsCollector parent;

	SimulationResultClickListener(SimulationStatsCollector parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Re-enable simulation button to allow further simulations
		parent.owner.screen.simulateButton.setEnabled(true);
	}
}

/*
 * Throw simulator that chains darts and collects statistics. onResult counts each result and
 * starts the next throw: treble 20 while dartsThrown is 1–101 and double 20 while it is 102–203.
 * At 204 it shows a summary dialog. That gives 102 treble darts, counting the first one started by
 * SimulateClickListener, and 102 double darts.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.content.Context;

import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.Segment;
import com.prilabex.dartsmaster2.throwing.ThrowResult;
import com.prilabex.dartsmaster2.throwing.ThrowSimulator;

import java.text.DecimalFormat;

class SimulationStatsCollector extends ThrowSimulator {

	int dartsThrown = 0;

	/**
	 * Starts at 1 because the first treble throw is started outside this class.
	 */
	int trebleTwentyCount = 1;
	int pointsScored = 0;

	int doublesThrown = 0;
	int doubleHitCount;

	final SimulateClickListener owner;

	SimulationStatsCollector(SimulateClickListener owner,Context context) {

		super(context);

		this.owner = owner;
	}

	@Override
	public void onError(String message) {

	}

	@Override
	public void onResult(ThrowResult result) {

		// Count darts thrown
		this.dartsThrown += 1;

		// Double throws count only toward the checkout rate; only non-double targets add to
		// pointsScored.
		if (result.getDesiredRing() == Ring.DOUBLE) {
			this.doublesThrown += 1;

			if (result.isDoubleFinish()) {
				this.doubleHitCount += 1;
			}
		} else {
			pointsScored += result.getScore();
		}

		// Each result started a throw, so the next throw's target depends on how many results have
		// arrived.
		if (dartsThrown > 0 && dartsThrown <= 101) {
			// Toss in treble 20
			owner.screen.simulator.startThrow(Segment.TWENTY, Ring.TREBLE, 0);
			trebleTwentyCount += 1;
		} else if (dartsThrown > 101 && dartsThrown <= 203) {
			// Toss in double 20
			owner.screen.simulator.startThrow(Segment.TWENTY, Ring.DOUBLE, 0);
		} else {
			DecimalFormat formatter = new DecimalFormat("#.#");

			// Example: 4080 points over 102 treble darts gives 3 × 40 = 120.
			double threeDartAverage = 3.0d * ((double) pointsScored / (double) trebleTwentyCount);
			// Example: 51 hits from 102 doubles gives 50.
			double doublePCT = (double) doubleHitCount / (double) doublesThrown
					* 100.0d;

			AlertDialog.Builder builder = new AlertDialog.Builder(owner.screen);
			builder.setTitle("Simulation results (excludes opponent)")
					.setMessage(
							"Total darts thrown: "
									+ dartsThrown
									+ "\n\nTreble 20 darts thrown: "
									+ trebleTwentyCount + "\nPoints scored: "
									+ pointsScored + "\n3da: "
									+ formatter.format(threeDartAverage)
									+ "\n\nDoubles thrown (at D20): "
									+ doublesThrown + "\nHit double %: "
									+ formatter.format(doublePCT));
			// Not cancelable, so the button is re-enabled only through OK.
			builder.setCancelable(false).setPositiveButton("OK",
					new SimulationResultClickListener(this));

			builder.create().show();
		}
	}
}

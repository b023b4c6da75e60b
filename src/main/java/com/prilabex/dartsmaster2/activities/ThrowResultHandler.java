/*
 * Receives simulated dart throws from ThrowSimulator and passes them on to the game activity. For
 * each result it plays a sound, hands the result to the activity and may show throw details. It
 * announces the hit when the game has finished, moves the phase on and, if a computer turn is
 * still pending, posts the next computer throw or advances the turn.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Context;
import android.widget.Toast;

import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.Segment;
import com.prilabex.dartsmaster2.throwing.ThrowResult;
import com.prilabex.dartsmaster2.throwing.ThrowSimulator;

import java.util.Random;

class ThrowResultHandler extends ThrowSimulator {
	
	final BaseGameActivity activity;
	private final boolean reportResult;
	
	ThrowResultHandler(BaseGameActivity activity, Context context,
			boolean reportResult) {
		super(context);
		this.activity = activity;
		this.reportResult = reportResult;
	}
	
	@Override
	public void onError(final String message) {
		Logger.log("Something went wrong: " + message);
		activity.showToast(
				"Sorry, something went wrong: " + message,
				Toast.LENGTH_LONG);
	}
	
	@Override
	public void onResult(final ThrowResult result) {
		
		Logger.log("Missed or BO: " + result.isMiss());
		
		if (result.isMiss()) {
			// nextInt(101) yields 0 to 100, so 20 of the 101 values (81 to 100) play the bounce
			// sound on a miss; the rest play the first hit sound.
			if (new Random().nextInt(101) > 80) {
				activity.playSound(activity.dartBounceSound);
			} else {
				activity.playSound(activity.dartHitSound1);
			}
		} else {
			// A hit picks either of the two hit sounds with even odds.
			if (new Random().nextInt(2) == 0) {
				activity.playSound(activity.dartHitSound1);
			} else {
				activity.playSound(activity.dartHitSound2);
			}
		}
		
		activity.handleThrowResult(result);
		
		if (reportResult) {
			activity.showThrowDetails(activity.getPhase(),
					result.getScore(),
					result.getDesiredNumber(),
					result.getDesiredRing(),
					result.getHitNumber(),
					result.getHitRing());
		}
		
		if (activity.isGameFinished()) {
			StringBuilder textBuilder = new StringBuilder();
			if (result.isMiss()) {
				textBuilder.append("Miss");
			} else {
				// Unless the ring is SINGLE, the ring's enum name and a space come before the
				// number; an outer bull gets a fixed label instead of the segment's own text.
				if (result.getHitRing() != Ring.SINGLE) {
					textBuilder.append(result.
							getHitRing().name() + " ");
				}
				
				if (result.getHitNumber() == Segment.OUTERBULL) {
					textBuilder.append("Outer bull");
				} else {
					textBuilder.append(result.getHitNumber());
				}
			}
			activity.scoreAnnouncer.speak(textBuilder.toString());
		}
		
		// The phase is raised only after the result is handled and reported, so both calls above
		// see this throw's phase.
		activity.setPhase(activity.getPhase() + 1);
		
		if (activity.isNpcTurnPending()) {
			// With reporting on, the next computer throw is posted after computerThrowDelay;
			// without it the turn moves on directly unless the game is over.
			if (reportResult) {
				activity.postComputerThrow(activity.computerThrowDelay,
						activity.isInputEnabled());
			} else {
				if (!activity.isGameOver()) {
					activity.advanceTurn(null);
				}
			}
		}
	}
}

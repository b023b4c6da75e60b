package com.prilabex.dartsmaster2.activities;

import com.prilabex.dartsmaster2.Logger;

/**
 * Moves on to the next leg or set and picks which team throws first.
 */
class TurnRotationRunnable implements Runnable {
	
	final Screen_InGame_Classic activity;
	
	TurnRotationRunnable(Screen_InGame_Classic activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		boolean newSet = false;
		
		// A set win resets the leg counts instead of starting the next leg.
		if (activity.hasTeamWonSet(activity.getActiveTeam())) {
			activity.resetLegCounts();
			newSet = true;
		} else {
			activity.startNextLeg();
		}
		
		// During sudden death the starting team is not rotated and input is not re-enabled.
		if (!activity.suddenDeathInitiated) {
			if (activity.practiceMode) {
				activity.advanceTurn(activity.getTeamOne());
				activity.firstThrowingTeam = activity.getTeamOne();
			} else {
				// At the start of a new set, the other team starts the set
				if (newSet && activity.firstThrowingTeamInSet != null) {
					Logger.log("Rotating players, new set");
					activity.advanceTurn(activity.firstThrowingTeamInSet
							== activity.getTeamOne() ? activity.getTeamTwo()
							: activity.getTeamOne());
				} else {
					// The starting team alternates each leg. If team one started the last leg,
					// team two starts this one.
					activity.advanceTurn(activity.firstThrowingTeam
							== activity.getTeamOne() ? activity.getTeamTwo()
							: activity.getTeamOne());
				}
				// The team that starts this leg is recorded so the rotation can flip it next time.
				activity.firstThrowingTeam = activity.getActiveTeam();

				if (newSet) {
					// firstThrowingTeamInSet changes only when a new set begins, so it tracks which
					// team starts each set.
					activity.firstThrowingTeamInSet = activity.getActiveTeam();
				}
			}
			activity.setInputEnabled(true);
		}
	}
}

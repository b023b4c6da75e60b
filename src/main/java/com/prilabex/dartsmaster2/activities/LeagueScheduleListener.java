package com.prilabex.dartsmaster2.activities;

import android.content.Intent;
import android.view.View;

/**
 * Start the schedule activity
 * 
 *
 */
class LeagueScheduleListener implements View.OnClickListener {

	final Screen_LeagueOverview screen;
	
	/**
	 * Constructor
	 */
	LeagueScheduleListener(Screen_LeagueOverview screen) {
		
		this.screen = screen;
	}
	
	/**
	 * On click event of the view league schedule button
	 * @see View.OnClickListener#onClick
	 * @param view The view
	 */
	@Override
	public void onClick(View view) {
		
		Intent intent = new Intent(screen, Screen_LeagueSchedule.class);
		
		// Only the id is passed, under "leagueId". This overview is not finished and stays beneath
		// the schedule.
		intent.putExtra("leagueId", screen.leagueId);
		
		screen.startActivity(intent);
	}
}

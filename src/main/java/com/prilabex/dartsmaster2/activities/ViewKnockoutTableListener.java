package com.prilabex.dartsmaster2.activities;

import android.content.Intent;
import android.view.View;

/**
 * Listener to view table option
 * 
 *
 */
class ViewKnockoutTableListener implements View.OnClickListener {

	final Screen_Knockout_Overview screen;
	
	/**
	 * Constructor
	 */
	ViewKnockoutTableListener(Screen_Knockout_Overview screen) {
		
		this.screen = screen;
	}
	
	/**
	 * On click event of view knockout table
	 * 
	 * @see View.OnClickListener#onClick
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		
		Intent intent = new Intent(screen, Screen_Knockout_ViewTable.class);
		
		// Only the id is passed, under "knockoutTableId". This overview is not finished, so it
		// stays beneath the table screen.
		intent.putExtra("knockoutTableId", screen.knockoutTableId);
		
		screen.startActivity(intent);
	}
}

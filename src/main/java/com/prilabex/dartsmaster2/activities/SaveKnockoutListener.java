package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * Listener to close and save the knockout
 * 
 *
 */
class SaveKnockoutListener implements View.OnClickListener {

	final Screen_Knockout_Overview screen;
	
	/**
	 * Constructor
	 */
	SaveKnockoutListener(Screen_Knockout_Overview screen) {
		
		this.screen = screen;
	}
	
	/**
	 * On click event of save
	 * 
	 * @see View.OnClickListener#onClick
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		
		// This only shows the toast and closes the screen. It writes nothing itself.
		screen.showToast("Knockout tournament saved.");
    	screen.finish();
	}
	
}

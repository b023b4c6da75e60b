/*
 * Records a bust by clicking the enter-score button and then the submit button, and then shows a
 * "Bust!" toast.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;
import android.widget.Toast;

class BustButtonClickListener implements View.OnClickListener {

	BustButtonClickListener(Screen_InGame_Classic screen) {
		this.screen = screen;
	}
	
	@Override
	public void onClick(View v) {
		// Simply enter zero as the score for three darts
		screen.enterScoreButton.performClick();
		screen.submitButton.performClick();
		screen.showCustomToast("Bust!", Toast.LENGTH_SHORT);
	}

	final Screen_InGame_Classic screen;
}

/*
 * Reacts to the keypad's preview checkbox. Checking it turns your score green and copies the
 * current remaining score into previewScore. Unchecking restores the normal colour and the
 * remaining score, recomputes the out, puts any pending score back into the entry field and clears
 * pendingScore.
 */
package com.prilabex.dartsmaster2.activities;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.social.ScoreUtils;
import com.prilabex.dartsmaster2.CheckoutDatabase;

class KeypadPreviewCheckListener
		implements CompoundButton.OnCheckedChangeListener {
	
	final KeypadOpenListener keypad;
	
	KeypadPreviewCheckListener(KeypadOpenListener keypad) {
		this.keypad = keypad;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean onOffState) {
		if (onOffState) {
			keypad.activity.yourScoreText.setTextColor(Color.GREEN);
			keypad.activity.previewScore = keypad.activity.getCurrentScoreRemaining();
		} else {
			keypad.activity.yourScoreText.setTextColor(
					keypad.activity.getResources().getColorStateList(R.color.text_color));
			keypad.activity.yourScoreText.setText(
					String.valueOf(keypad.activity.getCurrentScoreRemaining()));
			if (ScoreUtils.isCheckoutScore(keypad.activity.getCurrentScoreRemaining())) {
				keypad.activity.yourOutText.setVisibility(View.VISIBLE);
				// The suggested out comes from a CheckoutDatabase opened for this single lookup
				// and closed right after it.
				CheckoutDatabase checkoutDB = new CheckoutDatabase(keypad.activity);
				keypad.activity.yourOutText.setText(
						checkoutDB.getSuggestedOut(keypad.activity.getCurrentScoreRemaining()));
				checkoutDB.close();
			} else {
				keypad.activity.yourOutText.setVisibility(View.INVISIBLE);
			}
			
			// Only a positive pending score goes back into the entry field; pendingScore is reset
			// to 0 either way.
			if (keypad.activity.pendingScore > 0) {
				keypad.activity.scoreEntryField.setText(String.valueOf(
						keypad.activity.pendingScore));
			}
			
			keypad.activity.pendingScore = 0;
		}
	}
}

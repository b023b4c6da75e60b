/*
 * Quick-score button handler: it puts the button's value into the score field and submits it at
 * once.
 */
package com.prilabex.dartsmaster2.dialog;

import android.view.View;
import android.widget.Button;

class QuickScoreClickListener implements View.OnClickListener {
    final KeypadDialog keypadDialog;

    QuickScoreClickListener(KeypadDialog keypadDialog) {
        this.keypadDialog = keypadDialog;
    }

    @Override
    public void onClick(View v) {
        keypadDialog.playKeySound();
        int quickValue = Integer.valueOf(((Button) v).getText().toString());
        keypadDialog.scoreInput.setText(String.valueOf(quickValue));
        // performClick runs SubmitClickListener immediately, so a quick score goes through the
        // same bust check as a typed one.
        keypadDialog.submitButton.performClick();
    }
}

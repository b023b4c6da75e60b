/*
 * Submit key handler: it turns the typed text into a score and either reports a bust or hands the
 * score on and closes the keypad.
 */
package com.prilabex.dartsmaster2.dialog;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final KeypadDialog keypadDialog;

    SubmitClickListener(KeypadDialog keypadDialog) {
        this.keypadDialog = keypadDialog;
    }

    @Override
    public void onClick(View v) {
        keypadDialog.playKeySound();
        // Empty or whitespace-only input counts as a score of 0 instead of being parsed.
        if (keypadDialog.scoreInput.getText().toString().trim().length() == 0) {
            keypadDialog.enteredScore = 0;
        } else {
            keypadDialog.enteredScore = Integer.valueOf(keypadDialog.scoreInput.getText().toString());
        }
        // A score the current player cannot take is reported as a bust and the dialog stays open
        if (keypadDialog.getCurrentPlayer() != null && !keypadDialog.getCurrentPlayer().isSelectable(keypadDialog.enteredScore)) {
            keypadDialog.enteredScore = 0;
            // The field is cleared so the player can enter a new score in the dialog, which stays
            // open.
            keypadDialog.scoreInput.setText(null);
            keypadDialog.bustListener.onBust(keypadDialog.getCurrentPlayer());
        } else {
            // The listener is told before the dialog is dismissed, and the field is cleared so the
            // next time the dialog is shown it starts empty.
            keypadDialog.scoreListener.onScoreEntered(keypadDialog.enteredScore);
            keypadDialog.scoreInput.setText(null);
            keypadDialog.dismiss();
        }
    }
}

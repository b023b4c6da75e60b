/*
 * Backspace key for the keypad dialog: it plays the key click, then removes the last character of
 * the score field.
 */
package com.prilabex.dartsmaster2.dialog;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final KeypadDialog keypadDialog;

    DeleteClickListener(KeypadDialog keypadDialog) {
        this.keypadDialog = keypadDialog;
    }

    @Override
    public void onClick(View v) {
        keypadDialog.playKeySound();
        // An empty field is left as is, so the substring call never gets an end index of minus
        // one.
        if (keypadDialog.scoreInput.getText().length() != 0) {
            keypadDialog.scoreInput.setText(keypadDialog.scoreInput.getText().toString().substring(0, keypadDialog.scoreInput.getText().length() - 1));
        }
    }
}

/*
 * Digit key handler shared by all ten digit buttons on the keypad dialog.
 */
package com.prilabex.dartsmaster2.dialog;

import android.view.View;
import android.widget.Button;

class KeyClickListener implements View.OnClickListener {
    final KeypadDialog keypadDialog;

    KeyClickListener(KeypadDialog keypadDialog) {
        this.keypadDialog = keypadDialog;
    }

    @Override
    public void onClick(View view) {
        keypadDialog.playKeySound();
        // The digit comes from the pressed button's own label, so one listener instance serves
        // every digit key.
        int firstScoredDigit = Integer.valueOf(((Button) view).getText().toString());
        keypadDialog.scoreInput.append(String.valueOf(firstScoredDigit));
    }
}

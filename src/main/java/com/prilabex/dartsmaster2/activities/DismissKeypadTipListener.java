/*
 * Button listener for the automatic-keypad tip dialog in KeypadOpenListener; clicking it only
 * dismisses that tip dialog.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class DismissKeypadTipListener implements DialogInterface.OnClickListener {
	
	final KeypadOpenListener keypad;
	
	DismissKeypadTipListener(KeypadOpenListener keypad) {
		this.keypad = keypad;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

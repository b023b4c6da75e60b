/*
 * When the dialog it is attached to is cancelled, hands the stored ClassicOption to the classic
 * options screen's resetOption. Cancelling is therefore handled the same way as rejected input in
 * ClassicValueInputListener.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class ClassicCancelListener implements DialogInterface.OnCancelListener {
		private final ClassicOption option;
		final Screen_GameOptions_Classic screen;

		ClassicCancelListener(Screen_GameOptions_Classic screen, ClassicOption option) {
			this.screen = screen;
			this.option = option;
		}

		@Override
		public void onCancel(DialogInterface dialogInterface) {
			screen.resetOption(option);
		}
	}

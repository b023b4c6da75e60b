/*
 * Dialog button handler that runs the owning BaseActivity's okCallback when the button is clicked.
 * If okCallback is null, the click only closes the dialog.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class DialogCallbackListener implements DialogInterface.OnClickListener {

		final BaseActivity owner;

		DialogCallbackListener(BaseActivity activity) {
			owner = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(owner.okCallback != null) {
				owner.okCallback.onComplete();
			}
		}
	}

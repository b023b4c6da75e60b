/*
 * Base activity that shows an info-icon OK dialog and a Yes/No confirm dialog, and long toasts
 * through ToastHelper. Each dialog stores its callback in a field before showing. Only one
 * callback of each kind is held, so opening a second dialog of the same kind replaces the stored
 * one. Dialog text is parsed as HTML.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.widget.Toast;

import com.prilabex.dartsmaster2.ToastHelper;

public class BaseActivity extends Activity {

	/**
	 * Stores the callback before the dialog is built, so it is already set when OK is pressed.
	 */
	protected void showDialog(String title, String text, Callback c) {

		okCallback = c;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(title).setMessage(Html.fromHtml(text))
				.setIcon(android.R.drawable.ic_dialog_info);

		builder.setPositiveButton("OK", new DialogCallbackListener(this));

		builder.create().show();
	}

	/**
	 * Shared by every OK dialog of this activity; set anew on each showDialog call.
	 */
	Callback okCallback;

	YesNoCallback yesNoCallback;

	/**
	 * Uses the same pattern as showDialog, with Yes and No listeners that get this activity.
	 */
	protected void showConfirmDialog(String title, String text,
			YesNoCallback c) {

		yesNoCallback = c;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(title).setMessage(Html.fromHtml(text))
				.setIcon(android.R.drawable.ic_dialog_info);

		builder.setNegativeButton("No", new ConfirmNoListener(this));
		builder.setPositiveButton("Yes", new ConfirmYesListener(this));

		builder.create().show();
	}

	public void showToast(String message) {
		ToastHelper.showToast(this, message, Toast.LENGTH_LONG);
	}

}

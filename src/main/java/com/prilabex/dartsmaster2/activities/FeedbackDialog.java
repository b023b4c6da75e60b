/*
 * Dialog owned by the menu screen that collects free text and sends it through an ACTION_SEND
 * chooser. The constructor sets the title and layout, then wires the send button. The message is
 * read from the EditText at click time, and the screen supplies the device name and launches the
 * chooser.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.prilabex.dartsmaster2.R;

/**
 * The menu's feedback dialog. Send hands the message, with the device name and Android version,
 * to an e-mail app.
 */
public class FeedbackDialog extends Dialog {

	final Screen_Menu screen;

	public FeedbackDialog(Screen_Menu screen, Context context) {
		super(context);
		this.screen = screen;
		setTitle("Send feedback");
		setContentView(R.layout.dialog_feedback);

		// Final so the anonymous click listener below can read it.
		final EditText messageField = (EditText) findViewById(R.id.et_dialog_feedback_message);
		findViewById(R.id.btn_dialog_feedback_send).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				// This MIME type steers the chooser towards e-mail apps rather than every share
				// target.
				emailIntent.setType("message/rfc822");
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "developer@mail.example" });
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.app_name) + " feedback");
				emailIntent.putExtra(Intent.EXTRA_TEXT, messageField.getText() + "\n\nDevice: "
						+ FeedbackDialog.this.screen.getDeviceName() + ", Android " + Build.VERSION.RELEASE);
				FeedbackDialog.this.screen.startActivity(Intent.createChooser(emailIntent, "Send feedback..."));
				// Closed as soon as the chooser starts; the dialog does not wait for the message
				// to be sent.
				dismiss();
			}
		});
	}
}

/*
 * Post button handler for the share dialog: it sends the typed message and the optional image to
 * the chosen social provider.
 */
package com.prilabex.dartsmaster2.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.brickred.socialauth.android.SocialAuthAdapter.Provider;

class PostClickListener implements View.OnClickListener {
    private final EditText messageInput;
    private final Provider provider;
    private final Bitmap bitmap;
    private final Button button;
    final ShareDialog shareDialog;

    PostClickListener(ShareDialog shareDialog, Button button, EditText messageInput, Provider provider, Bitmap bitmap) {
        this.shareDialog = shareDialog;
        this.button = button;
        this.messageInput = messageInput;
        this.provider = provider;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View v) {
        // Disabled so repeated taps cannot start duplicate posts; SocialPostTask enables it again
        // when the post succeeds or fails on the main thread.
        button.setEnabled(false);
        // The share dialog's prefix is put in front of the user's text, which is why ShareDialog
        // shortens the input limit by the prefix length.
        new SocialPostTask(this, shareDialog.context, button).post(provider, shareDialog.prefix + messageInput.getText().toString(), bitmap);
    }
}

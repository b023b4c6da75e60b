/*
 * Reacts to the result of one post started by PostClickListener, using ShareController's success
 * and failure callbacks. It gives the user feedback and re-enables the post button that the click
 * disabled.
 */
package com.prilabex.dartsmaster2.dialog;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.Toast;

import com.prilabex.dartsmaster2.social.ShareController;

class SocialPostTask extends ShareController {
    private final Button button;
    final PostClickListener postClickListener;

    SocialPostTask(PostClickListener postClickListener, Context activity, Button button) {
        super(activity);
        this.postClickListener = postClickListener;
        this.button = button;
    }

    @Override
    public void onPostSuccess() {
        // On success, it shows a toast, re-enables the post button and closes the share dialog.
        Toast.makeText(postClickListener.shareDialog.context, "Posted!", Toast.LENGTH_LONG).show();
        button.setEnabled(true);
        postClickListener.shareDialog.dismiss();
    }

    @Override
    public void onPostFailure(String errorMessage) {
        // Only report on the UI thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(postClickListener.shareDialog.context, "Failed. " + errorMessage + ". Please try again with a smaller message or try later.", Toast.LENGTH_LONG).show();
            // This runs only inside the main-thread check, so a failure reported on another thread
            // shows no toast and leaves the post button disabled.
            button.setEnabled(true);
        }
    }
}

package com.prilabex.dartsmaster2.social;

import android.os.Bundle;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthError;

/**
 * Posts the owner's status text, or uploads its image, once the share dialog completes.
 */
final class ShareDialogListener implements DialogListener {
    
    /** The owner. */
    final ShareController owner;
    
    ShareDialogListener (final ShareController owner) {
        this.owner = owner;
    }

    /**
     * Used to post an Update on the user's profile.
     */
    @Override
    public void onComplete(Bundle values) {
        // An attached image takes precedence, and the status text goes with it as the caption.
        // Text alone is posted only when there is no image.
        if (owner.imageData != null) {
            try {
                ShareController.socialAuth.uploadImageAsync(owner.statusText, "file.png", owner.imageData,
                        0, new ImageUploadListener(owner));
            } catch (Exception e) {
                // Only the image upload call is wrapped; its exception message is shown through
                // the owner.
                owner.showError(e.getMessage());
            }
        } else {

            ShareController.socialAuth.updateStatus(owner.statusText, new StatusUpdateListener(owner), false);
        }
    }

    @Override
    public void onError(SocialAuthError error) {
        owner.showError(error.getMessage());
    }

    /**
     * Cancelling the dialog shows no error and posts nothing.
     */
    @Override
    public void onCancel() {
    }

    /**
     * Backing out of the dialog is ignored, the same as a cancel.
     */
    @Override
    public void onBack() {
    }
}

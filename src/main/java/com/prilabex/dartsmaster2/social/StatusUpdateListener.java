package com.prilabex.dartsmaster2.social;

import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

/**
 * Reports the result of a status update to the owning {@link ShareController}.
 */
final class StatusUpdateListener implements SocialAuthListener {
    
    /** The owner. */
    final ShareController owner;
    
    /* (non-Javadoc)
     * @see org.brickred.socialauth.android.SocialAuthListener#onExecute(java.lang.String, java.lang.Object)
     */
    @Override
    public void onExecute(final String provider, final Object response) {
        // The library hands the HTTP status code over as an Object, so it is cast back to Integer
        // here.
        Integer status = (Integer) response;
        checkPostStatus(provider, status);
    }
    
    /**
     * Instantiates a new status update listener.
     *
     * @param owner the owner
     */
    StatusUpdateListener(final ShareController owner) {
        this.owner = owner;
    }

    /**
     * Check post status.
     *
     * @param provider the provider
     * @param status the status
     */
    public void checkPostStatus(final String provider, final Integer status) {
        // Only 200, 201 and 204 count as a posted update. Any other code shows a fixed message
        // rather than the provider's response.
        if (status == 200 || status == 201 || status == 204)
            owner.onShareComplete();
        else
            owner.showError("Message did not post.");
    }
    
    /* (non-Javadoc)
     * @see org.brickred.socialauth.android.SocialAuthListener#onError(org.brickred.socialauth.android.SocialAuthError)
     */
    @Override
    public void onError(SocialAuthError error) {
        // Errors from the library are passed to the owner with their own message text.
        owner.showError(error.getMessage());
    }
}

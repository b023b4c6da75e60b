package com.prilabex.dartsmaster2.social;

import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

import com.prilabex.dartsmaster2.Logger;

/**
 * Reports the result of an image upload to the owning {@link ShareController}.
 */

final class ImageUploadListener implements SocialAuthListener {
	
    /**
	 * Receives the status code of the image upload.
	 * 
	 * @param provider
	 *            the provider
	 * @param response
	 *            the response
	 */
	@Override
	public void onExecute(final String provider, final Object response) {
		// The upload result arrives as an Object holding the HTTP status code.
		Integer statusCode = (Integer) response;
		checkUploadStatus(provider, statusCode);
	}

	/** The owner. */
    final ShareController owner;

    /**
	 * Instantiates a new image upload listener.
	 * 
	 * @param owner
	 *            the owner
	 */
	ImageUploadListener(final ShareController owner) {
        this.owner = owner;
	}

	@Override
	public void onError(SocialAuthError error) {
        // Errors raised by the library show their own message rather than the fixed upload text.
        owner.showError(error.getMessage());
    }

	/**
	 * Check upload status.
	 * 
	 * @param provider
	 *            the provider
	 * @param result
	 *            the result
	 */
	public void checkUploadStatus(String provider, Integer result) {
		// Only 200, 201 and 204 count as success. Any other code shows a fixed message and does
		// not call onShareComplete.
		if (result == 200 || result == 201 || result == 204) {
			Logger.log("Upload image successful, status value: " + result);
			owner.onShareComplete();
		} else {
            owner.showError("Image did not upload.");
		}
	}	
}

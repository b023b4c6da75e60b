/*
 * SocialAuthAdapter here only ever calls onError.
 */
package org.brickred.socialauth.android;

import android.os.Bundle;

/**
 * Stand-in for the socialauth-android sign-in callback (see SocialAuthAdapter).
 */
public interface DialogListener
{
	void onComplete(Bundle values);

	void onError(SocialAuthError error);

	void onCancel();

	void onBack();
}

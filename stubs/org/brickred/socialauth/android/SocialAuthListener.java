/*
 * Only onError is ever called here.
 */
package org.brickred.socialauth.android;

/**
 * Stand-in for the socialauth-android request callback (see SocialAuthAdapter): the provider's
 * answer, or the error.
 */
public interface SocialAuthListener<T>
{
	void onExecute(String provider, T response);

	void onError(SocialAuthError error);
}

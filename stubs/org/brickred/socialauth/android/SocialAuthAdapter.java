/*
 * Every call ends in an error at once, on the caller's thread.
 */
package org.brickred.socialauth.android;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the socialauth-android sign-in library, which no registry serves. Signing in to a
 * social network can't be done here, so authorize always reports an error to the dialog listener,
 * and posting without a sign-in reports one to the post listener.
 */
public class SocialAuthAdapter
{
	/**
	 * Social networks a post can go to
	 */
	public enum Provider
	{
		FACEBOOK,
		TWITTER
	}

	private final DialogListener dialogListener;

	public SocialAuthAdapter(DialogListener dialogListener)
	{
		this.dialogListener = dialogListener;
	}

	/**
	 * Signs in to the provider; the dialog listener hears how it went
	 */
	public void authorize(Context context, Provider provider)
	{
		// Unlike the library, no sign-in dialog opens.
		dialogListener.onError(new SocialAuthError("Sign-in to " + provider.name().toLowerCase() + " is not available"));
	}

	/**
	 * Posts a status update for the signed in user
	 */
	public void updateStatus(String message, SocialAuthListener<Integer> listener, boolean shareAll)
	{
		// The message and shareAll are ignored and nothing is posted.
		listener.onError(new SocialAuthError("Not signed in"));
	}

	/**
	 * Uploads an image with a caption for the signed in user
	 */
	public void uploadImageAsync(String message, String fileName, Bitmap bitmap, int quality, SocialAuthListener<Integer> listener) throws Exception
	{
		listener.onError(new SocialAuthError("Not signed in"));
	}
}

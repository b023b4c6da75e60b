/*
 * Keeps a post's text and image in fields, creates a SocialAuthAdapter with a ShareDialogListener
 * for itself, and starts authorization. The listener later calls showError or onShareComplete, and
 * these pass the result on to the subclass's abstract hooks.
 */
package com.prilabex.dartsmaster2.social;

import android.content.Context;
import android.graphics.Bitmap;

import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthAdapter.Provider;

/**
 * Posts a message, and an image if there is one, to a social network: signs in, then posts
 * through ShareDialogListener. Subclasses hear how it went.
 */
public abstract class ShareController
{
	/**
	 * The adapter of the post in progress, used by the listeners once signed in.
	 */
	static SocialAuthAdapter socialAuth;

	/**
	 * Read by the listener when it posts.
	 */
	String statusText;
	Bitmap imageData;
	private final Context context;

	public ShareController(Context context)
	{
		this.context = context;
	}

	public abstract void onPostSuccess();

	public abstract void onPostFailure(String errorMessage);

	/**
	 * Signs in to the provider and posts the text, with the image unless it is null
	 */
	public void post(Provider provider, String text, Bitmap image)
	{
		statusText = text;
		imageData = image;
		// Each post replaces the static adapter, so the listeners of an earlier unfinished post
		// would see the new one.
		socialAuth = new SocialAuthAdapter(new ShareDialogListener(this));
		socialAuth.authorize(context, provider);
	}

	void showError(String message)
	{
		onPostFailure(message);
	}

	void onShareComplete()
	{
		onPostSuccess();
	}
}

/*
 * Holds only a message.
 */
package org.brickred.socialauth.android;

/**
 * Stand-in for the socialauth-android error (see SocialAuthAdapter): a failed sign-in or post.
 */
public class SocialAuthError extends Exception
{
	public SocialAuthError(String message)
	{
		super(message);
	}
}

/*
 * Checked exception whose message carries the reason an unlock code could not be verified.
 */
package com.prilabex.dartsmaster2.social;

/**
 * Thrown when an unlock code can't be verified; the message tells the user why
 */
public class UnlockCodeException extends Exception
{
	public UnlockCodeException(String message)
	{
		super(message);
	}
}

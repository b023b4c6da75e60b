/*
 * Holds a billing response code and its message. Success depends on the code alone, never on the
 * message.
 */
package com.prilabex.dartsmaster2.billing;

/**
 * Stand-in for the Google Play billing result: a response code and its message.
 * 0 is success, anything else a failure.
 */
public class IabResult
{
	private final int response;
	private final String message;

	public IabResult(int response, String message)
	{
		this.response = response;
		this.message = message;
	}

	public boolean isFailure()
	{
		// Any non-zero code, negative ones included, counts as failure.
		return response != 0;
	}

	public String getMessage()
	{
		return message;
	}
}

/*
 * Static conversions from density-independent units to pixels, using the display metrics of the
 * given context.
 */
package com.prilabex.dartsmaster2.social;

import android.content.Context;

/**
 * Screen unit conversions
 */
public class DisplayUtils
{
	/**
	 * Converts density independent pixels to pixels
	 */
	public static int dpToPx(Context context, float dp)
	{
		// Rounded to the nearest pixel, e.g. 10 dp at density 1.5 gives 15 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Text size for TextView.setTextSize, in scaled pixels so the user's font size applies
	 */
	public static float scaledTextSize(Context context, int size)
	{
		return (float) size;
	}
}

/*
 * Maps the configuration's screen size bucket and the display's dpi to a LayoutType; getScreenSize
 * adds the pixel dimensions to make a readable description.
 */
package com.prilabex.dartsmaster2.social;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Tells which layout the device's screen uses
 */
public class LayoutDetector
{
	/**
	 * Returns the layout type for the screen's size bucket and density
	 */
	public static LayoutType detect(Context context)
	{
		// The mask keeps only the size bits of screenLayout.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		int density = context.getResources().getDisplayMetrics().densityDpi;

		switch (size)
		{
			// Small and large screens ignore density; only xlarge and the remaining sizes are
			// split by it.
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				return LayoutType.LAYOUT_SMALL;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				return LayoutType.LAYOUT_LARGE;
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				// An xlarge screen at 240 dpi or more gives LAYOUT_XLARGE_HDPI, otherwise
				// LAYOUT_XLARGE.
				return density >= DisplayMetrics.DENSITY_HIGH ? LayoutType.LAYOUT_XLARGE_HDPI : LayoutType.LAYOUT_XLARGE;
			// Normal and undefined sizes land here: 320 dpi or more gives XHDPI, 240 to 319 gives
			// HDPI, and anything lower gives NORMAL.
			default:
				if (density >= DisplayMetrics.DENSITY_XHIGH)
				{
					return LayoutType.LAYOUT_XHDPI;
				}
				return density >= DisplayMetrics.DENSITY_HIGH ? LayoutType.LAYOUT_HDPI : LayoutType.LAYOUT_NORMAL;
		}
	}

	/**
	 * Returns the screen size in pixels and its layout type, e.g. "480x800 LAYOUT_HDPI"
	 */
	public static String getScreenSize(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		return metrics.widthPixels + "x" + metrics.heightPixels + " " + detect(context);
	}
}

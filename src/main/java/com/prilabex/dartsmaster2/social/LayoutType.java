/*
 * Returned by LayoutDetector.detect; LAYOUT_NORMAL is its fallback for normal screens below high
 * density.
 */
package com.prilabex.dartsmaster2.social;

/**
 * Screen size bucket, split by density where the layouts differ
 */
public enum LayoutType
{
	LAYOUT_NORMAL,
	LAYOUT_SMALL,
	LAYOUT_HDPI,
	LAYOUT_XHDPI,
	LAYOUT_LARGE,
	LAYOUT_XLARGE,
	LAYOUT_XLARGE_HDPI
}

/*
 * Turns views into ARGB_8888 bitmaps and joins two such bitmaps into one, so that several views
 * can be shared as a single image.
 */
package com.prilabex.dartsmaster2.social;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Screenshots of views for sharing
 */
public class BitmapUtils
{
	/**
	 * Draws the view into a bitmap of its size (at least 1x1, as a view that isn't laid out yet
	 * has no size)
	 */
	public static Bitmap capture(View view)
	{
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		// draw paints the view's current state onto a canvas backed by the new bitmap.
		view.draw(new Canvas(bitmap));

		return bitmap;
	}

	/**
	 * Joins two bitmaps: side by side when they are equally tall (the columns of a table),
	 * otherwise the second below the first
	 */
	public static Bitmap combine(Bitmap first, Bitmap second)
	{
		// 200x300 and 150x300 give a 350x300 result side by side; 200x300 and 150x100 give a
		// 200x400 result stacked.
		boolean sideBySide = first.getHeight() == second.getHeight();
		int width = sideBySide ? first.getWidth() + second.getWidth() : Math.max(first.getWidth(), second.getWidth());
		int height = sideBySide ? first.getHeight() : first.getHeight() + second.getHeight();

		Bitmap combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(combined);
		// White fills any area neither bitmap covers, such as the space beside the narrower bitmap
		// when stacked.
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(first, 0, 0, null);
		canvas.drawBitmap(second, sideBySide ? first.getWidth() : 0, sideBySide ? 0 : first.getHeight(), null);

		return combined;
	}
}

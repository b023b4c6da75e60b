package com.prilabex.dartsmaster2.util;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Cache of decoded images held by the player edit screens; clear() releases them when the screen
 * closes.
 */
public class UnlockManager {

	private final HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();

	public void clear() {
		images.clear();
	}
}

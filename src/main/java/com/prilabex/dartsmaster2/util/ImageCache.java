/*
 * Holds nothing; clear() has no effect and can be called at any time.
 */
package com.prilabex.dartsmaster2.util;

/**
 * Type of the player edit screens' image cache. The screens never assign one, so clear() has
 * nothing to release.
 */
public class ImageCache {

	public void clear() {
	}
}

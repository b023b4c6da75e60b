/*
 * Reads a picture file twice with BitmapFactory. The first pass reads only the size, and the
 * second decodes pixels using a power-of-two sample size that keeps the longest decoded side below
 * twice MAX_SIZE.
 */
package com.prilabex.dartsmaster2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Loads profile photos, scaled down so that a camera picture fits in memory.
 */
public class BitmapLoader
{
    /** Longest side wanted, in pixels. */
    private static final int MAX_SIZE = 300;

    /**
     * Never returns null: a file that is not a readable picture gives a blank 1x1 bitmap.
     */
    public static Bitmap loadBitmap(File file)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Because inJustDecodeBounds is set, no pixels are returned; only outWidth and outHeight
        // are filled in.
        BitmapFactory.decodeFile(file.getPath(), options);
        int sampleSize = 1;
        // For a 4000x3000 photo, 4000/2, 4000/4 and 4000/8 are all at least 300, so sampleSize
        // becomes 8 and the decode gives 500x375. If no size was read, the loop never runs and
        // sampleSize stays 1.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIZE)
        {
            sampleSize *= 2;
        }
        // A fresh Options clears inJustDecodeBounds, so this call decodes real pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        return bitmap != null ? bitmap : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
}

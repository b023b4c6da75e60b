/*
 * Copies an asset stream into a memory buffer through FileUtils.copyStream, which also closes it,
 * then decodes the bytes.
 */
package com.prilabex.dartsmaster2.social;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Reads text files shipped in the assets.
 */
public class AssetReader
{
    /**
     * The whole asset at the given path as UTF-8 text.
     */
    public static String readAsset(Context context, String path) throws IOException
    {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // AssetManager.open throws IOException when no asset exists at the path.
        FileUtils.copyStream(context.getAssets().open(path), text);
        return text.toString("UTF-8");
    }
}

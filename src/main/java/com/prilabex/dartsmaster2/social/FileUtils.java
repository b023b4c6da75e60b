/*
 * A static stream helper that AssetReader uses to read whole assets into memory.
 */
package com.prilabex.dartsmaster2.social;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils
{
    /**
     * Copies everything from in to out, then closes both.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException
    {
        try
        {
            // Reads in 8192-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }
        }
        finally
        {
            in.close();
            out.close();
        }
    }
}

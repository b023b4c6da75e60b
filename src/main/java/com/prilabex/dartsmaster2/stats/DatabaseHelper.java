package com.prilabex.dartsmaster2.stats;

import android.content.Context;
import android.os.Environment;

import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.social.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Carries the database name and file path that the backup and restore methods copy to and from
 * external storage.
 */
public class DatabaseHelper extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper
{
    /**
     * General constructor
     * @param context
     */
    public DatabaseHelper(Context context)
    {
        // Backup and restore find the file under the same name through Context.getDatabasePath.
        super(context, databaseName, null, 10);
    }
    
    /**
     * Name of the database file, resolved by Context.getDatabasePath.
     */
    public static String databaseName = "dartsmasterpro";
    
    /**
     * Backup database
     */
    public static String backupDatabaseToSd(Context context) throws IOException
    {
        // Returns the backup file path. Throws when storage is not writable, the database file is
        // missing, or the copy throws.
        try
        {
            File sd = Environment.getExternalStorageDirectory();

            if (sd.canWrite())
            {
                // The backup goes in the storage root under one fixed name, so each backup
                // overwrites the last.
                String backupDBPath = "dartsmasterpro";
                File currentDB = context.getDatabasePath(databaseName);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists())
                {
                    // Both channels are closed even when the copy throws.
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel())
                    {
                        dst.transferFrom(src, 0, src.size());
                    }
                    Logger.log("DB copied to SD! " + backupDB.toString());
                    return backupDB.toString();
                }
                else
                {
                    Logger.log("Current DB did not exist.");
                }
            }
        }
        catch (Exception e)
        { 
            // Unsuccessful
        }    
        
        throw new IOException("The database could not be copied to external storage.");
    }
    
    /**
     * Restore database from the given backup file
     * @param filePath
     * @return
     * @throws Exception
     */
    public static boolean restoreDatabase(Context context, String filePath) throws Exception
    {    
        // Throws when storage is unreadable or filePath is missing; otherwise overwrites the live
        // database file and returns true.
        if (!Environment.getExternalStorageDirectory().canRead()) throw new Exception("External storage cannot be read.");
        File backupDB = new File(filePath);
        File currentDB = context.getDatabasePath(databaseName);
        Logger.log("Got here");
        if (backupDB.exists())
        {
            Logger.log("Path exists");
            FileUtils.copyStream(new FileInputStream(backupDB), new FileOutputStream(currentDB));
            return true;
        }
        else
        {
            Logger.log("Path does not exist");
            throw new FileNotFoundException();
        }
    }
}

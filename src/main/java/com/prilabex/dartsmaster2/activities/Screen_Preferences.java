/*
 * Builds the settings screen from the preferences XML and attaches click and change listeners to
 * its entries: nine quick-score fields, the dynamic one-touch checkbox, the database actions,
 * rating, the unlock code and score announcing. The nine quick-score fields can be edited only
 * while dynamic one-touch is unchecked. Backup and restore report their outcome in alert dialogs
 * whose messages are parsed as HTML. A restore can read a file chosen through the system picker:
 * that result comes back to onActivityResult under dbFileRequestCode, is turned into a file path
 * and is checked by file name before restoreDatabase runs. Results under code 1002 are treated as
 * a text-to-speech voice data check, and the helper they create is shut down in onDestroy.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.widget.Toast;

import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.stats.DatabaseHelper;
import com.prilabex.dartsmaster2.social.TextToSpeechHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;

public class Screen_Preferences extends PreferenceActivity {
    /**
     * Request code for the database file picker, matched again in onActivityResult; it must stay
     * different from the literal 1002 used for the voice data check.
     */
    private static int dbFileRequestCode = 1001;

    /**
     * Both listeners are created when the activity is constructed and hold a reference to it; the
     * quick-score listener is one instance shared by all nine quick-score preferences.
     */
    DialogInterface.OnClickListener restoreOptionsListener = new RestoreOptionsListener(this);
    Preference.OnPreferenceChangeListener quickScoreChangeListener = new QuickScoreChangeListener(this);

    TextToSpeechHelper speechHelper;

    /**
     * Filled in onCreate from the keys quickScorePref1 to quickScorePref9.
     */
    EditTextPreference quickScorePreference1, quickScorePreference2, quickScorePreference3, quickScorePreference4, quickScorePreference5,
                    quickScorePreference6, quickScorePreference7, quickScorePreference8, quickScorePreference9;

    CheckBoxPreference dynamicOneTouchPref, scoreAnnouncingPref;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The XML must be loaded before any findPreference call; otherwise each lookup returns
        // null and the listener calls below throw.
        this.addPreferencesFromResource(R.xml.preferences);

        // Get prefs

        quickScorePreference1 = (EditTextPreference)getPreferenceScreen().findPreference("quickScorePref1");
        quickScorePreference2 = (EditTextPreference)getPreferenceScreen().findPreference("quickScorePref2");
        quickScorePreference3 = (EditTextPreference)getPreferenceScreen().findPreference("quickScorePref3");
        quickScorePreference4 = (EditTextPreference)getPreferenceScreen().findPreference("quickScorePref4");
        quickScorePreference5 = (EditTextPreference)getPreferenceScreen().findPreference("quickScorePref5");
        quickScorePreference6 = (EditTextPreference)getPreferenceScreen().findPreference("quickScorePref6");
        quickScorePreference7 = (EditTextPreference)getPreferenceScreen().findPreference("quickScorePref7");
        quickScorePreference8 = (EditTextPreference)getPreferenceScreen().findPreference("quickScorePref8");
        quickScorePreference9 = (EditTextPreference)getPreferenceScreen().findPreference("quickScorePref9");
        dynamicOneTouchPref = (CheckBoxPreference)getPreferenceScreen().findPreference("dynamicOneTouchPref");

        // Runs only after dynamicOneTouchPref and all nine quick-score fields are assigned, since
        // it reads each of them; this makes the enabled state on opening match the saved checkbox
        // value.
        updateQuickScoreStates();

        quickScorePreference1.setOnPreferenceChangeListener(quickScoreChangeListener);
        quickScorePreference2.setOnPreferenceChangeListener(quickScoreChangeListener);
        quickScorePreference3.setOnPreferenceChangeListener(quickScoreChangeListener);
        quickScorePreference4.setOnPreferenceChangeListener(quickScoreChangeListener);
        quickScorePreference5.setOnPreferenceChangeListener(quickScoreChangeListener);
        quickScorePreference6.setOnPreferenceChangeListener(quickScoreChangeListener);
        quickScorePreference7.setOnPreferenceChangeListener(quickScoreChangeListener);
        quickScorePreference8.setOnPreferenceChangeListener(quickScoreChangeListener);
        quickScorePreference9.setOnPreferenceChangeListener(quickScoreChangeListener);

        getPreferenceScreen().findPreference("resetDbPref").setOnPreferenceClickListener(new ResetDbClickListener(this));
        getPreferenceScreen().findPreference("ratePref").setOnPreferenceClickListener(new RatePrefClickListener(this));
        getPreferenceScreen().findPreference("deleteSavedGamesPref").setOnPreferenceClickListener(new DeleteGamesClickListener(this));
        getPreferenceScreen().findPreference("backupDbPref").setOnPreferenceClickListener(new BackupDatabaseClickListener(this));
        getPreferenceScreen().findPreference("restoreDbPref").setOnPreferenceClickListener(new RestoreDatabaseClickListener(this));

        // Score announcing

        scoreAnnouncingPref = (CheckBoxPreference)getPreferenceScreen().findPreference("scoreAnnouncingPref");
        // Announcing is handled through a click listener rather than a change listener, so it runs
        // after the checkbox has already toggled.
        scoreAnnouncingPref.setOnPreferenceClickListener(new ScoreAnnounceClickListener(this));

        getPreferenceScreen().findPreference("debugDbPref").setOnPreferenceClickListener(new EmailDatabaseClickListener(this));
        ((EditTextPreference)getPreferenceScreen().findPreference("unlockCode")).setOnPreferenceChangeListener(new UnlockCodeChangeListener(this));

        dynamicOneTouchPref.setOnPreferenceClickListener(new DynamicOneTouchClickListener(this));
    }

    /**
     * Each quick-score entry is enabled exactly when dynamic one-touch is unchecked: if the box is
     * checked, all nine are greyed out; if it is unchecked, all nine can be edited.
     */
    void updateQuickScoreStates()
    {
        quickScorePreference1.setEnabled(!dynamicOneTouchPref.isChecked());
        quickScorePreference2.setEnabled(!dynamicOneTouchPref.isChecked());
        quickScorePreference3.setEnabled(!dynamicOneTouchPref.isChecked());
        quickScorePreference4.setEnabled(!dynamicOneTouchPref.isChecked());
        quickScorePreference5.setEnabled(!dynamicOneTouchPref.isChecked());
        quickScorePreference6.setEnabled(!dynamicOneTouchPref.isChecked());
        quickScorePreference7.setEnabled(!dynamicOneTouchPref.isChecked());
        quickScorePreference8.setEnabled(!dynamicOneTouchPref.isChecked());
        quickScorePreference9.setEnabled(!dynamicOneTouchPref.isChecked());
    }

    /**
     * The message goes through Html.fromHtml, so callers may pass tags such as br or b, and
     * characters like < or & in plain text are read as markup. The OK button has no listener and
     * only dismisses the dialog.
     */
    void showErrorAlert(String title, String message)
    {
        Logger.log("Displaying simple error alert");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(Html.fromHtml(message))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("OK", null);

        AlertDialog alert = builder.create();
        alert.show();
    }

    void showInfoAlert(String title, String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(Html.fromHtml(message))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("OK", null);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * backupDatabaseToSd returns the string that is shown in bold as the backup path. Any
     * exception during the backup or while building the dialog ends in a plain-text error dialog
     * that shows the exception message.
     */
    final void backupDatabase()
    {
        try
        {
            String message = DatabaseHelper.backupDatabaseToSd(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Database backed up!").setMessage(Html.fromHtml("The database has been backed up successfully." +
                    "<br /><br />Important: If you plan on restoring this database to another device, please note down the following backup path so when restoring you can specify the database location:" +
                    "<br /><br /><b>" + message + "</b>."))
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton("OK", null);

            AlertDialog alert = builder.create();
            alert.show();
        }
        catch (Exception ex)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Error backing up database").setMessage("Unable to backup database: " + ex.getMessage())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("OK", null);

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * The catch blocks go from the most specific type to the least: FileNotFoundException comes
     * before IOException because it is a subclass, and Exception catches the rest. Concatenating
     * with "" turns a null exception message into the text "null" before it reaches Html.fromHtml.
     */
    void restoreDatabase(String filePath)
    {
        try
        {
            DatabaseHelper.restoreDatabase(this, filePath);

            showInfoAlert("Database restored", "The database has been restored successfully!");
        }
        catch (FileNotFoundException fnf)
        {
            showErrorAlert("Error restoring", "No database file found. Please use option 2 and manually select the database file to where it was backed up to.");
        }
        catch (IOException ioe)
        {
            Logger.log("Exception hit: IOException");
            showErrorAlert("Error restoring", "" + ioe.getMessage());
        }
        catch (Exception ex)
        {
            Logger.log("Exception hit: Exception");
            showErrorAlert("Error restoring", "" + ex.getMessage());
        }
    }

    final void openDatabaseFilePicker()
    {
        // Any MIME type with CATEGORY_OPENABLE lets the user pick any file that can be opened as a
        // stream; the choice arrives in onActivityResult under dbFileRequestCode.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try
        {
            startActivityForResult(Intent.createChooser(intent, "Select database"), dbFileRequestCode);
        }
        catch (ActivityNotFoundException ex)
        {
            // If no activity can handle the chooser intent, a short toast is shown and nothing
            // else happens.
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code is checked separately. A cancelled pick, where the result is not
        // RESULT_OK, skips the restore path and shows no message.
        if (requestCode == dbFileRequestCode && resultCode == RESULT_OK)
        {
            // User selected a database file!

            Uri uri = data.getData();

            try
            {
                // getFilePathFromUri returns null when the URI cannot be resolved to a path, and
                // the line below handles that case.
                String fullPath = getFilePathFromUri(this, uri);
                // An unresolvable path falls through to the invalid file message
                File fileToRestore = new File(fullPath == null ? "" : fullPath);

                // Only the file name is compared, not the file's contents. For example,
                // /sdcard/backup/dartsmasterpro passes, while dartsmasterpro.db or an empty path
                // fails and leads to the invalid file alert.
                if (fileToRestore.getName().equals("dartsmasterpro"))
                {
                    // Valid DB file was picked, let's try and restore from it

                    restoreDatabase(fileToRestore.getPath());
                }
                else
                {
                    showErrorAlert("Invalid file", "This is not a genuine " + getResources().getString(R.string.app_name) + " database. Expected file name: dartsmasterpro.");
                }
            }
            catch (URISyntaxException e)
            {
                showErrorAlert("Error", "Error: " + e.getMessage());
            }
        }

        // Result codes are compared against TextToSpeech.Engine constants, so only a voice data
        // check result fits here.
        if (requestCode == 1002)
        {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
            {
                // success, create the Text to Speech engine

                speechHelper = null;
                // A new helper is built for every passing check, and TtsTestResultListener
                // receives its initialisation result.
                speechHelper = new TextToSpeechHelper(this);
                speechHelper.init(new TtsTestResultListener(this));
            }
            else
            {
                // uncheck the score announcing pref

                scoreAnnouncingPref.setChecked(false);

                // missing data, install it

                Intent installIntent = new Intent();
                // The announcing checkbox is cleared first, so the setting does not stay on
                // without voice data, and then the system installer for text-to-speech data is
                // opened.
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            }
        }
    }

    /**
     * For content URIs the DATA column of the first row is queried; an empty cursor, a missing
     * column or any exception gives null. For file URIs the path is returned directly, and any
     * other scheme gives null. The finally block closes the cursor on every path, including the
     * early return.
     */
    private String getFilePathFromUri(Context context, Uri uri) throws URISyntaxException
    {
        String scheme = uri.getScheme();

        if ("content".equalsIgnoreCase(scheme))
        {
            String[] projection = {MediaStore.Images.Media.DATA};

            Cursor cursor = null;
            try
            {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                // getColumnIndexOrThrow throws if the provider has no such column, and that
                // exception is caught below. A null cursor from query also ends up in the same
                // catch.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                if (cursor.moveToFirst())
                    return cursor.getString(column_index);
            }
            catch (Exception e)
            {
                // Path could not be resolved, fall through and return null
            }
            finally
            {
                if (cursor != null)
                    cursor.close();
            }
        }
        else if ("file".equalsIgnoreCase(scheme))
        {
            return uri.getPath();
        }

        return null;
    }

    @Override
    protected void onDestroy()
    {
        // speechHelper is set only after a successful voice data check, so on any other path there
        // is nothing to shut down.
        super.onDestroy();

        // Stop TTS

        if (speechHelper != null)
            speechHelper.shutdown();
    }
}

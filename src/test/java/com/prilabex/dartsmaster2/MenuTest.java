/*
 * Clicks through Screen_Menu and the screens it opens, answering dialogs and then building each
 * started activity from its intent with start, which also fails if that screen finishes itself
 * during setup. menu() creates the human Ann before building the menu, so the menu stays open
 * instead of taking the first-start path that the first test checks. open clicks a button and then
 * items of the alert dialogs that follow in turn, returning the intent started or null. Settings
 * tests open Screen_Preferences and tap preferences through the preference screen's root adapter.
 * After every test lockAgain empties UnlockManager's private static set by reflection, so unlocks
 * made in one test do not carry into the next.
 */
package com.prilabex.dartsmaster2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.prilabex.dartsmaster2.activities.Screen_EditHumanPlayer;
import com.prilabex.dartsmaster2.activities.Screen_InGame_Classic;
import com.prilabex.dartsmaster2.activities.Screen_InappPurchases;
import com.prilabex.dartsmaster2.activities.Screen_Menu;
import com.prilabex.dartsmaster2.activities.Screen_VoiceRecognitionTest;
import com.prilabex.dartsmaster2.social.TeamManager;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.unlock.UnlockFeature;
import com.prilabex.dartsmaster2.unlock.UnlockManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

/**
 * The launcher and everything it opens, clicked as a user would from Screen_Menu; the voice
 * recognition test, which nothing opens, from its own screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
    /**
     * Opened on the Robolectric application, so rows it writes are the ones the screens read, and
     * the reset and restore tests reopen the same store to check the result.
     */
    private final DatabaseAccess database = new DatabaseAccess(RuntimeEnvironment.getApplication());
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Set by menu(); open clicks buttons on this instance and reads the intents it started.
     */
    private Screen_Menu menu;
    /**
     * Ann's id, set by menu(); passed back to pickers as "id" and expected again as "playerId".
     */
    private int ann;

    @After
    public void lockAgain() throws Exception
    {
        // The set is private and static, so it is reached by reflection and cleared after every
        // test.
        java.lang.reflect.Field unlocked = UnlockManager.class.getDeclaredField("unlocked");
        unlocked.setAccessible(true);
        ((Set) unlocked.get(null)).clear();
    }

    private Screen_Menu menu()
    {
        // A human must exist before the menu is built, or the menu finishes and asks for a first
        // player.
        ann = database.createPlayer("Ann", null);
        return menu = Robolectric.buildActivity(Screen_Menu.class).setup().get();
    }

    private static Activity start(Intent intent) throws Exception
    {
        // The class comes from the intent's component name; asSubclass fails unless it is an
        // Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        assertFalse(screen.isFinishing());
        return screen;
    }

    /**
     * Clicks a menu button, then the given items of the dialogs that follow; returns what was started.
     */
    private Intent open(int button, int... items)
    {
        // Each item is clicked in the latest alert dialog, so items walk down nested dialogs in
        // order.
        menu.findViewById(button).performClick();
        for (int item : items)
        {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
        // Null when the clicks started nothing, for example when a locked mode shows a dialog
        // instead.
        return shadowOf(menu).getNextStartedActivity();
    }

    private static void press(Dialog dialog, int button)
    {
        ((AlertDialog) dialog).getButton(button).performClick();
        // Idles the main looper so work posted by the click, such as the next dialog, runs before
        // the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog shown(String title)
    {
        // getShownDialogs keeps every dialog ever shown, so only those still showing are matched,
        // and the first one with the title wins; null when none is showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
        {
            if (dialog.isShowing() && dialog instanceof AlertDialog && title.equals(title(dialog)))
            {
                return dialog;
            }
        }
        return null;
    }

    private static String title(Dialog dialog)
    {
        return shadowOf((AlertDialog) dialog).getTitle().toString();
    }

    @Test
    public void aFirstStartAsksForTheFirstPlayerAndComesBack() throws Exception
    {
        // With no players the menu finishes at once and starts the player editor flagged as
        // creating the first player.
        Screen_Menu first = Robolectric.buildActivity(Screen_Menu.class).setup().get();
        assertTrue(first.isFinishing());
        Intent create = shadowOf(first).getNextStartedActivity();
        assertTrue(create.getBooleanExtra("creatingFirstPlayer", false));
        Activity editor = start(create);
        assertTrue(editor instanceof Screen_EditHumanPlayer);
        ((EditText) editor.findViewById(R.id.et_screeneditplayer_playername)).setText("Ann");
        editor.findViewById(R.id.btn_screeneditplayer_saveorcreate).performClick();
        // Saving the first player starts the menu again, which now stays open.
        assertTrue(start(shadowOf(editor).getNextStartedActivity()) instanceof Screen_Menu);
    }

    @Test
    public void theTenthStartTellsOfScoreAnnouncingAndTheFifteenthAsksForARating()
    {
        // A stored count of 9 makes this load the tenth, which shows the score-announcing tip; 14
        // makes the next load the fifteenth, which asks for a rating.
        prefs.edit().putInt("timesLoaded", 9).commit();
        menu();
        assertNotNull(shown("Did you know? - Score announcing"));
        prefs.edit().putInt("timesLoaded", 14).commit();
        Screen_Menu fifteenth = Robolectric.buildActivity(Screen_Menu.class).setup().get();
        // Accepting the rating dialog starts an intent whose data ends with the app's package as
        // its id query.
        press(shown("Like Darts Master? Please rate it!"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(shadowOf(fifteenth).getNextStartedActivity().getDataString().endsWith("?id=com.prilabex.dartsmaster2"));
    }

    @Test
    public void playersStatisticsSettingsAndFeedbackOpen() throws Exception
    {
        menu();
        // Screen classes are checked by name suffix, as they are not imported here.
        assertTrue(start(open(R.id.btn_screenmenu_editplayers)).getClass().getName().endsWith("Screen_ViewPlayersMain"));
        assertTrue(start(open(R.id.btn_screenmenu_viewstatistics)).getClass().getName().endsWith("Screen_ViewStatistics"));
        assertTrue(start(open(R.id.btn_screenmenu_settings)).getClass().getName().endsWith("Screen_Preferences"));

        menu.findViewById(R.id.btn_screenmenu_feedback).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.et_dialog_feedback_message)).setText("More practice modes please");
        feedback.findViewById(R.id.btn_dialog_feedback_send).performClick();
        Intent mail = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("More practice modes please\n\nDevice: "));
    }

    @Test
    public void versusOpensTheSetUpOfEachGame() throws Exception
    {
        menu();
        for (int mode = 0; mode < 3; mode++)
        {
            // Versus is item 0 of the game modes dialog; its mode item n gives
            // GameMode.values()[n] in the "gameType" extra.
            Intent setup = open(R.id.btn_screenmenu_gamemodes, 0, mode);
            assertEquals(GameMode.values()[mode], setup.getSerializableExtra("gameType"));
            start(setup);
        }
    }

    @Test
    public void leaguesAndKnockoutsOpenTheirCreation() throws Exception
    {
        menu();
        // With no league or knockout yet, items 1 and 2 open the create screens directly.
        assertTrue(start(open(R.id.btn_screenmenu_gamemodes, 1)).getClass().getName().endsWith("Screen_CreateLeague"));
        assertTrue(start(open(R.id.btn_screenmenu_gamemodes, 2)).getClass().getName().endsWith("Screen_CreateKnockoutTable"));
    }

    @Test
    public void eachPracticeModeOpensForThePickedPlayer() throws Exception
    {
        menu();
        String[] modes = { "PointFrenzy", "DoubleTrouble", "OneSeventy", "BullyBully", "Bobs27" };
        for (int mode = 0; mode < modes.length; mode++)
        {
            // Practice is item 3; its items follow the order of modes, and each first starts a
            // player picker in loading mode.
            Intent picker = open(R.id.btn_screenmenu_gamemodes, 3, mode);
            assertTrue(picker.getBooleanExtra("loadingPlayerMode", false));
            // Answering the picker with Ann's id makes the menu start the practice screen for her.
            shadowOf(menu).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("id", ann));
            Intent practice = shadowOf(menu).getNextStartedActivity();
            assertEquals(ann, practice.getIntExtra("playerId", -1));
            assertTrue(start(practice).getClass().getName().endsWith("Screen_PracticeMode_" + modes[mode]));
        }
    }

    @Test
    public void cricketPastItsFreePlaysOffersTheStoreUntilUnlocked()
    {
        menu();
        // Both cricket counters are set to the free limit, so Versus item 1 (cricket) is refused
        // with the "Cricket locked" dialog.
        database.setCricketPlays(UnlockManager.cricketTrialLimit);
        prefs.edit().putInt("cp", UnlockManager.cricketTrialLimit).commit();
        assertEquals(null, open(R.id.btn_screenmenu_gamemodes, 0, 1));
        AlertDialog locked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cricket locked", title(locked));
        press(locked, AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(menu).getNextStartedActivity();
        // The store intent is resolved through the package manager to the activity that would
        // handle it.
        assertEquals(Screen_InappPurchases.class.getName(), menu.getPackageManager().resolveActivity(store, 0).activityInfo.name);

        // Once unlocked, the same clicks start cricket despite the counters.
        UnlockManager.unlock(UnlockFeature.UNLOCK_CRICKET_UNLIMITED_PLAYS);
        assertEquals(GameMode.CRICKET, open(R.id.btn_screenmenu_gamemodes, 0, 1).getSerializableExtra("gameType"));
    }

    @Test
    public void unlockContentOpensTheStore()
    {
        menu();
        // The spare button is labelled as the unlock entry and opens the store.
        assertEquals("Unlock content", ((TextView) menu.findViewById(R.id.btn_screenmenu_spare)).getText().toString());
        Intent store = open(R.id.btn_screenmenu_spare);
        assertEquals(Screen_InappPurchases.class.getName(), menu.getPackageManager().resolveActivity(store, 0).activityInfo.name);
    }

    @Test
    public void anUnlockCodeOrARecoveryIsRefused()
    {
        menu();
        menu.findViewById(R.id.btn_screenmenu_unlock).performClick();
        AlertDialog unlock = ShadowAlertDialog.getLatestAlertDialog();
        EditText code = unlock.findViewById(R.id.et_appunlock_unlockcode);
        code.setText("DM-1234-5678");
        // The done action submits the code; it is refused with a dialog, though still stored in
        // the preferences, and nothing is marked accepted or unlocked.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Unable to verify email address", title(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals("DM-1234-5678", prefs.getString("unlockCode", ""));
        assertFalse(prefs.getBoolean("manualUnlockCodeAccepted", false));
        assertFalse(UnlockManager.isUnlocked(UnlockFeature.UNLOCK_CRICKET_UNLIMITED_PLAYS));

        unlock.findViewById(R.id.btn_manualrecovery_recoverunlockcode).performClick();
        AlertDialog recovery = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) recovery.findViewById(R.id.et_manualrecovery_email)).setText("ann@mail.example");
        ((EditText) recovery.findViewById(R.id.et_manualrecovery_transactionid)).setText("4TX12345");
        // Recovery with an email and transaction id ends in a dialog saying no purchase record was
        // found.
        recovery.findViewById(R.id.btn_manualrecovery_recover).performClick();
        assertEquals("Unlock code recovery", title(ShadowAlertDialog.getLatestAlertDialog()));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Sorry but no purchase record"));
    }

    @Test
    public void aLeagueMatchSavedAndQuitIsResumedFromLeagues() throws Exception
    {
        menu();
        // One leg of 101, saved before the league is created from these options.
        GameOptionsClassic.saveBestOfOptions(1, 101, false);
        int league = database.createPlayerLeague("Spring", new ArrayList<TeamOrPlayerBase>(Arrays.asList(
                database.getPlayerById(ann), database.getPlayerById(database.createPlayer("Bob", null)))), GameOptionsClassic.getBestOfOptions());
        // With a league existing, item 1 shows a list of leagues, and its item 1 opens this one's
        // overview.
        Activity overview = start(open(R.id.btn_screenmenu_gamemodes, 1, 1));
        overview.findViewById(R.id.btn_leagueoverview_play).performClick();
        Activity x01 = start(shadowOf(overview).getNextStartedActivity());
        // Back asks to confirm exit; the neutral button leads to a save prompt, and confirming
        // that saves the match.
        x01.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        press(shown("Are you sure you want exit?"), AlertDialog.BUTTON_NEUTRAL);
        press(shown("Save match"), AlertDialog.BUTTON_POSITIVE);

        // The same path now leads to the in-game screen with the league's id, resuming the saved
        // match.
        Intent resume = open(R.id.btn_screenmenu_gamemodes, 1, 1);
        assertEquals(league, resume.getIntExtra("leagueId", -1));
        assertTrue(start(resume) instanceof Screen_InGame_Classic);
    }

    private PreferenceActivity settings() throws Exception
    {
        menu();
        // Builds the menu, so Ann exists, then opens the settings screen from it.
        return (PreferenceActivity) start(open(R.id.btn_screenmenu_settings));
    }

    /**
     * Clicks a setting in the settings list.
     */
    private static void click(PreferenceActivity settings, String key)
    {
        // Finds the preference's position in the root adapter and reports a click there, as a tap
        // on that row would; an unknown key clicks nothing.
        ListAdapter items = settings.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < items.getCount(); i++)
        {
            if (items.getItem(i) == settings.findPreference(key))
            {
                settings.getPreferenceScreen().onItemClick(null, null, i, i);
            }
        }
    }

    private static void type(PreferenceActivity settings, String key, String text)
    {
        click(settings, key);
        // The click opened the preference's dialog; text is typed into its field and confirmed.
        EditTextPreference field = (EditTextPreference) settings.findPreference(key);
        field.getEditText().setText(text);
        press(field.getDialog(), AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void aQuickScoreMustBeAVisitAndDynamicOneTouchLocksThem() throws Exception
    {
        PreferenceActivity settings = settings();
        // 179 cannot be scored with three darts, so it is refused with a dialog and the stored
        // value stays 26; 121 is saved.
        type(settings, "quickScorePref1", "179");
        assertNotNull(shown("Invalid quick score"));
        assertEquals("26", prefs.getString("quickScorePref1", null));
        type(settings, "quickScorePref1", "121");
        assertEquals("121", prefs.getString("quickScorePref1", null));

        // Turning on dynamic one-touch disables the quick score fields, as shown for the ninth.
        click(settings, "dynamicOneTouchPref");
        assertFalse(settings.findPreference("quickScorePref9").isEnabled());
    }

    @Test
    public void theDatabaseIsBackedUpThenRestored() throws Exception
    {
        PreferenceActivity settings = settings();
        click(settings, "backupDbPref");
        assertNotNull(shown("Database backed up!"));
        // Bob is created after the backup, so only the restore can remove him.
        database.createPlayer("Bob", null);

        click(settings, "restoreDbPref");
        press(shown("Restore database"), AlertDialog.BUTTON_POSITIVE);
        // The restore offers a list of backups; item 0 is picked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertNotNull(shown("Database restored"));
        // A new DatabaseAccess reads the restored database: Ann from the backup is there, Bob is
        // gone.
        DatabaseAccess restored = new DatabaseAccess(settings);
        assertTrue(restored.isPlayerNameTaken("Ann"));
        assertFalse(restored.isPlayerNameTaken("Bob"));
    }

    @Test
    public void aResetDeletesThePlayersButKeepsTheTrialCounters() throws Exception
    {
        PreferenceActivity settings = settings();
        // A cricket play count of 3 set before the reset is still there afterwards, while no human
        // players remain.
        database.setCricketPlays(3);
        click(settings, "resetDbPref");
        press(shown("Are you sure?"), AlertDialog.BUTTON_POSITIVE);
        DatabaseAccess reset = new DatabaseAccess(settings);
        assertEquals(0, reset.getHumanPlayerCount().intValue());
        assertEquals(3, reset.getCpSetting());
    }

    @Test
    public void scoreAnnouncingIsTestedBySpeaking() throws Exception
    {
        // Robolectric's speech engine then reports US English as available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        PreferenceActivity settings = settings();
        click(settings, "scoreAnnouncingPref");
        // Turning on announcing passes two confirm dialogs and then starts the text-to-speech data
        // check.
        press(shown("Score announcing (English only)"), AlertDialog.BUTTON_POSITIVE);
        press(shown("Please read"), AlertDialog.BUTTON_POSITIVE);
        Intent check = shadowOf(settings).getNextStartedActivity();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        // A passing check creates the engine; once it reports ready it speaks a sample score and
        // the setting stays on.
        shadowOf(settings).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("One hundred and eighty!", shadowOf(engine).getLastSpokenText());
        assertTrue(prefs.getBoolean("scoreAnnouncingPref", false));
    }

    @Test
    public void theVoiceTestListensAndSpeaksTheBestResult()
    {
        // Registering a handler for speech recognition makes the screen find a recognizer.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "speech.example";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        ActivityController<Screen_VoiceRecognitionTest> controller = Robolectric.buildActivity(Screen_VoiceRecognitionTest.class).setup();
        Activity voice = controller.get();
        TextView listen = voice.findViewById(R.id.btn_screen_vr_listen);
        listen.performClick();
        assertEquals("Listening...", listen.getText().toString());

        Bundle results = new Bundle();
        // Results come best first, so the log lists each one and then names the first as most
        // confident, which is also spoken.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("treble twenty", "double twenty")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        assertEquals("treble twenty\ndouble twenty\nMost confident: treble twenty",
                ((TextView) voice.findViewById(R.id.tv_vr_log)).getText().toString());
        assertEquals("I detected: treble twenty", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // A second click stops listening and restores the label.
        listen.performClick();
        assertEquals("Listen", listen.getText().toString());

        // Listening again keeps the one recognizer; closing the screen releases it and the speech engine
        SpeechRecognizer first = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        listen.performClick();
        assertEquals(first, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // Destroying runs the screen's teardown, which is checked to destroy the recognizer and
        // shut down the speech engine.
        controller.destroy();
        assertTrue(shadowOf(first).isDestroyed());
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void aGameAnnouncesTheScoreThePlayerRequires() throws Exception
    {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // Announcing on, X01 defaults of one set of 101, and the X01 help hidden so no dialog
        // covers the game.
        prefs.edit().putBoolean("scoreAnnouncingPref", true).putInt("gameConfigX01SetsDefault", 1)
                .putInt("gameConfigX01ScoreDefault", 101).putBoolean("showOneOffX01Help", false).commit();
        menu();
        // The session mode and teams are set directly, one single-player team each for Ann and
        // Bob, in that order.
        com.prilabex.dartsmaster2.social.GameSession.gameMode = com.prilabex.dartsmaster2.social.GameMode.ONEVSONE;
        TeamManager.resetTeams();
        for (int id : new int[] { ann, database.createPlayer("Bob", null) })
        {
            Team team = new Team("Player " + id);
            team.addPlayer(database.getPlayerById(id));
            TeamManager.getTeams().add(team);
        }
        // Versus item 0 with mode 0 opens the setup screen, whose begin button starts the game.
        Activity setup = start(open(R.id.btn_screenmenu_gamemodes, 0, 0));
        setup.findViewById(R.id.btn_gameconfiguration_begin).performClick();
        start(shadowOf(setup).getNextStartedActivity());
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Once the engine is ready and Ann is picked to throw first, her remaining score is
        // announced.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf((AlertDialog) shown("Who to throw first?")).clickOnItem(0);
        assertEquals("Ann, you require 101", shadowOf(engine).getLastSpokenText());
    }
}

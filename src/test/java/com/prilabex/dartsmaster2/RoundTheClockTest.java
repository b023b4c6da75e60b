/*
 * Drives the round-the-clock screens under Robolectric. The options screen is reached by clicking
 * the game-options button on a set-up screen opened for GameMode.ROUNDTHECLOCK, then building the
 * activity that click starts. Games are opened through CricketTest's helpers, with real players
 * from DatabaseAccess. Tests press the hit, miss and end-turn buttons and read the target and
 * progress texts to follow each player through the 22-target default sequence. Unlock state is
 * static in UnlockManager, so it is cleared after each test, and computer throws are sped up
 * before each test through LeagueTest.fastComputers.
 */
package com.prilabex.dartsmaster2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilabex.dartsmaster2.activities.Screen_GameConfiguration;
import com.prilabex.dartsmaster2.activities.Screen_GameOptions_RTC;
import com.prilabex.dartsmaster2.activities.Screen_InGame_RoundTheClock;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.unlock.UnlockFeature;
import com.prilabex.dartsmaster2.unlock.UnlockManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;

/**
 * Round the clock: its options screen, opened from the set-up screen, and the game its Begin
 * button starts.
 */
@RunWith(RobolectricTestRunner.class)
public class RoundTheClockTest
{
    /**
     * JUnit builds a fresh instance per test, so each test gets its own handle on the
     * application's database, in which its players are created.
     */
    private final DatabaseAccess database = new DatabaseAccess(RuntimeEnvironment.getApplication());

    @Before
    public void throwComputerDartsAtOnce()
    {
        LeagueTest.fastComputers();
    }

    /**
     * Empties UnlockManager's static unlocked set by reflection. Because the set is static, an
     * unlock made in one test would otherwise still hold in the next, and the first test relies on
     * starting locked.
     */
    @After
    public void lockAgain() throws Exception
    {
        java.lang.reflect.Field unlocked = UnlockManager.class.getDeclaredField("unlocked");
        unlocked.setAccessible(true);
        ((Set) unlocked.get(null)).clear();
    }

    /**
     * The options activity is only reached through the Intent that the set-up screen's options
     * button starts. That Intent is read back from the set-up screen's shadow and built into a
     * running activity.
     */
    private static Screen_GameOptions_RTC options()
    {
        Screen_GameConfiguration setup = Robolectric.buildActivity(Screen_GameConfiguration.class,
                new Intent().putExtra("gameType", GameMode.ROUNDTHECLOCK)).setup().get();
        setup.findViewById(R.id.btn_gameconfiguration_gameoptions).performClick();
        return Robolectric.buildActivity(Screen_GameOptions_RTC.class, shadowOf(setup).getNextStartedActivity()).setup().get();
    }

    /**
     * Sets the selection directly on the spinner; positions are indexes into the spinner's items,
     * not the values shown.
     */
    private static void choose(Activity options, int spinnerId, int position)
    {
        ((Spinner) options.findViewById(spinnerId)).setSelection(position);
    }

    /**
     * Opens a round-the-clock game for the given players and presses the positive button of the
     * dialog shown before play, so the test begins at the first dart.
     */
    private Screen_InGame_RoundTheClock start(Player... players)
    {
        Screen_InGame_RoundTheClock game = (Screen_InGame_RoundTheClock) CricketTest.begin(GameMode.ROUNDTHECLOCK, Screen_InGame_RoundTheClock.class, players);
        CricketTest.button(DialogInterface.BUTTON_POSITIVE);
        return game;
    }

    /**
     * Clicks the view the given number of times; a count of zero presses nothing.
     */
    private static void press(Activity game, int id, int times)
    {
        for (int i = 0; i < times; i++)
        {
            game.findViewById(id).performClick();
        }
    }

    @Test
    public void customSequenceIsRefusedWhileLockedAndSavedAndLoadedOnceUnlocked()
    {
        // While locked, opening options shows an "Unlock content" dialog first. Dismissing it
        // leaves the screen on the 22-entry default list, with adding and saving disabled and
        // nothing stored under the shot-list preference.
        Screen_GameOptions_RTC locked = options();
        assertEquals("Unlock content", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        CricketTest.button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(22, ((ListView) locked.findViewById(R.id.lv_gameoptionsrtc_shotlist)).getAdapter().getCount());
        assertFalse(locked.findViewById(R.id.btn_gameoptionsrtc_add).isEnabled());
        assertFalse(locked.findViewById(R.id.btn_gameoptionsrtc_save).isEnabled());
        assertNull(PreferenceManager.getDefaultSharedPreferences(locked).getString("gameConfigRTCShotListJSON", null));

        UnlockManager.unlock(UnlockFeature.UNLOCK_RTC_CUSTOM_SEQUENCE);
        Screen_GameOptions_RTC editor = options();
        // Clears the default list so only the three added shots remain.
        editor.findViewById(R.id.btn_gameoptionsrtc_clear).performClick();
        // Each pair is a ring spinner position followed by a segment spinner position. The third
        // pair, ring 1 and segment 2, comes back below as "3. Double Three".
        for (int[] shot : new int[][]{{0, 0}, {0, 1}, {1, 2}})
        {
            choose(editor, R.id.spn_gameoptionsrtc_ring, shot[0]);
            choose(editor, R.id.spn_gameoptionsrtc_segment, shot[1]);
            editor.findViewById(R.id.btn_gameoptionsrtc_add).performClick();
        }
        // Saving closes the editor; a newly opened options screen then reads back the three shots,
        // numbered from 1.
        editor.findViewById(R.id.btn_gameoptionsrtc_save).performClick();
        assertTrue(editor.isFinishing());

        ListView loaded = (ListView) options().findViewById(R.id.lv_gameoptionsrtc_shotlist);
        assertEquals(3, loaded.getAdapter().getCount());
        assertEquals("3. Double Three", loaded.getAdapter().getItem(2));
    }

    @Test
    public void soloPlayerHitsTheDefaultSequenceToTheEnd()
    {
        Screen_InGame_RoundTheClock game = start(database.getPlayerById(database.createPlayer("Anna", null)));
        // The shot-list button shows the whole sequence in a dialog, one numbered line per target,
        // from ONE through OUTERBULL and BULL.
        press(game, R.id.btn_roundtheclock_shotlist, 1);
        String shots = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(shots, shots.startsWith("1. ONE\n2. TWO\n") && shots.endsWith("\n21. OUTERBULL\n22. BULL"));
        // Two misses leave the target at 1, so the loop below still starts at "Target 1/22".
        press(game, R.id.btn_roundtheclock_miss, 2);
        // Each hit moves the target on by one. After the 22nd hit the text reads "Finished!" and
        // the game-complete dialog is shown.
        for (int target = 1; target <= 22; target++)
        {
            assertTrue(CricketTest.text(game, R.id.tv_roundtheclock_target).startsWith("Target " + target + "/22"));
            press(game, R.id.btn_roundtheclock_hit, 1);
        }
        assertEquals("Finished!", CricketTest.text(game, R.id.tv_roundtheclock_target));
        assertEquals("Game finished!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialoggamecomplete_title)).getText().toString());
    }

    @Test
    public void twoPlayersTakeTurnsOfThreeDartsAndTheFirstToFinishWinsAndIsSaved()
    {
        Player anna = database.getPlayerById(database.createPlayer("Anna", null));
        Player ben = database.getPlayerById(database.createPlayer("Ben", null));
        Screen_InGame_RoundTheClock game = start(anna, ben);
        // Chooses the first item of the dialog shown after the game opens; Anna throws first in
        // the turns below.
        CricketTest.item(0);
        // Each turn, Anna hits three times and her third dart passes the turn to Ben with no
        // end-turn press. Ben's progress shows his hits so far (turn minus one); he then hits
        // once, misses once and ends the turn after only two darts. After seven turns Anna has 7 ×
        // 3 = 21 hits and stands on target 22, while Ben has 7.
        for (int turn = 1; turn <= 7; turn++)
        {
            press(game, R.id.btn_roundtheclock_hit, 3);
            assertTrue(CricketTest.text(game, R.id.tv_team2_player_name).endsWith("*"));
            assertTrue(CricketTest.text(game, R.id.tv_roundtheclock_progress).startsWith("Hits: " + (turn - 1) + " "));
            press(game, R.id.btn_roundtheclock_hit, 1);
            press(game, R.id.btn_roundtheclock_miss, 1);
            press(game, R.id.btn_roundtheclock_endturn, 1);
            assertTrue(CricketTest.text(game, R.id.tv_team1_player_name).endsWith("*"));
        }
        // A miss on the last target doesn't end the game; the hit after it does.
        press(game, R.id.btn_roundtheclock_miss, 1);
        assertFalse(game.isGameOver());
        press(game, R.id.btn_roundtheclock_hit, 1);
        assertTrue(game.isGameOver());

        Dialog complete = ShadowDialog.getLatestDialog();
        ((CheckBox) complete.findViewById(R.id.cb_dialoggamecomplete_savestatistics)).setChecked(true);
        complete.findViewById(R.id.btn_dialoggamecomplete_finish).performClick();
        assertEquals(Arrays.asList(true), database.getRecentResults(ParticipantKind.PLAYER, anna.getId(), GameMode.ROUNDTHECLOCK, 5));
        assertEquals(Arrays.asList(false), database.getRecentResults(ParticipantKind.PLAYER, ben.getId(), GameMode.ROUNDTHECLOCK, 5));
    }

    @Test
    public void computerPlayerThrowsAtItsTargetsByTheThrowSimulator()
    {
        Player anna = database.getPlayerById(database.createPlayer("Anna", null));
        // The second side is the stored player with id 13, which throws for itself. Choosing item
        // 1 of the opening dialog and idling the main looper lets its first turn run.
        Screen_InGame_RoundTheClock game = start(anna, database.getPlayerById(13));
        CricketTest.item(1);
        shadowOf(Looper.getMainLooper()).idle();

        // All three darts are in before the turn passes on; each hit moves the target on
        String[] progress = CricketTest.text(game, R.id.tv_roundtheclock_progress).split("\\D+");
        // The progress text starts with "Hits", so splitting on runs of non-digits leaves an empty
        // first element. Elements 1 to 3 are therefore the first three numbers shown, and the
        // first two of them add up to the three darts thrown.
        int hits = Integer.parseInt(progress[1]);
        assertEquals(3, hits + Integer.parseInt(progress[2]));
        assertEquals("3", progress[3]);
        assertTrue(CricketTest.text(game, R.id.tv_roundtheclock_target).startsWith("Target " + (hits + 1) + "/22"));
        // Hit stays disabled while the computer's turn is on the screen. Five seconds of looper
        // time hand the turn back, with the human still on target 1.
        assertFalse(game.findViewById(R.id.btn_roundtheclock_hit).isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(game.findViewById(R.id.btn_roundtheclock_hit).isEnabled());
        assertTrue(CricketTest.text(game, R.id.tv_roundtheclock_target).startsWith("Target 1/22"));

        // While the human only ends turns, the computer hits its way through the sequence and wins
        for (int turn = 0; turn < 40 && !game.isGameOver(); turn++)
        {
            press(game, R.id.btn_roundtheclock_endturn, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertEquals("Finished!", CricketTest.text(game, R.id.tv_roundtheclock_target));
    }
}

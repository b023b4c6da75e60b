/*
 * Robolectric tests for the five practice screens, each built with a "playerId" extra the way the
 * menu builds them. start creates one player per test on first use and reuses it, so a screen
 * rebuilt later in the same test shows the statistics stored by the earlier one. That is how
 * persistence and deletion are checked. click and text act on views. message and yes read and
 * confirm the latest alert dialog. visit types a score on the keypad dialog. Timed behaviour is
 * driven by idling the paused main looper.
 */
package com.prilabex.dartsmaster2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prilabex.dartsmaster2.activities.Screen_PracticeMode_Bobs27;
import com.prilabex.dartsmaster2.activities.Screen_PracticeMode_BullyBully;
import com.prilabex.dartsmaster2.activities.Screen_PracticeMode_DoubleTrouble;
import com.prilabex.dartsmaster2.activities.Screen_PracticeMode_OneSeventy;
import com.prilabex.dartsmaster2.activities.Screen_PracticeMode_PointFrenzy;
import com.prilabex.dartsmaster2.dialog.ShareDialog;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;

import java.time.Duration;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The five practice modes, each started with "playerId" as the menu starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest
{
    /**
     * 0 means no player yet. JUnit makes a new instance for each test method, so every test gets
     * its own player.
     */
    private int playerId;

    private <T extends Activity> T start(Class<T> screen)
    {
        if (playerId == 0)
        {
            // Created lazily so that every screen built in one test shares the same player id and
            // therefore the same stored statistics.
            playerId = new DatabaseAccess(RuntimeEnvironment.getApplication()).createPlayer("Pat", null);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("playerId", playerId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void click(Activity a, int id)
    {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id)
    {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String message()
    {
        // Throws if no alert dialog has been shown yet.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void yes()
    {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's listener runs through the main looper, so results are only visible
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the keypad, types the digits and submits them.
     */
    private static Dialog visit(Activity a, int enterId, String digits)
    {
        click(a, enterId);
        // The enter button shows the keypad as the newest dialog, which is where the keys are
        // looked up.
        Dialog keypad = ShadowDialog.getLatestDialog();
        for (char digit : digits.toCharArray())
        {
            // Key ids are found by resource name from each character. A character with no matching
            // key resolves to id 0, which finds no view.
            keypad.findViewById(a.getResources().getIdentifier("btn_keypad_container_tablelayoutcontainer_key" + digit, "id", a.getPackageName())).performClick();
        }
        keypad.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_keysubmit).performClick();
        // Returned so a caller can check whether the keypad stayed open after an invalid score.
        return keypad;
    }

    @Test
    public void bobs27RisesAndFallsByTheDoubleToGameOverAndKeepsItsStatistics()
    {
        Screen_PracticeMode_Bobs27 a = start(Screen_PracticeMode_Bobs27.class);
        click(a, R.id.btn_practicemodes_bobs27_doublehitx2);
        // Two hits on double 1 add 2 x 2 to 27, giving 31.
        assertEquals("31", text(a, R.id.tv_practicemodes_bobs27_score));
        click(a, R.id.btn_practicemodes_bobs27_doublemissed);
        // A miss on double 2 takes off its value, 4, back to 27.
        assertEquals("27", text(a, R.id.tv_practicemodes_bobs27_score));
        // Doubles 3 to 6 missed: 27 - 6 - 8 - 10 - 12 = -9
        for (int i = 0; i < 4; i++)
        {
            click(a, R.id.btn_practicemodes_bobs27_doublemissed);
        }
        assertEquals("-9", text(a, R.id.tv_practicemodes_bobs27_score));
        // The game-over message shows as soon as the score drops below zero, here at -9.
        assertTrue(message().startsWith("Your score has reached zero"));
        yes();
        assertTrue(a.isFinishing());

        a = start(Screen_PracticeMode_Bobs27.class);
        shadowOf(a).clickMenuItem(R.id.mnu_statistics);
        // The new screen reloads the statistics the finished game stored for the same player.
        assertTrue(message().contains("OVERALL STATISTICS:\n\nHighest score: 31\nFurthest double: SEVEN\nDoubles hit: 2\nDoubles missed: 16"));
        shadowOf(a).clickMenuItem(R.id.mnu_bobs27_deletestats);
        yes();
        // Rebuilt so the cleared statistics are read back from storage rather than from the old
        // screen.
        a = start(Screen_PracticeMode_Bobs27.class);
        shadowOf(a).clickMenuItem(R.id.mnu_statistics);
        assertTrue(message().contains("OVERALL STATISTICS:\n\nHighest score: 0\nFurthest double: ONE\nDoubles hit: 0"));

        // One hit on each of doubles 1 to 20 gives 27 + 420; two bulls then add 50 each
        for (int i = 0; i < 20; i++)
        {
            click(a, R.id.btn_practicemodes_bobs27_doublehitx1);
        }
        click(a, R.id.btn_practicemodes_bobs27_doublehitx2);
        assertEquals("547", text(a, R.id.tv_practicemodes_bobs27_score));
        // Once doubles 1 to 20 and the bull are done, the target reads "Finished!".
        assertEquals("Finished!", text(a, R.id.tv_practicemodes_bobs27_target));
    }

    private static void touch(View image, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent; each single down event counts as a dart landing at x and y in
        // the image's own coordinates.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void bullyBullyWinsTheMultipliedWagerPerHitAndRefusesAWagerOverThePoints()
    {
        Screen_PracticeMode_BullyBully a = start(Screen_PracticeMode_BullyBully.class);
        View image = a.findViewById(R.id.iv_practicemode_bullybully_bullouterbull);
        EditText wager = a.findViewById(R.id.et_practicemode_bullybully_wager);
        wager.setText("1001");
        // 1001 is more than the 1000 points held, so it is refused and the wager stays at 100, as
        // the sum below shows.
        click(a, R.id.btn_practicemode_bullybully_setwager);
        // Wager 100 with bull x 3: 1000 + 300 - 100
        touch(image, image.getWidth() / 2f, image.getHeight() / 2f);
        click(a, R.id.btn_practicemode_bullybully_commit);
        // One bull at the image centre on a wager of 100 gives 1000 + 300 - 100 = 1200.
        assertEquals("1200", text(a, R.id.tv_practicemode_bullybully_points));

        wager.setText("200");
        click(a, R.id.btn_practicemode_bullybully_setwager);
        touch(image, image.getWidth() / 2f, image.getHeight() / 2f);
        // Two pixels from the top edge lands on the outer bull rather than the bull.
        touch(image, image.getWidth() / 2f, 2);
        // Outside the outer bull: no hit
        touch(image, 1, 1);
        // 200 x 3 for the bull plus 200 for the outer bull makes 800.
        assertTrue(text(a, R.id.tv_practicemode_bullybully_hitpointslabel).endsWith("(800)"));
        // 1200 + 800 - 200 leaves 1800.
        click(a, R.id.btn_practicemode_bullybully_commit);
        // A round without a hit loses the wager
        click(a, R.id.btn_practicemode_bullybully_commit);
        a.finish();

        a = start(Screen_PracticeMode_BullyBully.class);
        assertEquals("1600", text(a, R.id.tv_practicemode_bullybully_points));
        click(a, R.id.btn_practicemode_bullybully_statistics);
        // Three committed rounds count three darts each, so 9 darts: 2/9 is 22.2% and 1/9 is
        // 11.1%.
        assertTrue(message().contains("Darts thrown: 9\nBulls: 2 (22.2%)\nOuter bulls: 1 (11.1%)"));
    }

    private static void selectDouble(Activity a, int index)
    {
        shadowOf(a).clickMenuItem(R.id.mnu_selectdoubletroubledouble);
        // Item index i picks double i + 1, so 19 is TWENTY and 0 is ONE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    @Test
    public void doubleTroubleRecordsHitsAndMissesPerDoubleAndListsTheWeakestFirst()
    {
        Screen_PracticeMode_DoubleTrouble a = start(Screen_PracticeMode_DoubleTrouble.class);
        selectDouble(a, 19);
        assertEquals("TWENTY", text(a, R.id.tv_practicemodes_doubletrouble_shot));
        click(a, R.id.btn_practicemodes_doubletrouble_doublehit);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        selectDouble(a, 19);
        click(a, R.id.btn_practicemodes_doubletrouble_doublemissed);
        // The hit recorded with list choice 1, plus the single miss, add up to 5 attempts with 1
        // hit.
        assertEquals("5", text(a, R.id.tv_practicemodes_doubletrouble_attempts));
        assertEquals("1", text(a, R.id.tv_practicemodes_doubletrouble_hits));
        // 1 hit in 5 attempts is 20%.
        assertEquals("20", text(a, R.id.tv_practicemodes_doubletrouble_hitspercent));
        selectDouble(a, 0);
        click(a, R.id.btn_practicemodes_doubletrouble_doublehit);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        click(a, R.id.btn_practicemodes_doubletrouble_statistics);
        // The weaker double at 20% comes before the one at 100%. trim drops the message's trailing
        // whitespace.
        assertEquals("DOUBLE TWENTY: 20% (1 / 5)\nDOUBLE ONE: 100% (1 / 1)", message().trim());
        shadowOf(a).clickMenuItem(R.id.mnu_deletedoubletroublestats);
        yes();
        click(a, R.id.btn_practicemodes_doubletrouble_statistics);
        // Once stats are deleted, the message is exactly this text, with nothing to trim.
        assertEquals("No doubles thrown yet.", message());
    }

    @Test
    public void oneSeventyChecksOutByVisitsBustsAndSavesTheSession()
    {
        Screen_PracticeMode_OneSeventy a = start(Screen_PracticeMode_OneSeventy.class);
        int enter = R.id.btn_practicemode_oneseventy_enterscore;
        // The keypad opens by itself after 2 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // 170 - 11 leaves 159.
        visit(a, enter, "11");
        // 159 can't be checked out, so it is refused, as in X01
        visit(a, enter, "159");
        // 159 - 49 leaves 110.
        visit(a, enter, "49");
        // 179 can't be scored: the keypad stays open and the score stays
        Dialog keypad = visit(a, enter, "179");
        assertTrue(keypad.isShowing());
        assertEquals("110", text(a, R.id.tv_practicemode_oneseventy_scoreremaining));
        // Leaving 1 and going under 0 are busts
        visit(a, enter, "109");
        // 120 is more than the 110 left, also a bust.
        visit(a, enter, "120");
        assertEquals("110", text(a, R.id.tv_practicemode_oneseventy_scoreremaining));
        // Four counted visits of 3 darts: 11, 49 and the two busts. The refused 159 and the
        // invalid 179 add no darts.
        assertEquals("12", text(a, R.id.tv_practicemode_oneseventy_dartsthrown));
        click(a, R.id.btn_practicemode_oneseventy_viewscores);
        // Busts are recorded as visits of 0.
        assertEquals("Visit 1: 11\nVisit 2: 49\nVisit 3: 0\nVisit 4: 0", message().trim());
        visit(a, enter, "60");
        click(a, R.id.btn_practicemode_oneseventy_undo);
        // Undo removes the last visit and gives its 60 back.
        assertEquals("110", text(a, R.id.tv_practicemode_oneseventy_scoreremaining));
        visit(a, enter, "60");
        visit(a, enter, "50");
        // 110 - 60 - 50 checks out after six counted visits, 6 x 3 = 18 darts.
        assertEquals("You checked out 170 in 18 darts.", message());
        yes();
        // Confirming the checkout starts a new session from 170.
        assertEquals("170", text(a, R.id.tv_practicemode_oneseventy_scoreremaining));

        click(a, R.id.btn_practicemode_oneseventy_statistics);
        // Five visits began on a score that can be checked out (not the one on 159)
        assertTrue(message().contains("18 darts, checkout 20%\n[11, 49, 0, 0, 60, 50]"));
    }

    /**
     * Turned within the first 2 seconds, the screen opens only the new screen's keypad, not the one
     * of the screen it replaced.
     */
    @Test
    public void oneSeventyTurnedBeforeTheKeypadOpensShowsOneKeypad()
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen_PracticeMode_OneSeventy.class)
                .putExtra("playerId", new DatabaseAccess(RuntimeEnvironment.getApplication()).createPlayer("Pat", null));
        org.robolectric.android.controller.ActivityController<Screen_PracticeMode_OneSeventy> screen =
                Robolectric.buildActivity(Screen_PracticeMode_OneSeventy.class, intent).setup();
        // One second is before the keypad's 2-second timer would fire on the first screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.recreate();
        // Three more seconds pass the time both the old and the new screen's timers would fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
        {
            // Counts dialogs still showing, because getShownDialogs also lists dialogs that were
            // later dismissed.
            shown += dialog.isShowing() ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void pointFrenzyCountsTheBandsAndAverageAndChartsTheScores()
    {
        Screen_PracticeMode_PointFrenzy a = start(Screen_PracticeMode_PointFrenzy.class);
        int enter = R.id.btn_screen_pointfrenzy_enterscore;
        for (String score : new String[] { "100", "140", "180", "139", "60" })
        {
            visit(a, enter, score);
        }
        // 100 and 139 both fall in the hundreds band; 60 falls in no band.
        assertEquals("2", text(a, R.id.tv_pointfrenzy_onehundreds));
        assertEquals("1", text(a, R.id.tv_pointfrenzy_oneforties));
        assertEquals("1", text(a, R.id.tv_pointfrenzy_oneeighties));
        // (100 + 140 + 180 + 139 + 60) / 5 = 619 / 5 = 123.8.
        assertEquals("123.8", text(a, R.id.tv_pointfrenzy_threedartavg));
        ViewGroup graph = a.findViewById(R.id.ll_screen_pointfrenzy_graphplaceholder);
        // The chart holds the scores in entry order, compared with no tolerance.
        assertArrayEquals(new double[] { 100, 140, 180, 139, 60 }, ((GraphicalView) graph.getChildAt(0)).getSeries(0), 0);

        click(a, R.id.btn_screen_pointfrenzy_facebook);
        // The share button opens a ShareDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        a = start(Screen_PracticeMode_PointFrenzy.class);
        // The new screen reloads the saved bands for the same player.
        assertEquals("2", text(a, R.id.tv_pointfrenzy_onehundreds));
        shadowOf(a).clickMenuItem(R.id.mnu_deletepointfrenzy);
        yes();
        assertEquals("0", text(a, R.id.tv_pointfrenzy_onehundreds));
        assertEquals("0", text(a, R.id.tv_pointfrenzy_threedartavg));
        graph = a.findViewById(R.id.ll_screen_pointfrenzy_graphplaceholder);
        // After deletion the chart is rebuilt with an empty series.
        assertEquals(0, ((GraphicalView) graph.getChildAt(0)).getSeries(0).length);
    }
}

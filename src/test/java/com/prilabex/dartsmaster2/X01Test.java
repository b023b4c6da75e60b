/*
 * Plays short X01 matches end to end. Each test picks sides into TeamManager's static team list,
 * opens the set-up screen for GameMode.CLASSIC, presses Begin and builds the game from the Intent
 * that Begin starts. Scores go in through the keypad dialog the game opens by itself, which is
 * found among the shown dialogs and driven by its digit and submit keys. Preferences set before
 * each test make every match one set of one leg from 101 with help pop-ups off. AsyncTasks run at
 * once, so a few seconds of main-looper time are enough for computer turns and delayed screen
 * changes.
 */
package com.prilabex.dartsmaster2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilabex.dartsmaster2.activities.BaseGameActivity;
import com.prilabex.dartsmaster2.activities.Screen_GameConfiguration;
import com.prilabex.dartsmaster2.activities.Screen_InGame_Classic;
import com.prilabex.dartsmaster2.activities.Screen_Menu;
import com.prilabex.dartsmaster2.social.TeamManager;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * X01 play, started from the set-up screen's Begin button with the players chosen there.
 */
@RunWith(RobolectricTestRunner.class)
public class X01Test
{
    /**
     * Indexed by digit: KEYS[0] is the 0 key and KEYS[9] the 9 key, so type can map a character
     * straight to its key.
     */
    private static final int[] KEYS = { R.id.btn_keypad_container_tablelayoutcontainer_key0,
            R.id.btn_keypad_container_tablelayoutcontainer_key1, R.id.btn_keypad_container_tablelayoutcontainer_key2,
            R.id.btn_keypad_container_tablelayoutcontainer_key3, R.id.btn_keypad_container_tablelayoutcontainer_key4,
            R.id.btn_keypad_container_tablelayoutcontainer_key5, R.id.btn_keypad_container_tablelayoutcontainer_key6,
            R.id.btn_keypad_container_tablelayoutcontainer_key7, R.id.btn_keypad_container_tablelayoutcontainer_key8,
            R.id.btn_keypad_container_tablelayoutcontainer_key9 };

    private final DatabaseAccess database = new DatabaseAccess(RuntimeEnvironment.getApplication());
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private Player ann, bob;

    @Before
    public void firstToOneLegOf101()
    {
        // AsyncTasks run on the calling thread at once, so their work is done before the next
        // step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Defaults read by the set-up screen: first to one set of one leg from 101, fast computer
        // throws, and the one-off help dialogs turned off so none is shown over the game.
        prefs.edit().putInt("gameConfigX01SetsDefault", 1).putInt("gameConfigX01LegsDefault", 1)
                .putInt("gameConfigX01ScoreDefault", 101).putString("computerThrowSpeedPref", "Fast")
                .putBoolean("showOneOffX01Help", false).putBoolean("showOneOffOneTouchButtonHelp", false)
                .putBoolean("showOneOffUndoHelp", false).commit();
        // The static session mode stays ONEVSONE unless a test sets another, as the team test
        // does.
        com.prilabex.dartsmaster2.social.GameSession.gameMode = com.prilabex.dartsmaster2.social.GameMode.ONEVSONE;
        ann = database.getPlayerById(database.createPlayer("Ann", null));
        bob = database.getPlayerById(database.createPlayer("Bob", null));
    }

    /**
     * Picks the sides, presses Begin and lets team one throw first.
     */
    private static Screen_InGame_Classic start(Player... players)
    {
        // TeamManager's list is static, so it is emptied before the sides are added. Sides are
        // named by their place in the list, giving Player 1, Player 2 and so on.
        TeamManager.resetTeams();
        for (Player player : players)
        {
            Team team = new Team("Player " + (TeamManager.getTeams().size() + 1));
            team.addPlayer(player);
            TeamManager.getTeams().add(team);
        }
        return begin();
    }

    /**
     * Presses Begin with the sides already picked in TeamManager and lets team one throw first.
     */
    private static Screen_InGame_Classic begin()
    {
        Screen_GameConfiguration setup = Robolectric.buildActivity(Screen_GameConfiguration.class,
                new Intent().putExtra("gameType", GameMode.CLASSIC)).setup().get();
        // Begin must be enabled, which needs the sides to be picked beforehand.
        assertTrue(setup.findViewById(R.id.btn_gameconfiguration_begin).isEnabled());
        setup.findViewById(R.id.btn_gameconfiguration_begin).performClick();
        Screen_InGame_Classic x01 = Robolectric.buildActivity(Screen_InGame_Classic.class,
                shadowOf(setup).getNextStartedActivity()).setup().get();
        // Item 0 of the dialog shown when the game opens makes team one throw first.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        return x01;
    }

    private static void idle()
    {
        // Three seconds of looper time run the delayed steps a visit sets off, such as the keypad
        // reopening or a computer's darts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Types a visit on the keypad, which opens by itself, and submits it.
     */
    static void visit(String score)
    {
        // Idles first so the keypad for this visit has opened. The last shown dialog with a score
        // field is used, and its field is cleared so earlier digits aren't added to this score.
        idle();
        Dialog keypad = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
        {
            if (dialog.findViewById(R.id.et_keypad_container_tablelayoutcontainer_scoreentered) != null)
            {
                keypad = dialog;
            }
        }
        ((EditText) keypad.findViewById(R.id.et_keypad_container_tablelayoutcontainer_scoreentered)).setText("");
        type(keypad, score);
    }

    /**
     * Presses the digit keys and Enter, after what the field already holds.
     */
    private static void type(Dialog keypad, String score)
    {
        // Only digits are expected: each character minus '0' picks its key.
        for (char digit : score.toCharArray())
        {
            keypad.findViewById(KEYS[digit - '0']).performClick();
        }
        keypad.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_keysubmit).performClick();
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Remaining score of the side in the left column, team one in these tests; right gives team
     * two's.
     */
    private static String left(Activity x01)
    {
        return text(x01, R.id.tv_screeningame_leftcolcontainer_contentcontainer_scoreremainingcontainer_scoreremaining);
    }

    private static String right(Activity x01)
    {
        return text(x01, R.id.tv_screeningame_rightcolcontainer_contentcontainer_scoreremainingcontainer_scoreremaining);
    }

    /**
     * Counts the rows in one side's chalkboard list.
     */
    private static int rows(Activity x01, int chalkboard)
    {
        return ((ListView) x01.findViewById(chalkboard)).getAdapter().getCount();
    }

    /**
     * Ann: 181 refused, 60; Bob: 100 would leave 1, a bust; Ann: 41 out with two darts.
     */
    private Screen_InGame_Classic playLeg()
    {
        Screen_InGame_Classic x01 = start(ann, bob);
        // 181 is more than one visit can score, so it is refused. The digits typed straight after
        // it on the latest dialog are refused with it, and the score stays 101.
        visit("181");
        // Digits typed after the refused 181 are refused with it, not parsed into a crash
        type(ShadowDialog.getLatestDialog(), "99999999");
        assertEquals("101", left(x01));
        visit("60");
        assertEquals("41", left(x01));
        // The out shown for 41 must be the one CheckoutDatabase suggests.
        assertEquals(new CheckoutDatabase(x01).getSuggestedOut(41),
                text(x01, R.id.tv_screeningame_leftcolcontainer_contentcontainer_outcontainer_outstring));
        // Bob's 100 from 101 would leave 1, a bust. His score stays 101, but his chalkboard still
        // shows two rows.
        visit("100");
        assertEquals("101", right(x01));
        assertEquals(2, rows(x01, R.id.lv_screeningame_middlecol_chalkboardcontainer_rightcol_scores));
        // 60 + 41 checks out. The game then asks how many darts the checkout took, and item 0 is
        // the two darts this leg uses.
        visit("41");
        AlertDialog darts = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Darts used to checkout?", shadowOf(darts).getTitle());
        shadowOf(darts).clickOnItem(0);
        return x01;
    }

    @Test
    public void twoHumansPlayALegToAFinish()
    {
        Screen_InGame_Classic x01 = playLeg();
        Dialog complete = ShadowDialog.getLatestDialog();
        assertEquals("Game complete", ((TextView) complete.findViewById(R.id.tv_dialoggamecomplete_title)).getText().toString());
        assertEquals("Player 1 has won!", ((TextView) complete.findViewById(R.id.tv_dialoggamecomplete_information)).getText().toString());
        // One set won and nothing left. Ann scored 101 with 3 + 2 = 5 darts, so her three-dart
        // average is 101 / 5 × 3 = 60.6.
        assertEquals("1 0", text(x01, R.id.tv_screeningame_team1sets) + " " + left(x01));
        assertEquals("5 (5) 60.6", text(x01, R.id.tv_screeningame_team1statistics_dartsthrown) + " "
                + text(x01, R.id.tv_screeningame_team1statistics_threedartavg));
    }

    /**
     * Runs in a German locale, where decimals use a comma; the saved average must still read back
     * as 60.6.
     */
    @Test
    @Config(qualifiers = "de-rDE") // a comma decimal separator
    public void finishSavesTheStatisticsOfTheMatch()
    {
        playLeg();
        // Finish saves the match. The summary then reads back Ann's 60.6 average, 41 as her
        // highest out, 5 as her fewest darts in a leg and one win.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialoggamecomplete_finish).performClick();
        // three dart average, highest out, fewest darts in a leg, wins
        assertEquals(60.6, database.getPlayerX01Summary(ann).getThreeDartAverage(), 0.01);
        assertEquals(41, database.getPlayerX01Summary(ann).getHighestOut());
        assertEquals(5, database.getPlayerX01Summary(ann).getMinDartLeg());
        assertEquals(1, database.getPlayerVersusSummary(ann, GameMode.CLASSIC).getWins());
    }

    @Test
    public void rematchStartsTheSameMatchAgain()
    {
        Screen_InGame_Classic x01 = playLeg();
        // Rematch closes this game and starts the very same Intent object again, so the new game
        // opens with the same settings and both sides back on 101.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialoggamecomplete_rematch).performClick();
        assertTrue(x01.isFinishing());
        Intent again = shadowOf(x01).getNextStartedActivity();
        assertSame(x01.getIntent(), again);
        Activity rematch = Robolectric.buildActivity(Screen_InGame_Classic.class, again).setup().get();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("101 101", left(rematch) + " " + right(rematch));
    }

    @Test
    public void undoTakesBackTheLastVisitPointsAndDarts()
    {
        Screen_InGame_Classic x01 = start(ann, bob);
        // Ann scores 60, then Bob 45. After undo, Ann is back on 101 with no darts thrown and one
        // chalkboard row, and her visit of 26 then leaves 101 − 26 = 75 after three darts.
        visit("60");
        visit("45");
        assertTrue(x01.findViewById(R.id.btn_screeningame_middlecol_undo).isEnabled());
        x01.findViewById(R.id.btn_screeningame_middlecol_undo).performClick();
        assertEquals("101 0 (0)", left(x01) + " " + text(x01, R.id.tv_screeningame_team1statistics_dartsthrown));
        assertEquals(1, rows(x01, R.id.lv_screeningame_middlecol_chalkboardcontainer_leftcol_scores));
        visit("26");
        assertEquals("75 3 (3)", left(x01) + " " + text(x01, R.id.tv_screeningame_team1statistics_dartsthrown));
    }

    /**
     * First to two legs: the leg Ann has won can't be undone while the next leg is on its way.
     */
    @Test
    public void undoIsOffOnceTheLegIsWon()
    {
        // First to two legs; Ann wins the first leg with 60 and 41, around Bob's 45.
        prefs.edit().putInt("gameConfigX01LegsDefault", 2).commit();
        Screen_InGame_Classic x01 = start(ann, bob);
        visit("60");
        visit("45");
        visit("41");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Undo is off as soon as the leg is won. After the idle, the second leg starts with both
        // sides on 101.
        assertFalse(x01.findViewById(R.id.btn_screeningame_middlecol_undo).isEnabled());
        idle();
        assertEquals("101 101", left(x01) + " " + right(x01));
    }

    /**
     * Ann leaves 2 to her team's computer, which never keeps a double: its bust is one checkout
     * attempt, as Ann's visits on 101 and on 2 are.
     */
    @Test
    public void aComputerBustOnACheckoutIsOneCheckoutAttempt()
    {
        // Team game: Home is Ann with the computer Wild Will, and Away is Bob alone.
        com.prilabex.dartsmaster2.social.GameSession.gameMode = com.prilabex.dartsmaster2.social.GameMode.TEAMGAME;
        Player wild = new Player();
        wild.setName("Wild Will");
        // insertPlayer stores the player, which is then read back by name so the team holds the
        // stored record.
        database.insertPlayer(wild, null);
        TeamManager.resetTeams();
        Team home = new Team("Home");
        home.addPlayer(ann);
        home.addPlayer(database.getPlayerByName("Wild Will"));
        Team away = new Team("Away");
        away.addPlayer(bob);
        TeamManager.getTeams().add(home);
        TeamManager.getTeams().add(away);
        Screen_InGame_Classic x01 = begin();
        // Ann's 99 leaves 2; Bob scores 0; the idle lets Wild Will throw and bust on 2; Bob scores
        // 0; Ann checks out with 2. The checkout attempts are Ann on 101, Will on 2 and Ann on 2:
        // one success in three, shown as 33.3.
        visit("99");
        visit("0");
        idle();
        assertEquals("2", left(x01));
        visit("0");
        visit("2");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("33.3", text(x01, R.id.tv_screeningame_team1statistics_checkoutpercent));
    }

    @Test
    public void aComputerPlayerThrowsWithItsOwnProfile()
    {
        // From 301, no single visit can finish the leg, since one visit scores at most 180.
        prefs.edit().putInt("gameConfigX01ScoreDefault", 301).commit();
        // The second side is the stored player with id 13, which the game plays as a computer; its
        // turn follows Ann's 60.
        Player max = database.getPlayerById(13);
        Screen_InGame_Classic x01 = start(ann, max);
        visit("60");
        // Idles up to ten times three seconds, until Ann's name carries the star again, which
        // marks the computer's turn as over.
        for (int i = 0; i < 10 && !text(x01, R.id.tv_team1_player_name).endsWith("*"); i++)
        {
            idle();
        }
        assertEquals("Ann*", text(x01, R.id.tv_team1_player_name));
        // ComputerStats' static fields now equal the miss and treble-bed percentages on the
        // computer's own player record.
        assertEquals(max.getMissPercent(), ComputerStats.missPercent);
        assertEquals(max.getTrebleBedPercent(), ComputerStats.trebleBedPercent);
        // The computer threw one visit of three darts, giving its chalkboard a second row.
        assertEquals("3 (3)", text(x01, R.id.tv_screeningame_team2statistics_dartsthrown));
        assertEquals(2, rows(x01, R.id.lv_screeningame_middlecol_chalkboardcontainer_rightcol_scores));
    }

    @Test
    public void saveAndQuitThenResumeFromTheMenuGivesTheSameState()
    {
        Screen_InGame_Classic x01 = start(ann, bob);
        visit("60");
        visit("45");
        // Quit, then the neutral button and the positive button of the dialogs that follow, save
        // the match and close the game.
        shadowOf(x01).clickMenuItem(R.id.mnu_quit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(x01.isFinishing());

        // Versus, "Load saved match", then Resume on the match's information
        Activity menu = Robolectric.buildActivity(Screen_Menu.class).setup().get();
        menu.findViewById(R.id.btn_screenmenu_gamemodes).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Resuming starts the game from an Intent the menu builds. The resumed game has Ann on 101
        // − 60 = 41 and Bob on 101 − 45 = 56, with Ann to throw, 3 darts thrown and 2 chalkboard
        // rows.
        Intent resume = shadowOf(menu).getNextStartedActivity();
        Activity resumed = Robolectric.buildActivity(Screen_InGame_Classic.class, resume).setup().get();
        assertEquals("41 56", left(resumed) + " " + right(resumed));
        assertEquals("Ann* 3 (3) 2", text(resumed, R.id.tv_team1_player_name) + " "
                + text(resumed, R.id.tv_screeningame_team1statistics_dartsthrown) + " "
                + rows(resumed, R.id.lv_screeningame_middlecol_chalkboardcontainer_leftcol_scores));
    }

    /**
     * A tie break from the first leg: ten legs won in one visit each bring five all, the bull
     * decides who throws first in the sudden death leg, and the tournament's opponent wins it.
     */
    @Test
    public void aSuddenDeathWonByTheTournamentOpponentLosesTheTournament()
    {
        // With the tie-break preference on, a level match goes to a sudden-death leg.
        prefs.edit().putBoolean("gameConfigX01TieBreakEnabled", true).commit();
        start(ann, bob, database.getPlayerById(database.createPlayer("Cat", null)));
        // Each 101 wins a leg in one visit, and ten of them bring the legs to five all.
        for (int leg = 0; leg < 10; leg++)
        {
            visit("101");
        }
        idle();
        // Accepts the dialog shown after ten legs, then picks item 1 of the next one. The bull
        // question then goes to Bob, and after answering it with item 0, the next visit of 101
        // wins the sudden-death leg for the opponent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog bull = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bob, have you hit bull?", shadowOf(bull).getTitle());
        shadowOf(bull).clickOnItem(0);
        visit("101");
        assertEquals("You lost the tournament, ", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_dialoggamecomplete_title)).getText().toString());
    }

    @Test
    public void soundsFollowTheSoundSetting() throws Exception
    {
        Screen_InGame_Classic x01 = start(ann, bob);
        // soundPool is private in BaseGameActivity, so it is read by reflection to reach its
        // shadow's record of played sounds.
        java.lang.reflect.Field pool = BaseGameActivity.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        visit("60");
        assertTrue(shadowOf((SoundPool) pool.get(x01)).wasResourcePlayed(R.raw.writing_on_board));
        // Clears the record so the next check only sees sounds from the visit made after sounds
        // are turned off. Changing the setting mid-game takes effect, as the setting is read on
        // each visit.
        shadowOf((SoundPool) pool.get(x01)).clearPlayed();
        prefs.edit().putBoolean("soundsPref", false).commit();
        visit("45");
        assertFalse(shadowOf((SoundPool) pool.get(x01)).wasResourcePlayed(R.raw.writing_on_board));
    }
}

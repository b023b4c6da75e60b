/*
 * Robolectric tests that drive the cricket screen from the set-up screen, as a user would. begin()
 * fills TeamManager with one team per player and presses Begin. For cricket it also confirms the
 * free-plays dialog, then builds the game Activity from the Intent the set-up screen started.
 * Marks go in by clicking cells found by tag, turns end on the confirm button, and dialogs are
 * answered through button() and item(). The tests check mark symbols, score banking, checkout dart
 * choices, the statistics text and the saved figures. They also cover a tournament moving on to a
 * third player, computer turns, and the trial limit refusing a game.
 */
package com.prilabex.dartsmaster2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prilabex.dartsmaster2.activities.Screen_GameConfiguration;
import com.prilabex.dartsmaster2.activities.Screen_InGame_Cricket;
import com.prilabex.dartsmaster2.social.TeamManager;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.unlock.UnlockManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Cricket, started from the set-up screen's Begin button as a user starts it, with cricket locked.
 */
@RunWith(RobolectricTestRunner.class)
public class CricketTest
{
    /**
     * Built on the application context, so it reads and writes the same data as the screens under
     * test.
     */
    private final DatabaseAccess database = new DatabaseAccess(RuntimeEnvironment.getApplication());

    @Before
    public void throwComputerDartsAtOnce()
    {
        // Shared set-up from LeagueTest, run before every test here.
        LeagueTest.fastComputers();
    }

    /**
     * Picks one player per side on the set-up screen, presses Begin and OK on the free plays notice.
     */
    static Activity begin(GameMode gameType, Class<? extends Activity> screen, Player... players)
    {
        // The set-up screen receives the mode as the gameType extra.
        Screen_GameConfiguration setup = Robolectric.buildActivity(Screen_GameConfiguration.class,
                new Intent().putExtra("gameType", gameType)).setup().get();
        // The teams list is reached through static TeamManager calls, so it is cleared first to
        // drop teams left by an earlier test.
        TeamManager.resetTeams();
        for (Player player : players)
        {
            // Every team gets the same name; only the player in it differs.
            Team team = new Team("Player 1");
            team.addPlayer(player);
            TeamManager.getTeams().add(team);
        }
        setup.findViewById(R.id.btn_gameconfiguration_begin).performClick();
        // Only cricket answers the free-plays notice here; other modes go straight on.
        if (gameType == GameMode.CRICKET)
        {
            button(DialogInterface.BUTTON_POSITIVE);
        }
        // Builds the Activity the Begin press asked for, with that Intent, so its extras reach the
        // game screen unchanged.
        return Robolectric.buildActivity(screen, shadowOf(setup).getNextStartedActivity()).setup().get();
    }

    private Screen_InGame_Cricket start(Player... players)
    {
        return (Screen_InGame_Cricket) begin(GameMode.CRICKET, Screen_InGame_Cricket.class, players);
    }

    static void button(int which)
    {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Idles the main looper so work posted by the click runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void item(int index)
    {
        // Unlike button(), this does not idle the looper afterwards.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    private static View cell(Activity cricket, int team, String action, String segment)
    {
        // Tags use the number for numbered segments and bull for the bull, so TWENTY gives 20.
        String number = segment.equals("BULL") ? "bull" : String.valueOf(com.prilabex.dartsmaster2.throwing.Segment.valueOf(segment).getValue());
        // Team 1, ADD, TWENTY looks for the tag team1|ADD|TWENTY|tv_cricket_team1_20.
        return cricket.findViewById(R.id.tl_cricket_container)
                .findViewWithTag("team" + team + "|" + action + "|" + segment + "|tv_cricket_team" + team + "_" + number);
    }

    private static void add(Activity cricket, int team, String segment, int marks)
    {
        for (int i = 0; i < marks; i++)
        {
            cell(cricket, team, "ADD", segment).performClick();
        }
    }

    private static void confirm(Activity cricket)
    {
        cricket.findViewById(R.id.btn_cricket_confirmscorechanges).performClick();
    }

    static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * All text of the advanced statistics table.
     */
    private static String statistics(Activity cricket)
    {
        // The table is read from the latest dialog, so no other dialog may open between the click
        // and the lookup.
        cricket.findViewById(R.id.btn_cricket_statistics).performClick();
        ViewGroup table = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.tbl_screeningameadvancedstats_tablelayoutwrapper);
        StringBuilder all = new StringBuilder();
        for (int r = 0; r < table.getChildCount(); r++)
        {
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++)
            {
                // One cell per line; the tests search for substrings such as a player's MPR /
                // marks / darts row.
                all.append(((TextView) row.getChildAt(c)).getText()).append('\n');
            }
        }
        return all.toString();
    }

    @Test
    public void twoHumansMarkScoreAndCloseTheGameAndItsStatisticsAreShownAndSaved()
    {
        Player anna = database.getPlayerById(database.createPlayer("Anna", null));
        Player ben = database.getPlayerById(database.createPlayer("Ben", null));
        Screen_InGame_Cricket cricket = start(anna, ben);
        // Picks the first entry of the opening list dialog, which lets team 1 throw first.
        item(0);
        // With no marks yet there is nothing to take away, so the minus cell starts disabled.
        assertFalse(cell(cricket, 1, "MINUS", "TWENTY").isEnabled());

        // Three trebles use all three darts: every add button is off until the turn is confirmed
        add(cricket, 1, "TWENTY", 3);
        // The 19 and 18 trebles follow, using the turn's second and third darts.
        add(cricket, 1, "NINETEEN", 3);
        add(cricket, 1, "EIGHTEEN", 3);
        // Three marks close a number and show as O; a single mark shows as /.
        assertEquals("O", text(cricket, R.id.tv_cricket_team1_20));
        assertFalse(cell(cricket, 1, "ADD", "SEVENTEEN").isEnabled());
        assertFalse(cell(cricket, 1, "ADD", "TWENTY").isEnabled());
        // The other team's add cells are off as well during team 1's turn.
        assertFalse(cell(cricket, 2, "ADD", "TWENTY").isEnabled());
        confirm(cricket);

        add(cricket, 2, "TWENTY", 1);
        assertEquals("/", text(cricket, R.id.tv_cricket_team2_20));
        confirm(cricket);

        add(cricket, 1, "SEVENTEEN", 3);
        add(cricket, 1, "SIXTEEN", 3);
        add(cricket, 1, "FIFTEEN", 3);
        confirm(cricket);
        // The second confirm ends team 2's turn with no marks, a pass.
        confirm(cricket);

        // The fourth mark on the open 20 scores 20, banked on confirm; with the bull that closes
        // the game in four marks, so two or three darts were used
        add(cricket, 1, "BULL", 3);
        add(cricket, 1, "TWENTY", 1);
        // Pending points appear in brackets beside the banked score until the turn is confirmed.
        assertEquals("0 (+20)", text(cricket, R.id.et_cricket_team1_score));
        confirm(cricket);
        assertEquals("20", text(cricket, R.id.et_cricket_team1_score));
        AlertDialog darts = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Darts used to checkout?", shadowOf(darts).getTitle().toString());
        assertArrayEquals(new CharSequence[]{"2 darts", "3 darts"}, shadowOf(darts).getItems());
        // Picks 2 darts, the fewest offered.
        item(0);
        Dialog complete = ShadowDialog.getLatestDialog();
        assertEquals("Game finished!", ((TextView) complete.findViewById(R.id.tv_dialoggamecomplete_title)).getText().toString());

        // Anna: 9 + 9 + 4 marks in 3 + 3 + 2 darts, MPR 8.25; Ben: 1 mark in 6 darts
        String shown = statistics(cricket);
        // 22 marks in 8 darts give 22 / 8 * 3 = 8.25, shown to one decimal as 8.2. Ben's 1 mark in
        // 6 darts gives 1 / 6 * 3 = 0.5.
        assertTrue(shown, shown.contains("Anna: 8.2 / 22 / 8"));
        assertTrue(shown, shown.contains("Ben: 0.5 / 1 / 6"));
        // Both three-treble turns count as nine-mark turns.
        assertTrue(shown, shown.contains("9 marks: 2"));

        ((CheckBox) complete.findViewById(R.id.cb_dialoggamecomplete_savestatistics)).setChecked(true);
        // The save box was ticked just before, so Finish writes the summaries checked below.
        complete.findViewById(R.id.btn_dialoggamecomplete_finish).performClick();
        assertTrue(cricket.isFinishing());
        // The saved average keeps the full 8.25, not the displayed 8.2.
        assertEquals(8.25, database.getPlayerCricketSummary(anna).getMprAverage(), 0.001);
        assertEquals(2, database.getPlayerCricketSummary(anna).getNineMarks());
        assertEquals(0.5, database.getPlayerCricketSummary(ben).getMprAverage(), 0.001);
    }

    @Test
    public void tournamentWinnerSavesTheMatchAndMeetsTheNextOpponent()
    {
        Player anna = database.getPlayerById(database.createPlayer("Anna", null));
        Player ben = database.getPlayerById(database.createPlayer("Ben", null));
        Screen_InGame_Cricket cricket = start(anna, ben, database.getPlayerById(database.createPlayer("Cleo", null)));
        item(0);
        // Six numbers at three marks each; the bull follows after the loop.
        String[] numbers = {"TWENTY", "NINETEEN", "EIGHTEEN", "SEVENTEEN", "SIXTEEN", "FIFTEEN"};
        for (int i = 0; i < numbers.length; i++)
        {
            add(cricket, 1, numbers[i], 3);
            // After every third number, confirm team 1's turn and then pass team 2's, so the six
            // trebles take two turns.
            if (i % 3 == 2)
            {
                confirm(cricket);
                confirm(cricket);
            }
        }
        add(cricket, 1, "BULL", 3);
        confirm(cricket);
        // Three bull marks on their own could take one dart, so all three counts are offered.
        assertArrayEquals(new CharSequence[]{"1 dart", "2 darts", "3 darts"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        // Choosing 3 darts makes 21 marks in 9 darts: 21 / 9 * 3 = 7.0, the average asserted
        // below.
        item(2);

        assertEquals("Player defeated!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The match is already saved once this dialog is accepted, as the next assertion shows.
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(7.0, database.getPlayerCricketSummary(anna).getMprAverage(), 0.001);
        assertEquals("Cleo", text(cricket, R.id.tv_team2_player_name));
        // Cleo replaces Ben as team 2 and the board starts empty.
        assertEquals("", text(cricket, R.id.tv_cricket_team1_20));
        assertEquals("Who to throw first?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void computerPlayerMarksByTheThrowSimulatorThenTheHumanThrows()
    {
        Player anna = database.getPlayerById(database.createPlayer("Anna", null));
        // Player 13 is loaded from the database as the computer opponent.
        Screen_InGame_Cricket cricket = start(anna, database.getPlayerById(13));
        // The second entry makes the computer's team throw first.
        item(1);
        // Ten seconds of looper time let the computer's turn play out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // Once the computer's turn is over, play is back with Anna's team.
        assertTrue(cricket.getActiveTeam() == cricket.getTeamOne());
        String shown = statistics(cricket);
        // After one turn, the computer's row must show exactly 3 darts.
        assertTrue(shown, shown.matches("(?s).*Master Max: [0-9.]+ / \\d+ / 3\n.*"));

        // While the human only passes, the computer closes the numbers and the bull and wins, its
        // 21 or more marks tallied
        for (int turn = 0; turn < 30 && !cricket.isGameOver(); turn++)
        {
            // Each confirm passes Anna's turn. The loop stops after 30 turns, so a stalled game
            // fails the assertion below instead of looping for ever.
            confirm(cricket);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        assertTrue(cricket.isGameOver());
        shown = statistics(cricket);
        // 2[1-9]|[3-9]\d accepts 21 to 99 marks; 21 is the least that closes six numbers and the
        // bull at three marks each.
        assertTrue(shown, shown.matches("(?s).*Master Max: [0-9.]+ / (2[1-9]|[3-9]\\d) / \\d+\n.*"));
    }

    @Test
    public void freePlaysRunOutWhileCricketIsLocked()
    {
        Player anna = database.getPlayerById(database.createPlayer("Anna", null));
        Player ben = database.getPlayerById(database.createPlayer("Ben", null));
        // The count is set one below the limit both in preferences under cp and in the database,
        // so the next game is the last free one.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("cp", UnlockManager.cricketTrialLimit - 1).commit();
        database.setCricketPlays(UnlockManager.cricketTrialLimit - 1);
        assertFalse(start(anna, ben).isFinishing());
        // 4 stored plays plus this game reach the limit of 5, leaving 0.
        assertEquals("Remaining plays after this game: 0", ShadowToast.getTextOfLatestToast());
        // A second start is refused with a dialog, and accepting it closes the screen.
        Screen_InGame_Cricket refused = start(anna, ben);
        assertEquals("No more plays", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(refused.isFinishing());
        // The count reads 6, one past the limit, so the refused start was counted as well.
        assertEquals(UnlockManager.cricketTrialLimit + 1, database.getCpSetting());
    }
}

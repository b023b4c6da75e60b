/*
 * Drives the league screens under Robolectric: creating leagues on Screen_CreateLeague with its
 * entry and name checks, playing or simulating fixtures from Screen_LeagueOverview, and reading
 * the schedule and table screens after results are written straight through DatabaseAccess. Before
 * each test, humansAndFastComputers makes background tasks run inline, sets fast computer throws,
 * hides one-off help and creates the humans Ann and Bob. Tests move from screen to screen with
 * next, which takes the intent the current activity started and builds that activity from it. The
 * last test unlocks features and then clears UnlockManager's private static set through reflection
 * in a finally block, so the unlocks do not reach other tests.
 */
package com.prilabex.dartsmaster2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.prilabex.dartsmaster2.activities.Screen_CreateKnockoutTable;
import com.prilabex.dartsmaster2.activities.Screen_CreateLeague;
import com.prilabex.dartsmaster2.activities.Screen_GameOptions_Classic;
import com.prilabex.dartsmaster2.activities.Screen_InGame_Classic;
import com.prilabex.dartsmaster2.activities.Screen_LeagueOverview;
import com.prilabex.dartsmaster2.activities.Screen_Menu;
import com.prilabex.dartsmaster2.social.TeamManager;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.stats.PlayerTrio;
import com.prilabex.dartsmaster2.unlock.UnlockFeature;
import com.prilabex.dartsmaster2.unlock.UnlockManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Set;

/**
 * Leagues: created on their create screen, played from their overview, listed in schedule and table.
 */
@RunWith(RobolectricTestRunner.class)
public class LeagueTest
{
    /**
     * Opened on the Robolectric application, so the players, leagues and results it writes are the
     * rows the screens built later in the same test read back.
     */
    private final DatabaseAccess database = new DatabaseAccess(RuntimeEnvironment.getApplication());
    /**
     * The default preference file that fastComputers edits and that the create screen counts
     * leagues in under "leagueP".
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * Fresh humans for each test; the computer entrants are built-in players fetched by ids 5 to
     * 10.
     */
    private Player ann, bob;

    @Before
    public void humansAndFastComputers()
    {
        // Runs before the players are created, so every screen a test opens already sees fast
        // throws and no help dialogs.
        fastComputers();
        ann = database.getPlayerById(database.createPlayer("Ann", null));
        bob = database.getPlayerById(database.createPlayer("Bob", null));
    }

    /**
     * Simulations run at once, computers throw fast, no help pops up and no entries are carried over.
     */
    static void fastComputers()
    {
        // Robolectric's paused AsyncTask shadow then runs each task's background work on the
        // calling thread, so a simulated fixture finishes inside the click that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // commit writes at once, so the first screen built in the test already reads these values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("computerThrowSpeedPref", "Fast").putBoolean("showOneOffX01Help", false)
                .putBoolean("showOneOffOneTouchButtonHelp", false).putBoolean("showOneOffUndoHelp", false).commit();
        // TeamManager keeps its teams in static state, which would otherwise carry entries from
        // one test into the next.
        TeamManager.resetTeams();
    }

    static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle()
    {
        // Runs every task already posted to the main looper, such as a dialog or a screen update
        // queued by a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen)
    {
        // Takes the oldest intent the activity started, or null when it started none, which fails
        // the next line.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with the intent, so extras such as leagueId reach
        // the new screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A league of the given players, best of one leg of the given score.
     */
    private int league(String name, int score, Player... players)
    {
        ArrayList<TeamOrPlayerBase> entries = new ArrayList<>(java.util.Arrays.asList(players));
        // The options are stored and then read back, so the league gets whatever getBestOfOptions
        // returns right after this save.
        GameOptionsClassic.saveBestOfOptions(1, score, false);
        return database.createPlayerLeague(name, entries, GameOptionsClassic.getBestOfOptions());
    }

    private static Screen_LeagueOverview overview(int leagueId)
    {
        // The overview is told which league to show only through the "leagueId" extra.
        return Robolectric.buildActivity(Screen_LeagueOverview.class, new Intent().putExtra("leagueId", leagueId)).setup().get();
    }

    private static void addPlayer(Screen_CreateLeague screen, Player player)
    {
        // The add button starts a picker; answering it with RESULT_OK and the player's id stands
        // in for a user choosing that player.
        screen.findViewById(R.id.btn_screencreateleague_addplayerorteam).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("id", player.getId()));
    }

    private static Intent create(Screen_CreateLeague screen, String name)
    {
        ((EditText) screen.findViewById(R.id.et_screen_createleague_leaguename)).setText(name);
        screen.findViewById(R.id.btn_screencreateleague_createleague).performClick();
        // Null when the create screen refused the league and started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void oneVsOneLeagueOfFourIsCreatedAfterItsChecks()
    {
        Screen_CreateLeague screen = Robolectric.buildActivity(Screen_CreateLeague.class).setup().get();
        // Opening the create screen shows a one-off dialog; confirming it and idling clears its
        // preference flag.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(prefs.getBoolean("showOneOffCreateInfiniteLeaguesIAP", true));

        // Players 5 and 6 are not humans: one entry leaves the create button disabled, and two
        // computers alone are refused with the "Human must exist" dialog.
        addPlayer(screen, database.getPlayerById(5));
        assertFalse(screen.findViewById(R.id.btn_screencreateleague_createleague).isEnabled());
        addPlayer(screen, database.getPlayerById(6));
        assertNull(create(screen, "Winter"));
        assertEquals("Human must exist", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        addPlayer(screen, ann);
        addPlayer(screen, bob);
        // Four entrants: players 5 and 6, Ann and Bob.
        assertEquals(4, ((ListView) screen.findViewById(R.id.lv_screen_createleague)).getAdapter().getCount());
        screen.findViewById(R.id.btn_screencreateleague_gameoptions).performClick();
        // Saving on the game options screen sets the match format before the league is created.
        next(screen, Screen_GameOptions_Classic.class).findViewById(R.id.btn_gameoptionsclassic_save).performClick();
        Intent overview = create(screen, "Winter");
        assertEquals(Screen_LeagueOverview.class.getName(), overview.getComponent().getClassName());
        // Each of four entrants meets the other three at home and away: 4 × 3 = 12 matches.
        assertEquals(12, database.getPlayerLeagueMatches(overview.getIntExtra("leagueId", -1)).size());
        // The league is counted in both the preference and the database setting, the two counters
        // the free limit is checked against.
        assertEquals(1, prefs.getInt("leagueP", 0));
        assertEquals(1, database.getLeaguesSetting());

        Screen_CreateLeague again = Robolectric.buildActivity(Screen_CreateLeague.class).setup().get();
        // The name check ignores case: "winter" is refused because "Winter" now exists.
        assertNull(create(again, "winter"));
        assertEquals("League already exists, please choose another name.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teamLeagueOfThreeTeamsIsCreated()
    {
        // Team 0 is player 5 with Ann, team 1 is players 6 and 9, team 2 is players 7 and 10, so
        // each team has a human except where ids 9 and 10 are not.
        for (int team = 0; team < 3; team++)
        {
            ArrayList<Player> members = new ArrayList<>();
            members.add(database.getPlayerById(5 + team));
            members.add(team == 0 ? ann : database.getPlayerById(8 + team));
            database.createTeam("Team " + team, members);
        }
        Screen_CreateLeague screen = Robolectric.buildActivity(Screen_CreateLeague.class).setup().get();
        // In team mode the add button shows a dialog of teams instead of starting the player
        // picker.
        screen.findViewById(R.id.rdo_screen_createleague_team).performClick();
        for (int i = 0; i < 3; i++)
        {
            screen.findViewById(R.id.btn_screencreateleague_addplayerorteam).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        }
        // The format is saved directly here rather than through the options screen.
        GameOptionsClassic.saveBestOfOptions(3, 501, false);
        Intent overview = create(screen, "Summer");
        // Three teams, each playing the other two home and away: 3 × 2 = 6 matches.
        assertEquals(6, database.getTeamLeagueMatches(overview.getIntExtra("leagueId", -1)).size());
    }

    @Test
    public void humanFixtureIsPlayedInGameAndRecorded()
    {
        // Two entrants give two fixtures, Ann v Bob and then the return Bob v Ann.
        int leagueId = league("Spring", 101, ann, bob);
        Screen_LeagueOverview overview = overview(leagueId);
        assertEquals("Next match: Ann v Bob", text(overview, R.id.tv_leagueoverview_fixture));

        overview.findViewById(R.id.btn_leagueoverview_play).performClick();
        Screen_InGame_Classic x01 = next(overview, Screen_InGame_Classic.class);
        // A single visit of 101 checks out the one leg; the finish button of the completion dialog
        // ends the match.
        X01Test.visit("101");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialoggamecomplete_finish).performClick();

        // Finishing a league match starts the overview again, which now shows the return fixture.
        assertEquals("Next match: Bob v Ann", text(next(x01, Screen_LeagueOverview.class), R.id.tv_leagueoverview_fixture));
        PlayerTrio played = (PlayerTrio) database.getPlayerLeagueMatches(leagueId).get(0);
        assertEquals(1, played.getPoints());
        assertEquals(0, played.getLegs());
    }

    @Test
    public void computerFixturesAreSimulatedUntilTheLeagueIsWon()
    {
        // Both entrants are computers, so Play simulates each fixture instead of opening the game.
        int leagueId = league("Autumn", 501, database.getPlayerById(5), database.getPlayerById(6));
        Screen_LeagueOverview overview = overview(leagueId);
        for (int fixture = 0; fixture < 2; fixture++)
        {
            // Each pass runs one fixture inline, idles so the result dialog shows, confirms it,
            // and follows the overview that confirmation restarts.
            overview.findViewById(R.id.btn_leagueoverview_play).performClick();
            idle();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            overview = next(overview, Screen_LeagueOverview.class);
        }
        // After both fixtures Play is disabled and the header names the leader that the database
        // reports.
        assertFalse(overview.findViewById(R.id.btn_leagueoverview_play).isEnabled());
        TeamOrPlayerBase leader = database.getLeagueLeader(leagueId, ParticipantKind.PLAYER);
        assertEquals("League finished! Winner: " + leader.getName(), text(overview, R.id.tv_leagueoverview_fixture));
        for (Object item : database.getLeagueStandings(leagueId, ParticipantKind.PLAYER))
        {
            com.prilabex.dartsmaster2.stats.GameStats row = (com.prilabex.dartsmaster2.stats.GameStats) item;
            // Each entrant has played both fixtures; the three-dart average lies above 0 and at
            // most 180, the most three darts can score.
            assertEquals(2, row.getPlayed());
            assertTrue(row.getAverage() > 0 && row.getAverage() <= 180);
            assertTrue(row.getPercentage() <= 100);
        }
    }

    @Test
    public void scheduleListsPlayedDrawnAndUnplayedFixtures()
    {
        // Three entrants give six fixtures, of which the first two are given results below and the
        // rest stay unplayed.
        int leagueId = league("Schedule", 501, ann, bob, database.getPlayerById(database.createPlayer("Cat", null)));
        result(leagueId, 2, 1, 60, 50);
        result(leagueId, 1, 1, 60, 50);
        Screen_LeagueOverview overview = overview(leagueId);
        overview.findViewById(R.id.btn_leagueoverview_schedule).performClick();
        ListView fixtures = (ListView) next(overview, com.prilabex.dartsmaster2.activities.Screen_LeagueSchedule.class)
                .findViewById(R.id.lv_leagueschedule);
        // Every fixture is listed: Bob 2-1 Cat is a win, Ann 1-1 Bob a draw, and Cat v Ann has no
        // result yet.
        assertEquals(6, fixtures.getAdapter().getCount());
        assertEquals("Bob 2 - 1 Cat (Bob won)", fixtures.getAdapter().getItem(0));
        assertEquals("Ann 1 - 1 Bob (draw)", fixtures.getAdapter().getItem(1));
        assertEquals("Cat v Ann (not played)", fixtures.getAdapter().getItem(2));
    }

    /**
     * Records the next fixture with the given legs and averages, as the in-game screen does.
     */
    private void result(int leagueId, int homeLegs, int awayLegs, double homeAverage, double awayAverage)
    {
        // The next unplayed fixture, so successive calls fill fixtures in schedule order.
        PlayerMatch match = database.getNextPlayerLeagueMatch(leagueId);
        // Equal legs store no winner, which the schedule shows as a draw.
        database.setLeaguePlayerWinner(leagueId, match.getSequence(), homeLegs == awayLegs ? null
                : homeLegs > awayLegs ? match.getPlayerOne() : match.getPlayerTwo());
        // One row for each side, with legs for and against swapped and the other figures equal for
        // both.
        database.insertLeaguePlayerData(leagueId, match.getSequence(), match.getPlayerOne(), homeLegs, awayLegs, 0, 0, 0, 0, homeAverage, 40, 50.0);
        database.insertLeaguePlayerData(leagueId, match.getSequence(), match.getPlayerTwo(), awayLegs, homeLegs, 0, 0, 0, 0, awayAverage, 40, 50.0);
    }

    private static String cell(TableLayout table, int row, int column)
    {
        View cell = table.getChildAt(row);
        // Returns the text of the given column in a TableRow, or the row's own text when the child
        // is a plain TextView.
        return ((TextView) (cell instanceof TableRow ? ((TableRow) cell).getChildAt(column) : cell)).getText().toString();
    }

    @Test
    public void tableListsEveryEntrantAndSortsByEachOrder()
    {
        // Three entrants, four results: Ann wins 2 of 2, Bob wins 2 of 3 and Cat none of 3.
        int leagueId = league("Table", 501, ann, bob, database.getPlayerById(database.createPlayer("Cat", null)));
        // Bob 2-0 Cat, Ann 2-0 Bob, Cat 1-2 Ann, Cat 0-2 Bob: Ann leads on legs, Bob played most, Cat averages most
        result(leagueId, 2, 0, 50, 90);
        result(leagueId, 2, 0, 60, 40);
        result(leagueId, 1, 2, 90, 60);
        result(leagueId, 0, 2, 90, 50);
        // Averages from the results: Ann 60, Bob (50 + 40 + 50) / 3 ≈ 46.7, Cat 90.
        Screen_LeagueOverview overview = overview(leagueId);
        overview.findViewById(R.id.btn_leagueoverview_table).performClick();
        Activity table = next(overview, com.prilabex.dartsmaster2.activities.Screen_LeagueTable.class);
        // Names sit in a fixed column and the figures in a scrolling table; row 0 of each is the
        // header and rows 1 to 3 the entrants.
        TableLayout names = (TableLayout) table.findViewById(R.id.fixed_column);
        TableLayout rows = (TableLayout) table.findViewById(R.id.scrollable_part);
        // Column 0 is games played and column 14 points: Ann 2 and 4, Bob 3 and 4, Cat 3 and 0,
        // two points for each win.
        assertEquals("Ann 2 4 Bob 3 4 Cat 3 0", cell(names, 1, 0) + " " + cell(rows, 1, 0) + " " + cell(rows, 1, 14) + " "
                + cell(names, 2, 0) + " " + cell(rows, 2, 0) + " " + cell(rows, 2, 14) + " "
                + cell(names, 3, 0) + " " + cell(rows, 3, 0) + " " + cell(rows, 3, 14));

        // Default, Wins, Pts, 3 dart avg, Games played: the leader, and the column sorted on
        String[] leaders = { "Ann", "Ann", "Ann", "Cat", "Bob" };
        // The column each order sorts on: points twice, then wins, average and games played.
        int[] columns = { 14, 1, 14, 11, 0 };
        for (int order = 0; order < 5; order++)
        {
            // Each pass opens the order-by menu and picks option order from its dialog.
            shadowOf(table).clickMenuItem(R.id.mnu_orderby);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(order);
            // Still a header plus three rows, so re-sorting rebuilds the table without adding
            // rows.
            assertEquals(4, rows.getChildCount());
            assertEquals(leaders[order], cell(names, 1, 0));
            for (int row = 2; row < 4; row++)
            {
                // Each row's value is at least the next one's, i.e. descending; values are parsed
                // as doubles because averages have decimals.
                assertTrue(Double.parseDouble(cell(rows, row - 1, columns[order])) >= Double.parseDouble(cell(rows, row, columns[order])));
            }
        }
        // The share button opens a ShareDialog.
        table.findViewById(R.id.btn_screen_graph_facebook).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.prilabex.dartsmaster2.dialog.ShareDialog);
    }

    @Test
    public void leaguesAndKnockoutsPastTheFreeLimitAreRefusedUntilUnlocked() throws Exception
    {
        // The create screens count each league and knockout in the preference and in the database
        prefs.edit().putInt("leagueP", UnlockManager.leagueTrialLimit).putInt("knockoutP", UnlockManager.knockoutTrialLimit).commit();
        // The database counters are set to the same limits as the preferences.
        database.setLeaguesSetting(UnlockManager.leagueTrialLimit);
        database.setKnockoutTournamentsSetting(UnlockManager.knockoutTrialLimit);
        Screen_Menu menu = Robolectric.buildActivity(Screen_Menu.class).setup().get();
        // Game mode items 1 and 2 are leagues and knockouts; at the limit each is refused with the
        // unlock dialog and no screen starts.
        for (int type = 1; type < 3; type++)
        {
            menu.findViewById(R.id.btn_screenmenu_gamemodes).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type);
            assertEquals("Unlock content", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
            assertNull(shadowOf(menu).getNextStartedActivity());
        }
        // With both features unlocked the same items open the create screens despite the counters.
        UnlockManager.unlock(UnlockFeature.UNLOCK_UNLIMITED_LEAGUES);
        UnlockManager.unlock(UnlockFeature.UNLOCK_UNLIMITED_KNOCKOUT_TOURNAMENTS);
        // The unlocks live in UnlockManager's private static set "unlocked", reached by reflection
        // so it can be emptied afterwards.
        Field unlocked = UnlockManager.class.getDeclaredField("unlocked");
        unlocked.setAccessible(true);
        try
        {
            for (Class<?> screen : new Class<?>[]{ Screen_CreateLeague.class, Screen_CreateKnockoutTable.class })
            {
                menu.findViewById(R.id.btn_screenmenu_gamemodes).performClick();
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(screen == Screen_CreateLeague.class ? 1 : 2);
                // Item 1 opens Screen_CreateLeague and item 2 Screen_CreateKnockoutTable.
                assertEquals(screen.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            }
        }
        finally
        {
            ((Set) unlocked.get(null)).clear();
        }
    }
}

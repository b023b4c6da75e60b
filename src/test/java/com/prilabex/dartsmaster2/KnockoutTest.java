/*
 * Covers knockout tournaments end to end: the create screen with its player limits and name check,
 * fixtures played by humans through the in-game screen, computer fixtures settled from the
 * overview, and the bracket screen that marks the winners. Tables are made either through the
 * screens or directly through DatabaseAccess, with tie-break options saved beforehand. Each screen
 * is reached by reading the intent its predecessor started, using helpers shared with LeagueTest,
 * and the overview is rebuilt after every played fixture. LeagueTest.fastComputers runs before
 * each test.
 */
package com.prilabex.dartsmaster2;

import static com.prilabex.dartsmaster2.LeagueTest.idle;
import static com.prilabex.dartsmaster2.LeagueTest.next;
import static com.prilabex.dartsmaster2.LeagueTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prilabex.dartsmaster2.activities.Screen_CreateKnockoutTable;
import com.prilabex.dartsmaster2.activities.Screen_GameOptions_Classic;
import com.prilabex.dartsmaster2.activities.Screen_InGame_Classic;
import com.prilabex.dartsmaster2.activities.Screen_Knockout_Overview;
import com.prilabex.dartsmaster2.activities.Screen_Knockout_ViewTable;
import com.prilabex.dartsmaster2.activities.SpecialGameType;
import com.prilabex.dartsmaster2.social.TeamManager;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.stats.PodiumResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Knockout tournaments: created on their create screen, played from their overview, shown as a bracket.
 */
@RunWith(RobolectricTestRunner.class)
public class KnockoutTest
{
    private final DatabaseAccess database = new DatabaseAccess(RuntimeEnvironment.getApplication());

    @Before
    public void fastComputers()
    {
        LeagueTest.fastComputers();
    }

    private Player human(String name)
    {
        // Creates a human player with the given name and reads it back as a Player.
        return database.getPlayerById(database.createPlayer(name, null));
    }

    private static Screen_CreateKnockoutTable createScreen()
    {
        // The SpecialGameType extra tells the create screen that it is building a knockout.
        return Robolectric.buildActivity(Screen_CreateKnockoutTable.class,
                new Intent().putExtra("SpecialGameType", SpecialGameType.KNOCKOUT)).setup().get();
    }

    private static void addPlayer(Screen_CreateKnockoutTable screen, Player player)
    {
        screen.findViewById(R.id.btn_createaddplayerorteam).performClick();
        // The add button starts the player screen with a plain startActivity, so its result is fed
        // back against that intent with the chosen id.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("id", player.getId()));
    }

    private static Intent create(Screen_CreateKnockoutTable screen, String name)
    {
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        screen.findViewById(R.id.btn_create).performClick();
        // Returns null when Create starts nothing, as happens when the name is refused.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * A knockout of the given players, first to one leg of the given score.
     */
    private int knockout(String name, int legs, LegsType legsType, Player... players) throws BracketSizeException
    {
        ArrayList<TeamOrPlayerBase> entries = new ArrayList<>(java.util.Arrays.asList(players));
        // The table takes its match options from what saveTieBreakOptions has just stored, read
        // back through getTieBreakOptions, so the two calls must stay in this order.
        GameOptionsClassic.saveTieBreakOptions(1, legs, 101, false, false, legsType);
        return database.createKnockoutTable(name, entries, GameOptionsClassic.getTieBreakOptions());
    }

    private static Screen_Knockout_Overview overview(int knockoutTableId)
    {
        // The overview finds its table through the knockoutTableId extra.
        return Robolectric.buildActivity(Screen_Knockout_Overview.class,
                new Intent().putExtra("knockoutTableId", knockoutTableId)).setup().get();
    }

    @Test
    public void knockoutsOfFourAndEightAreCreatedWithTheirFirstRound()
    {
        Screen_CreateKnockoutTable screen = createScreen();
        // The create screen opens with an offer dialog. Accepting it clears the flag that shows
        // the dialog, which is checked below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(screen)
                .getBoolean("showOneOffCreateInfiniteKnockoutsIAP", true));
        screen.findViewById(R.id.btn_creategameoptions).performClick();
        // Saving the options unchanged returns to the create screen with match options in place.
        next(screen, Screen_GameOptions_Classic.class).findViewById(R.id.btn_gameoptionsclassic_save).performClick();
        addPlayer(screen, human("Ann"));
        // Ann plus built-in ids 5 and 6 make three entries, one short of the four-player bracket,
        // so Create stays disabled.
        for (int id = 5; id < 7; id++)
        {
            addPlayer(screen, database.getPlayerById(id));
        }
        assertFalse(screen.findViewById(R.id.btn_create).isEnabled());
        addPlayer(screen, database.getPlayerById(7));
        // With four entries the bracket is full, and no more players can be added.
        assertFalse(screen.findViewById(R.id.btn_createaddplayerorteam).isEnabled());
        Intent overview = create(screen, "Cup");
        assertEquals(Screen_Knockout_Overview.class.getName(), overview.getComponent().getClassName());
        // Four entries give two first-round fixtures.
        assertEquals(2, database.getKnockoutFixtures(overview.getIntExtra("knockoutTableId", -1)).size());

        // TeamManager keeps the entries in static state, so it is reset before a second create
        // screen starts from empty.
        TeamManager.resetTeams();
        screen = createScreen();
        screen.findViewById(R.id.rdo_knockout_8).performClick();
        addPlayer(screen, human("Bob"));
        // Bob plus ids 5 to 11 make eight entries; Create turns on only when id 11, the eighth
        // entry, is added.
        for (int id = 5; id < 12; id++)
        {
            addPlayer(screen, database.getPlayerById(id));
            assertEquals(id == 11, screen.findViewById(R.id.btn_create).isEnabled());
        }
        // "cup" clashes with "Cup" regardless of case, so nothing is started and a toast explains
        // why.
        assertNull(create(screen, "cup"));
        assertEquals("This name already exists, please choose another.", ShadowToast.getTextOfLatestToast());
        overview = create(screen, "Big cup");
        int tableId = overview.getIntExtra("knockoutTableId", -1);
        // Eight entries give four first-round fixtures.
        assertEquals(4, database.getKnockoutFixtures(tableId).size());
        // Compares only the first 12 characters, the "Next match: " prefix, because the fixture
        // named after it depends on the draw.
        assertEquals("Next match: ", text(overview(tableId), R.id.tv_knockoutoverview_fixture).substring(0, 12));
    }

    @Test
    public void humanFixtureIsPlayedInGameAndTheWinnerGoesThrough() throws BracketSizeException
    {
        int tableId = knockout("Humans", 1, LegsType.FIRSTTO, human("Ann"), human("Bob"), human("Cat"), human("Dan"));
        // Read before playing, so the winner can be matched against this fixture afterwards.
        PlayerMatch first = database.getNextPlayerKnockoutMatch(tableId);
        Screen_Knockout_Overview overview = overview(tableId);
        overview.findViewById(R.id.btn_knockoutoverview_play).performClick();
        Screen_InGame_Classic x01 = next(overview, Screen_InGame_Classic.class);
        // Answers the first dialog the game shows with its first item.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        X01Test.visit("0");
        // The home player scores nothing, and the away player takes all 101 in one visit, winning
        // the single leg.
        X01Test.visit("101");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialoggamecomplete_finish).performClick();
        next(x01, Screen_Knockout_Overview.class);

        // The away player won: its statistics row has the leg, the home player's row none
        SQLiteDatabase saved = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("dartsmasterpro").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        // Sorting by legs won puts the winner's row first: the away player with 1 leg, then the
        // home player with 0.
        Cursor rows = saved.rawQuery("SELECT PlayerID, LegsWon FROM KnockoutTable_X01_Players_Data ORDER BY LegsWon DESC", null);
        rows.moveToFirst();
        assertEquals(first.getPlayerTwo().getId() + " 1", rows.getInt(0) + " " + rows.getInt(1));
        rows.moveToNext();
        assertEquals(first.getPlayerOne().getId() + " 0", rows.getInt(0) + " " + rows.getInt(1));
        rows.close();
        saved.close();

        PlayerMatch second = database.getNextPlayerKnockoutMatch(tableId);
        // The second first-round fixture is settled directly in the database, again for the away
        // player.
        database.setKnockoutFixtureWinner(tableId, second.getSequence(), second.getPlayerTwo());
        // Index 2 follows the two first-round fixtures and must hold both winners, the first
        // fixture's winner first.
        PodiumResult next = (PodiumResult) database.getKnockoutFixtures(tableId).get(2);
        assertEquals(first.getPlayerTwo().getId(), next.getFirst().getId());
        assertEquals(second.getPlayerTwo().getId(), next.getSecond().getId());
    }

    @Test
    public void computerFixturesAreSimulatedWithoutDrawsUntilAChampionIsCrowned() throws BracketSizeException
    {
        // Best of two legs: a set needs both legs, so no match can end level
        int tableId = knockout("Computers", 2, LegsType.BESTOF, database.getPlayerById(5), database.getPlayerById(6),
                database.getPlayerById(7), database.getPlayerById(8));
        Screen_Knockout_Overview overview = overview(tableId);
        // Four entries play three fixtures: the two first-round matches and the final.
        for (int fixture = 0; fixture < 3; fixture++)
        {
            overview.findViewById(R.id.btn_knockoutoverview_play).performClick();
            idle();
            AlertDialog results = ShadowAlertDialog.getLatestAlertDialog();
            // Every simulated result must report one set won with two legs.
            assertTrue(shadowOf(results).getMessage().toString().contains("Sets won: 1\nLegs in set: 2"));
            results.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            // Each played fixture leaves a new overview started, and the loop carries on with that
            // one.
            overview = next(overview, Screen_Knockout_Overview.class);
        }
        TeamOrPlayerBase champion = database.getKnockoutTable(tableId).getWinner();
        assertNotNull(champion);
        // Once a champion is recorded, the fixture line names it and Play is disabled.
        assertEquals("Tournament finished! Champion: " + champion.getName(), text(overview, R.id.tv_knockoutoverview_fixture));
        assertFalse(overview.findViewById(R.id.btn_knockoutoverview_play).isEnabled());

        overview.findViewById(R.id.btn_knockoutoverview_viewtable).performClick();
        ViewGroup bracket = next(overview, Screen_Knockout_ViewTable.class).findViewById(R.id.knockout_table);
        ArrayList<String> winners = new ArrayList<>();
        for (int cell = 0; cell < bracket.getChildCount(); cell++)
        {
            // The first child of each bracket cell holds the two names of one fixture, and the
            // winner's name is coloured yellow.
            ViewGroup names = (ViewGroup) ((ViewGroup) bracket.getChildAt(cell)).getChildAt(0);
            for (int row = 0; row < 2; row++)
            {
                TextView name = (TextView) names.getChildAt(row);
                if (name.getCurrentTextColor() == RuntimeEnvironment.getApplication().getColor(R.color.yellow))
                {
                    winners.add(name.getText().toString());
                }
            }
        }
        // There is one winner per fixture. Cells run in fixture order, so the last winner belongs
        // to the final and must be the champion.
        assertEquals(3, winners.size());
        assertEquals(champion.getName(), winners.get(2));
        overview.findViewById(R.id.btn_knockoutoverview_save).performClick();
        // Saving finishes the overview.
        assertTrue(overview.isFinishing());
    }
}

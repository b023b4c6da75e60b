/*
 * Exercises the stats database layer and the checkout tables against the database the app ships
 * with, under Robolectric so that a real SQLite file backs each call. Each test writes through
 * DatabaseAccess and reads the same rows back: players and teams with their name rules, the trial
 * counters in the Settings table, the checkout suggestion for every finishing score, and a
 * four-player league from fixtures to standings. One DatabaseAccess is opened per test instance,
 * and tearDown closes it after each test.
 */
package com.prilabex.dartsmaster2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.Context;

import com.prilabex.dartsmaster2.social.ArrayUtils;
import com.prilabex.dartsmaster2.social.ScoreUtils;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.stats.DatabaseHelper;
import com.prilabex.dartsmaster2.stats.GameStats;
import com.prilabex.dartsmaster2.stats.PlayerTrio;
import com.prilabex.dartsmaster2.throwing.DartThrow;
import com.prilabex.dartsmaster2.throwing.Ring;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * DatabaseAccess and CheckoutDatabase on the shipped database.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for every test, so each test gets its own DatabaseAccess, which
     * tearDown closes again.
     */
    private final DatabaseAccess database = new DatabaseAccess(context);

    @After
    public void tearDown()
    {
        database.close();
    }

    @Test
    public void playersAndTeamsAreCreatedAndReadBack()
    {
        // The built-in computer players come first and each has an avatar
        for (int id : ArrayUtils.getReservedPlayerIds())
        {
            Player npc = database.getPlayerById(id);
            assertTrue(npc.isNpc());
            assertNotEquals(0, context.getResources().getIdentifier("drawable/" + npc.getImageName(), null, context.getPackageName()));
        }
        int ann = database.createPlayer("Ann", null);
        int bob = database.createPlayer("Bob", null);
        assertTrue(ann > 13);
        // Player names are unique regardless of case, so "ann" clashes with "Ann", and the refusal
        // comes back as -1 rather than as an exception.
        assertEquals(-1, database.createPlayer("ann", null));
        assertEquals("Ann", database.getPlayerById(ann).getName());
        // Only Ann and Bob count here: the built-in computer players checked above are left out of
        // the human count.
        assertEquals(2, database.getHumanPlayerCount().intValue());

        ArrayList<Player> members = new ArrayList<>();
        members.add(database.getPlayerById(ann));
        members.add(database.getPlayerById(bob));
        Team team = database.getTeamById(database.createTeam("Pairs", members));
        assertEquals("Pairs", team.getName());
        assertEquals(bob, team.getPlayers().get(1).getId());
        try
        {
            // Team names follow the same case-blind rule, but here a clash must throw; reaching
            // fail() means the duplicate was accepted.
            database.createTeam("PAIRS", members);
            fail();
        }
        catch (Exception expected)
        {
        }
    }

    @Test
    public void trialCountersStartAtZeroAndKeepWhatIsWritten()
    {
        assertEquals(0, database.getCpSetting());
        assertEquals(0, database.getLeaguesSetting());
        assertEquals(0, database.getKnockoutTournamentsSetting());
        database.setCricketPlays(3);
        database.setLeaguesSetting(2);
        database.setKnockoutTournamentsSetting(1);
        assertEquals(3, database.getCpSetting());
        assertEquals(2, database.getLeaguesSetting());
        assertEquals(1, database.getKnockoutTournamentsSetting());

        // A counter edited in place no longer decrypts to a number: -1, which the menu refuses
        ContentValues edited = new ContentValues();
        edited.put("Leagues", "2");
        // Goes round DatabaseAccess with a second helper, so the plain text "2" lands in the
        // column without the encoding that the setters apply.
        new DatabaseHelper(context).getWritableDatabase().update("Settings", edited, null, null);
        assertEquals(-1, database.getLeaguesSetting());
    }

    @Test
    public void everyCheckoutHasAnOutAndAFirstDart()
    {
        CheckoutDatabase checkouts = new CheckoutDatabase(context);
        assertEquals("T20 T20 Bull", checkouts.getSuggestedOut(170));
        // Walks every score a player could be left on. For each checkout score, getSuggestedOut is
        // called only to prove that it does not throw.
        for (int score = 2; score <= 170; score++)
        {
            if (ScoreUtils.isCheckoutScore(score))
            {
                checkouts.getSuggestedOut(score);
                if (ScoreUtils.isDoubleValue(score))
                {
                    // For a score that is itself a double, the suggested double must land exactly:
                    // for 40, the number returned has to score 40 in the double ring.
                    assertEquals(score, ScoreUtils.getSegmentScore(checkouts.getDoubleToHit(score), Ring.DOUBLE));
                }
                // Scores that need a set-up dart, plus 50, must suggest a first dart that leaves
                // something to finish, so that dart scores strictly below the score.
                if (!ScoreUtils.isDoubleValue(score) || score == 50)
                {
                    DartThrow dart = checkouts.getCheckoutDarts(score);
                    assertTrue(ScoreUtils.getSegmentScore(dart.getNumber(), dart.getRing()) < score);
                }
            }
        }
        checkouts.close();
    }

    @Test
    public void leagueHasDoubleRoundRobinAndStandings()
    {
        ArrayList<TeamOrPlayerBase> players = new ArrayList<>();
        for (String name : new String[]{"A", "B", "C", "D"})
        {
            players.add(database.getPlayerById(database.createPlayer(name, null)));
        }
        int league = database.createPlayerLeague("Winter", players, GameOptionsClassic.createDefault());

        HashSet<String> fixtures = new HashSet<>();
        // The unchecked cast matches the raw list that getPlayerLeagueMatches returns. Each match
        // is keyed "home v away", so the set counts distinct ordered pairings.
        for (PlayerTrio match : (ArrayList<PlayerTrio>) database.getPlayerLeagueMatches(league))
        {
            assertNotEquals(match.getFirst().getId(), match.getSecond().getId());
            fixtures.add(match.getFirst().getId() + "v" + match.getSecond().getId());
        }
        // Four players meeting each other home and away give 4 × 3 = 12 ordered pairs; a repeated
        // or missing fixture would change the count.
        assertEquals(12, fixtures.size());

        ArrayList<GameStats> table = database.getLeagueStandings(league, ParticipantKind.PLAYER);
        assertEquals(4, table.size());
        for (GameStats row : table)
        {
            // Before any result, played and points are both zero, so their sum is zero for every
            // row.
            assertEquals(0, row.getPlayed() + row.getPoints());
        }

        // One result: the winner leads with 1 played (shown from getPlayed), 2 points and its legs
        // won against the throw (shown from getLegsWon)
        PlayerMatch match = database.getNextPlayerLeagueMatch(league);
        // Records the away player as the winner first and then writes its statistics row; the
        // standings are read only after both.
        database.setLeaguePlayerWinner(league, match.getSequence(), match.getPlayerTwo());
        database.insertLeaguePlayerData(league, match.getSequence(), match.getPlayerTwo(), 3, 1, 2, 1, 0, 0, 60.5, 40, 50.0);
        GameStats leader = (GameStats) database.getLeagueStandings(league, ParticipantKind.PLAYER).get(0);
        assertEquals(match.getPlayerTwo().getId(), leader.getParticipant().getId());
        assertEquals(1, leader.getPlayed());
        assertEquals(2, leader.getPoints());
        assertEquals(2, leader.getLegsWonAgainstThrow());
    }
}

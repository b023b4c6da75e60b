/*
 * Robolectric tests of Team's rotation, active-player choice and parcelling, and of simulated 501
 * matches between stored computer players. team() builds a Team of new players named P plus their
 * id. simulate() loads two players by id from a DatabaseAccess and runs a GameController to the
 * end, with AsyncTask work run inline and the main looper drained. It then returns the MatchResult
 * the listener received. The match tests compare averages across two profiles and recount checkout
 * attempts from the visit list.
 */
package com.prilabex.dartsmaster2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.prilabex.dartsmaster2.social.ScoreUtils;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

/**
 * The model the games rest on: teams and the computer's throwing.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest
{
    /**
     * Each player gets only an id and the name P plus that id, so assertions can match by either.
     */
    private static Team team(String name, int... ids)
    {
        Team team = new Team(name);
        for (int id : ids)
        {
            Player player = new Player();
            player.setId(id);
            player.setName("P" + id);
            team.addPlayer(player);
        }
        return team;
    }

    @Test
    public void teamRotatesAndSelectsItsOwnMemberById()
    {
        Team team = team("T", 1, 2, 3);
        team.nextPlayer();
        team.nextPlayer();
        // Three steps round a three-player team wrap back to the first member, id 1.
        team.nextPlayer();
        assertEquals(1, team.getActivePlayer().getId());
        // Stepping back from the first member wraps to the last, id 3.
        team.previousPlayer();
        assertEquals(3, team.getActivePlayer().getId());

        // A separate Player object with id 2. setActivePlayer must select the team's own member
        // with that id, not store this copy.
        Player copy = new Player();
        copy.setId(2);
        team.setActivePlayer(copy);
        assertSame(team.getPlayers().get(1), team.getActivePlayer());
    }

    @Test
    public void teamsSurviveTheIntentParcel()
    {
        ArrayList<Team> teams = new ArrayList<Team>();
        teams.add(team("Home", 5, 6));
        teams.add(team("Away", 7));
        // Moves Home to its second member, P6, so the parcel must also carry which player is
        // active.
        teams.get(0).nextPlayer();
        Intent intent = new Intent().putExtra("teams", teams);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewind before reading, or createFromParcel would start at the end of the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Without Team's class loader, the extras could not rebuild the Team objects.
        copy.setExtrasClassLoader(Team.class.getClassLoader());

        ArrayList<Team> read = copy.getExtras().getParcelableArrayList("teams");
        assertEquals("Away", read.get(1).getName());
        assertEquals(2, read.get(0).getPlayerCount());
        assertEquals("P6", read.get(0).getActivePlayer().getName());
    }

    /**
     * Simulates a match of 501 between two computer players, given by id, as leagues do.
     */
    private static MatchResult simulate(int legs, int player1, int player2)
    {
        // Runs AsyncTask work on the calling thread so the match can finish inside this call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DatabaseAccess database = new DatabaseAccess(RuntimeEnvironment.getApplication());
        ArrayList<Team> teams = new ArrayList<Team>();
        teams.add(new Team("Home"));
        teams.get(0).addPlayer(database.getPlayerById(player1));
        teams.add(new Team("Away"));
        teams.get(1).addPlayer(database.getPlayerById(player2));
        GameOptionsClassic options = new GameOptionsClassic();
        options.setStartingScore(501);
        options.setLegsInSet(legs);
        // A one-element array lets the anonymous listener pass the result out, since captured
        // locals must be effectively final.
        final MatchResult[] finished = new MatchResult[1];

        new GameController(RuntimeEnvironment.getApplication(), options, teams).start(new GameListener()
        {
            public void onGameFinished(MatchResult game)
            {
                finished[0] = game;
            }
        });
        // Runs every task posted to the main thread; after that the game must have finished.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(finished[0]);
        return finished[0];
    }

    @Test
    public void simulatedMatchThrowsWithEachPlayersProfile()
    {
        // Nine legs rather than one, so each average rests on many visits.
        MatchResult finished = simulate(9, 5, 13);
        double beginner = finished.getStats1().getThreeDartAverage();
        double master = finished.getStats2().getThreeDartAverage();
        // The second average must beat the first by over 30%: against 40, a 50 fails and only more
        // than 52 passes.
        assertTrue(beginner + " vs " + master, master > 1.3 * beginner);
    }

    /**
     * A one-leg match between beginners: each visit that starts on a finishable score is one
     * checkout attempt, a bust among them.
     */
    @Test
    public void simulatedVisitOnAFinishIsOneCheckoutAttempt()
    {
        // One leg between two separately loaded copies of player 5.
        MatchResult finished = simulate(1, 5, 5);
        for (TeamStats stats : new TeamStats[] { finished.getStats1(), finished.getStats2() })
        {
            int attempts = 0, left = 501;
            for (Object visit : stats.getVisits())
            {
                // A visit counts as an attempt when the score left before it is finishable,
                // whether or not the visit busts.
                attempts += ScoreUtils.isCheckoutScore(left) ? 1 : 0;
                // Visits come back as Objects and are unboxed as Integer points.
                left -= (Integer) visit;
            }
            assertEquals(attempts, stats.getCheckoutAttempts());
        }
    }
}

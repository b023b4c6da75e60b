package com.prilabex.dartsmaster2;

import android.content.Context;

import com.prilabex.dartsmaster2.social.Dice;
import com.prilabex.dartsmaster2.social.ScoreUtils;
import com.prilabex.dartsmaster2.throwing.DartThrow;
import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.Segment;
import com.prilabex.dartsmaster2.throwing.ThrowSimulator;

import java.util.ArrayList;
import java.util.Random;

/**
 * Runs a computer-versus-computer classic match for two teams. Each dart goes to the throw
 * handler, and ThrowListener.onResult either asks for the next dart or calls startTurn again, so
 * play moves forward through callbacks rather than a loop.
 */
public class GameController
{
    TeamStats stats1;
    TeamStats stats2;

    Team activeTeam;

    private int score1;
    private int score2;

    int turnScore;

    GameOptionsClassic options;

    private ArrayList teams;
    private ThrowSimulator throwHandler;
    private Context context;

    Team team1;
    Team team2;

    Team firstTeam;

    boolean team1DoubleIn;
    boolean team2DoubleIn;

    GameListener listener;

    int dartIndex = 0;
    int dartsThrown = 0;
    int doublesHit = 0;

    public GameController(Context context, GameOptionsClassic options, ArrayList teams)
    {
        this.context = context;
        this.options = options;
        this.teams = teams;
    }

    public void start(GameListener l)
    {
        this.listener = l;

        // Pick the starting team at random
        this.team1 = (Team) this.teams.get(0);
        // Only the first two entries of teams are used. A list with fewer than two throws
        // IndexOutOfBoundsException, and any extra entries are ignored.
        this.team2 = (Team) this.teams.get(1);

        if (Dice.chance(50))
        {
            this.activeTeam = this.team1;
        }
        else
        {
            this.activeTeam = this.team2;
        }

        this.stats1 = new TeamStats(this, this.team1);
        this.stats2 = new TeamStats(this, this.team2);

        // ThrowListener uses firstTeam to give the opening throw of the next leg to the other
        // team.
        this.firstTeam = this.activeTeam;

        // The handler has to exist before startTurn below, which calls startThrow on it.
        this.throwHandler = new ThrowListener(this, this.context);

        this.resetScores();

        // Start first throw for the first team
        this.startTurn();
    }

    final void resetScores()
    {
        this.score1 = this.options.getStartingScore();
        this.score2 = this.options.getStartingScore();

        // The flags are only reset when double in is on. They are only ever read when isDoubleIn()
        // is true, so stale values in other modes do no harm.
        if (this.options.isDoubleIn())
        {
            this.team1DoubleIn = false;
            this.team2DoubleIn = false;
        }
    }

    final void startTurn()
    {
        // Both counters belong to a single visit and start again at zero for each one.
        this.dartsThrown = 0;
        this.turnScore = 0;

        // Load the active team's AI values
        this.syncCheckoutState();

        // This counts one checkout attempt for each visit that starts on a checkout score, not one
        // per dart.
        if (ScoreUtils.isCheckoutScore(this.getActiveScore()))
        {
            this.getActiveStats().setCheckoutAttempts(this.getActiveStats().getCheckoutAttempts() + 1);
        }

        DartThrow dartThrow = this.computeNextThrow();

        // Start the throw; the result arrives in onResult of the throw handler
        this.throwHandler.startThrow(dartThrow.getNumber(), dartThrow.getRing(), this.dartIndex);
    }

    final TeamStats getActiveStats()
    {
        // Any active team other than team1 maps to team2's stats.
        return this.activeTeam == this.team1 ? this.stats1 : this.stats2;
    }

    final TeamStats getOpponentStats()
    {
        return this.activeTeam == this.team1 ? this.stats2 : this.stats1;
    }

    /**
     * ComputerStats fields are static and shared by both teams. They must be reloaded every time
     * activeTeam changes, before a throw is computed.
     */
    private void syncCheckoutState()
    {
        ComputerStats.load(this.activeTeam.getActivePlayer());
    }

    final Team getActiveTeam()
    {
        return this.activeTeam == this.team1 ? this.team1 : this.team2;
    }

    final int getActiveScore()
    {
        return this.getActiveTeam() == this.team1 ? this.score1 : this.score2;
    }

    /**
     * There is no bust check here. ThrowListener only calls this after ruling out a bust.
     */
    void deductScore(int points)
    {
        if (this.getActiveTeam() == this.team1)
        {
            this.score1 -= points;
        }
        else
        {
            this.score2 -= points;
        }
    }

    final DartThrow computeNextThrow()
    {
        // Throws should be calculated according to the active player's
        // current score
        DartThrow nextThrow = new DartThrow();

        // If double in mode is on... and the active team's double in has not been
        // triggered.. the CPU should just hit double to trigger double in
        if (this.options.isDoubleIn() && ((this.getActiveTeam() == this.team1 && !this.team1DoubleIn)
                || (this.getActiveTeam() == this.team2 && !this.team2DoubleIn)))
        {
            // Should just throw at double to trigger double in
            nextThrow.setRing(Ring.DOUBLE);
            // While double in is still pending, any double counts, and double 20 is used as the
            // fixed target.
            nextThrow.setNumber(Segment.TWENTY);
        }
        else
        {
            Random r = new Random();

            // Check if a throw will result in a finish
            // If so.. determine the segment to hit
            int activeScore = this.getActiveScore();

            // The target is based on what is left after this visit's darts so far. For example,
            // 100 left with 60 scored this visit gives 40, a double finish.
            int score = activeScore - this.turnScore;

            // Bull finish: half of the time use the stored checkout route
            if (ScoreUtils.isDoubleValue(score) && ScoreUtils.getSectorByValue(score) == Segment.BULL
                    && r.nextInt(2) == 0)
            {
                CheckoutDatabase database = new CheckoutDatabase(this.context);
                // r.nextInt(2) == 0 holds half the time. Otherwise a bull finish falls through to
                // the double branch below.
                nextThrow = database.getCheckoutDarts(score);
                database.close();
            }
            else if (ScoreUtils.isCheckoutScore(score) && !ScoreUtils.isDoubleValue(score))
            {
                // Should use an available three dart checkout
                CheckoutDatabase database = new CheckoutDatabase(this.context);
                nextThrow = database.getCheckoutDarts(score);
                nextThrow.setRing(nextThrow.getRing());
                nextThrow.setNumber(nextThrow.getNumber());
                database.close();
            }
            else if (ScoreUtils.isDoubleValue(score))
            {
                // Should just throw at the best single dart checkout double
                CheckoutDatabase database = new CheckoutDatabase(this.context);
                nextThrow.setRing(Ring.DOUBLE);
                nextThrow.setNumber(database.getDoubleToHit(score));
                database.close();

                if (nextThrow.getNumber() == Segment.BULL)
                {
                    // Hit single bull...
                    nextThrow.setRing(Ring.SINGLE);
                }
            }
            else
            {
                // Mostly aim at treble 20, occasionally at treble 19,
                // treble 18 or single bull
                int hit = r.nextInt(101); // Get number between 0 - 100
                nextThrow.setRing(Ring.TREBLE);

                if (hit <= 95)
                {
                    nextThrow.setNumber(Segment.TWENTY);
                }
                else if (hit > 95 && hit <= 98)
                {
                    nextThrow.setNumber(Segment.NINETEEN);
                }
                else if (hit > 98 && hit <= 99)
                {
                    nextThrow.setNumber(Segment.EIGHTEEN);
                }
                else if (hit > 99 && hit <= 100)
                {
                    nextThrow.setNumber(Segment.BULL);
                    nextThrow.setRing(Ring.SINGLE);
                }
            }
        }

        return nextThrow;
    }
}

/*
 * Drives a chain of one-leg GameController runs. simulate creates the result and starts the first
 * leg. Each onGameFinished call then adds the leg to the totals, counts it toward the current set,
 * and decides whether a set or the match is over; if the match is not over, it starts the next
 * leg. The leg counters and tieBreakInitiated carry over between callbacks, so one instance
 * simulates one match, and the listener is called once, when a side wins the match.
 */
package com.prilabex.dartsmaster2;

import android.content.Context;

import java.util.ArrayList;

/**
 * Simulates a whole knockout match between two computer sides. GameController plays one leg at a
 * time; legs, sets and the tie break are counted here by the rules of Screen_InGame_Classic, so
 * the match always ends with a winner.
 */
public class KnockoutSimulator implements GameListener
{
    /**
     * Legs over legsInSet at which both sides go to sudden death in a tie break, as in
     * Screen_InGame_Classic.
     */
    private static final int SUDDEN_DEATH_CAP = 4;

    private final Context context;
    private final GameOptionsClassic options;
    private final ArrayList teams;
    private final GameOptionsClassic legOptions;

    private KnockoutResultListener listener;
    private KnockoutResult result;

    // Legs won in the current set
    private int legsTeam1;
    /**
     * Both counters return to 0 whenever either side wins a set.
     */
    private int legsTeam2;
    /**
     * Once set, it stays true for the rest of the match, and the next set won ends the match.
     */
    private boolean tieBreakInitiated;

    public KnockoutSimulator(Context context, GameOptionsClassic options, ArrayList teams)
    {
        this.context = context;
        this.options = options;
        this.teams = teams;

        // Each GameController run ends after a single leg
        this.legOptions = new GameOptionsClassic();
        // One set of one leg, so GameController stops after a single leg and reports through
        // onGameFinished. Only the starting score and double-in are copied from the match options.
        this.legOptions.setSets(1);
        this.legOptions.setLegsInSet(1);
        this.legOptions.setStartingScore(options.getStartingScore());
        this.legOptions.setDoubleIn(options.isDoubleIn());
    }

    public void simulate(KnockoutResultListener listener)
    {
        this.listener = listener;
        // teams must hold at least two Team entries: index 0 becomes stats1 and index 1 becomes
        // stats2.
        this.result = new KnockoutResult((Team) teams.get(0), (Team) teams.get(1));

        startLeg();
    }

    /**
     * Before every leg, the first included, the tie break starts when both sides are one set short
     * with at least legsInSet - 1 legs, as Screen_InGame_Classic.startNextLeg checks
     */
    private void startLeg()
    {
        int legsPerSet = options.getLegsInSet();
        // With 3 sets of 5 legs, the tie break starts when both sides have 2 sets and at least 4
        // legs each. With 1 leg per set, 0 >= 0 holds, so it starts at the first leg of the
        // deciding set.
        if (options.isTieBreakEnabled() && result.getStats1().getSetsWon() == options.getSets() - 1
                && result.getStats2().getSetsWon() == options.getSets() - 1
                && legsTeam1 >= legsPerSet - 1 && legsTeam2 >= legsPerSet - 1)
        {
            tieBreakInitiated = true;
        }

        // A new GameController is created for each leg with this object as its listener, so the
        // next onGameFinished call belongs to this leg.
        new GameController(context, legOptions, teams).start(this);
    }

    @Override
    public void onGameFinished(MatchResult leg)
    {
        result.getStats1().addLeg(leg.getStats1());
        result.getStats2().addLeg(leg.getStats2());

        // Compares by reference with the team held in the leg's stats1.
        boolean teamOneWon = leg.getWinner() == leg.getStats1().getTeam();
        if (teamOneWon)
        {
            legsTeam1++;
        }
        else
        {
            legsTeam2++;
        }
        KnockoutResult.SideStats side = teamOneWon ? result.getStats1() : result.getStats2();
        // won and lost are seen from the leg winner's side. With 5 legs per set, the tie break
        // needs, for example, 7-5, or 10-9 once the loser has 5 + 4 = 9.
        int won = teamOneWon ? legsTeam1 : legsTeam2;
        int lost = teamOneWon ? legsTeam2 : legsTeam1;
        int legsPerSet = options.getLegsInSet();

        boolean setWon;
        if (tieBreakInitiated)
        {
            // Two clear legs, or the leg after both sides reached the sudden death cap
            setWon = won - lost >= 2 || (won > lost && lost >= legsPerSet + SUDDEN_DEATH_CAP);
        }
        else if (options.getLegsType() == LegsType.BESTOF)
        {
            // Best of: more than half. With 5 legs a set needs 5/2 + 1 = 3 wins, and with 4 legs
            // it also needs 3.
            setWon = won == legsPerSet / 2 + 1;
        }
        else
        {
            // First to legsPerSet legs.
            setWon = won == legsPerSet;
        }

        if (setWon)
        {
            side.setSetsWon(side.getSetsWon() + 1);

            // The tie break decides the match, as does the last set needed
            if (tieBreakInitiated || side.getSetsWon() == options.getSets())
            {
                // The winner is set before the listener sees the result, and no further leg is
                // started.
                result.setWinner(side.getTeam());
                listener.onResult(result);
                return;
            }

            // After a set, startLeg sees 0 legs each, so with more than one leg per set the tie
            // break cannot start on the first leg of a set.
            legsTeam1 = 0;
            legsTeam2 = 0;
        }

        // Reached for every leg that does not end the match, so each finished leg leads directly
        // into the next.
        startLeg();
    }
}

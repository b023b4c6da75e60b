package com.prilabex.dartsmaster2;

import android.content.Context;

import com.prilabex.dartsmaster2.social.ScoreUtils;
import com.prilabex.dartsmaster2.throwing.DartThrow;
import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.ThrowResult;
import com.prilabex.dartsmaster2.throwing.ThrowSimulator;

/**
 * Handles each simulated dart as a checkout, a bust, the end of a three-dart visit or a request
 * for the next dart. Every path except the end of the match asks for another throw.
 */
class ThrowListener extends ThrowSimulator
{
    final GameController controller;

    ThrowListener(GameController controller, Context context)
    {
       super(context);
       this.controller = controller;
    }

    /**
     * Empty: an error neither advances the turn nor asks for another dart from here.
     */
    @Override
    public void onError(String message) {
    }

    @Override
    public void onResult(ThrowResult result)
    {
        if (result.getHitRing() == Ring.DOUBLE)
        {
            // This counts doubles for both teams across every leg and is never reset. It is only
            // logged.
            this.controller.doublesHit++;
        }

        this.controller.dartsThrown++;

        // This is the score left before this dart, because turnScore does not include it yet.
        int remainingScore = this.controller.getActiveScore() - this.controller.turnScore;

        // If the leg was checked out
        if (ScoreUtils.isDoubleValue(remainingScore) &&
                remainingScore - result.getScore() == 0 &&
                result.isDoubleFinish())
        {
            // A checkout adds the 1-3 darts of this visit. No score is deducted, because the next
            // leg resets both scores.
            this.controller.getActiveStats().setDartsThrown(this.controller.getActiveStats().getDartsThrown() + this.controller.dartsThrown);
            this.controller.getActiveStats().setCheckoutsHit(this.controller.getActiveStats().getCheckoutsHit() + 1);

            // The checkout value is this visit's earlier points plus this dart. For example, 40
            // scored and then double 16 (32) gives 72.
            if (this.controller.turnScore + result.getScore() > this.controller.getActiveStats().getHighestCheckout())
            {
                this.controller.getActiveStats().setHighestCheckout(this.controller.turnScore + result.getScore());
            }

            this.controller.getActiveStats().getVisits().add(this.controller.turnScore + result.getScore());

            // Increment legs won for the active team
            this.controller.getActiveStats().setLegsWon(this.controller.getActiveStats().getLegsWon() + 1);

            // Increment legs lost for opponent
            this.controller.getOpponentStats().setLegsLost(this.controller.getOpponentStats().getLegsLost() + 1);

            if (this.controller.getActiveTeam() != this.controller.firstTeam)
            {
                this.controller.getActiveStats().setLegsStarted(this.controller.getActiveStats().getLegsStarted() + 1);
            }

            // Check if legs won equals the number of legs needed to win...
            if (this.controller.getActiveStats().getLegsWon() + this.controller.getOpponentStats().getLegsWon() == this.controller.options.getLegsInSet() ||
                this.controller.getActiveStats().getLegsWon() == Math.round(Math.floor(this.controller.options.getLegsInSet() / 2.0) + 1) ||
                this.controller.getOpponentStats().getLegsWon() == Math.round(Math.floor(this.controller.options.getLegsInSet() / 2.0) + 1))
            {
                // Game over...
                Logger.log("Game has finished... Active team is winner: " + this.controller.activeTeam.getName());
                Logger.log("Total doubles hit: " + this.controller.doublesHit);

                MatchResult matchResult = new MatchResult(this.controller);
                matchResult.setStats1(this.controller.stats1);
                matchResult.setStats2(this.controller.stats2);

                // With no listener the match still stops, because no further throw is requested.
                if (this.controller.listener != null)
                {
                    this.controller.listener.onGameFinished(matchResult);
                }
            }
            else
            {
                // Start new leg, the other team throws first
                Logger.log("Starting new leg...");

                // The opener alternates from the previous leg's opener, whoever won.
                this.controller.activeTeam = this.controller.firstTeam == this.controller.team1 ? this.controller.team2 : this.controller.team1;
                this.controller.firstTeam = this.controller.activeTeam;

                // Reset scores
                this.controller.resetScores();

                this.controller.startTurn();
            }
        }
        else
        {
            // increment turn score by the throw's score
            this.controller.turnScore += result.getScore();

            if (this.controller.options.isDoubleIn())
            {
                if (this.controller.getActiveTeam() == this.controller.team1 && this.controller.team1DoubleIn == false)
                {
                    // Check in the current thrown information
                    if (result.getHitRing() == Ring.DOUBLE)
                    {
                        Logger.log("Team 1 has hit double in");
                        // Update team double in state to true
                        this.controller.team1DoubleIn = true;
                    }
                    else
                    {
                        // Reset turn score back to 0... Throw will not count
                        this.controller.turnScore = 0;
                    }
                }
                else if (this.controller.getActiveTeam() == this.controller.team2 && this.controller.team2DoubleIn == false)
                {
                    // Check in the current thrown information
                    if (result.getHitRing() == Ring.DOUBLE)
                    {
                        Logger.log("Team 2 has hit double in");
                        // Update team double in state to true
                        this.controller.team2DoubleIn = true;
                    }
                    else
                    {
                        // Reset turn score back to 0... Throw will not count
                        this.controller.turnScore = 0;
                    }
                }
            }

            // A bust is anything that leaves 1 or less: overshooting, leaving exactly 1, or
            // reaching 0 without a double finish. Scores stay unchanged and the visit is recorded
            // as 0 points and three darts, however many were thrown.
            if (this.controller.getActiveScore() - this.controller.turnScore <= 1)
            {
                // A bust counts as a full visit of three darts
                this.controller.getActiveStats().setDartsThrown(this.controller.getActiveStats().getDartsThrown() + 3);
                this.controller.getActiveStats().getVisits().add(0);

                // A checkout attempt was counted when the visit began, in startTurn.

                Logger.log("Computer bust... Players/team rotating...");

                // The player/team busted, the score stays, pass to the other team
                this.advanceToNextTeam();
            }
            else if (this.controller.dartsThrown == 3)
            {
                this.controller.getActiveStats().setDartsThrown(this.controller.getActiveStats().getDartsThrown() + this.controller.dartsThrown);
                this.controller.getActiveStats().getVisits().add(this.controller.turnScore);

                // Deduct the scored points from the active player's score / team's score
                this.controller.deductScore(this.controller.turnScore);

                // Pass to other team/player...
                this.advanceToNextTeam();
            }
            else
            {
                DartThrow dartThrow = this.controller.computeNextThrow();

                // Let the simulator know to throw the next dart
                this.startThrow(dartThrow.getNumber(), dartThrow.getRing(), this.controller.dartIndex);
            }
        }
    }

    /**
     * Rotates to the outgoing team's next player before switching teams. startTurn then reloads
     * the new team's computer profile.
     */
    private void advanceToNextTeam()
    {
        this.controller.activeTeam.nextPlayer();
        this.controller.activeTeam = this.controller.activeTeam == this.controller.team1 ? this.controller.team2 : this.controller.team1;

        this.controller.startTurn();
    }

}

/*
 * Holds both teams' stats at the end of a match and decides the winner from legs won.
 */
package com.prilabex.dartsmaster2;

public class MatchResult
{
    final GameController game;
    TeamStats stats1;
    TeamStats stats2;

    /**
     * Only the controller is set here; both stats must be set before getWinner, or it throws
     * NullPointerException.
     */
    public MatchResult(GameController game)
    {
        this.game = game;
    }

    public TeamStats getStats1() {
        return stats1;
    }

    public void setStats1(TeamStats stats1) {
        this.stats1 = stats1;
    }

    public TeamStats getStats2() {
        return stats2;
    }

    public void setStats2(TeamStats stats2) {
        this.stats2 = stats2;
    }

    /**
     * With 3 legs against 2 the team of stats1 is returned; with equal legs neither branch matches
     * and null is returned.
     */
    public Team getWinner()
    {
        if (this.getStats1().getLegsWon() > this.getStats2().getLegsWon())
        {
            return this.getStats1().getTeam();
        }
        else if (this.getStats2().getLegsWon() > this.getStats1().getLegsWon())
        {
            return this.getStats2().getTeam();
        }

        return null;
    }
}

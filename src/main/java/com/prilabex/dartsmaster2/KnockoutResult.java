/*
 * Holds two SideStats, one per team, created once per match. KnockoutSimulator grows them leg by
 * leg through addLeg and finally calls setWinner. Leg counters are summed; the highest checkout is
 * the one exception, keeping the largest value seen.
 */
package com.prilabex.dartsmaster2;

/**
 * A simulated knockout match: both sides' statistics summed over every leg played, and the
 * winner. A knockout match cannot be drawn, so the winner is set before listeners see the result.
 */
public class KnockoutResult
{
    private final SideStats stats1;
    private final SideStats stats2;
    /**
     * Null until setWinner is called.
     */
    private Team winner;

    KnockoutResult(Team team1, Team team2)
    {
        this.stats1 = new SideStats(team1);
        this.stats2 = new SideStats(team2);
    }

    public SideStats getStats1()
    {
        return stats1;
    }

    public SideStats getStats2()
    {
        return stats2;
    }

    public Team getWinner()
    {
        return winner;
    }

    void setWinner(Team winner)
    {
        this.winner = winner;
    }

    /**
     * One side's counters over the whole match, plus the sets it won.
     */
    public static class SideStats extends TeamStats
    {
        /**
         * Set by KnockoutSimulator whenever this side wins a set; addLeg never changes it.
         */
        private int setsWon;

        SideStats(Team team)
        {
            super(null, team);
        }

        public int getSetsWon()
        {
            return setsWon;
        }

        void setSetsWon(int setsWon)
        {
            this.setsWon = setsWon;
        }

        /**
         * Adds the counters of one simulated leg to this side's totals.
         */
        void addLeg(TeamStats leg)
        {
            // Appends the leg's visits, in leg order, to the list getVisits returns.
            getVisits().addAll(leg.getVisits());
            setDartsThrown(getDartsThrown() + leg.getDartsThrown());
            setCheckoutAttempts(getCheckoutAttempts() + leg.getCheckoutAttempts());
            setCheckoutsHit(getCheckoutsHit() + leg.getCheckoutsHit());
            // A maximum, not a sum: legs with checkouts of 100 and 120 leave 120.
            setHighestCheckout(Math.max(getHighestCheckout(), leg.getHighestCheckout()));
            setLegsWon(getLegsWon() + leg.getLegsWon());
            setLegsLost(getLegsLost() + leg.getLegsLost());
        }
    }
}

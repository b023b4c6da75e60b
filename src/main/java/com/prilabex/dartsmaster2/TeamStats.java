/*
 * Collects one team's match figures: visit totals, darts thrown, legs won, lost and started,
 * highest checkout, and checkout attempts and hits. The counters are set from outside through the
 * setters. The score bands, totals, averages and percentages are computed from them each time they
 * are asked for, and the formatted versions round to one decimal place.
 */
package com.prilabex.dartsmaster2;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TeamStats {
    final GameController game;
    private Team team;

    /**
     * Raw list of visit totals; every reader casts each element to Integer, so adding any other
     * type leads to a ClassCastException on the next read.
     */
    private ArrayList visits;
    /**
     * Tracked apart from the visits, because the averages divide by this count, not by the number
     * of visits.
     */
    private int dartsThrown;

    private int legsWon;
    private int legsLost;
    private int legsStarted;
    private int highestCheckout;

    private int checkoutAttempts;
    private int checkoutsHit;

    /**
     * The pattern gives at most one decimal place and drops a trailing zero, so 45.67 becomes
     * "45.7" and 60.0 becomes "60".
     */
    DecimalFormat formatter;

    public TeamStats(GameController game, Team team)
    {
        this.game = game;
        this.visits = new ArrayList();
        this.formatter = new DecimalFormat("#.#");

        this.team = team;
    }

    public Team getTeam()
    {
        return this.team;
    }

    public int getDartsThrown()
    {
        return dartsThrown;
    }

    public void setDartsThrown(int dartsThrown)
    {
        this.dartsThrown = dartsThrown;
    }

    /**
     * The bands 100–139, 140–179 and exactly 180 do not overlap, so each visit is counted in at
     * most one of these three methods.
     */
    public int get100Count()
    {
        int count = 0;

        for (Object _visit : this.getVisits())
        {
            int visit = (Integer)_visit;

            if (visit >= 100 && visit < 140)
            {
                count++;
            }
        }

        return count;
    }

    public int get140Count()
    {
        int count = 0;

        for (Object _visit : this.getVisits())
        {
            int visit = (Integer)_visit;

            if (visit >= 140 && visit < 180)
            {
                count++;
            }
        }

        return count;
    }

    public int get180Count()
    {
        int count = 0;

        for (Object _visit : this.getVisits())
        {
            int visit = (Integer)_visit;

            if (visit == 180)
            {
                count++;
            }
        }

        return count;
    }

    public double getCheckoutPercentage() // returns percentage 0 - 100
    {
        // Zero attempts return 0 rather than dividing by zero; 2 hits from 8 attempts give 25.0.
        return this.getCheckoutAttempts() == 0 ? 0 : ((double)this.getCheckoutsHit() / (double)this.getCheckoutAttempts() * 100d);
    }

    public int getTotalScore()
    {
        // Zero-point visits add nothing to the total, but they still count in the visit list.
        int total = 0;

        for (Object visit : this.visits)
        {
            total += (Integer)visit;
        }

        return total;
    }

    /**
     * Gets the average score per dart throw
     * @return the average score per dart throw
     */
    public double getAverage()
    {
        // With no darts thrown, a zero total gives NaN and a positive total gives Infinity; 300
        // points over 15 darts give 20.0.
        return (double)this.getTotalScore() / (double)this.getDartsThrown();
    }

    public double getThreeDartAverage()
    {
        // The per-dart figure is scaled to a visit of three darts, so 20.0 becomes 60.0.
        return this.getAverage() * 3;
    }

    public int getLegsWon() {
        return legsWon;
    }

    public void setLegsWon(int legsWon) {
        this.legsWon = legsWon;
    }

    public int getLegsLost() {
        return legsLost;
    }

    public void setLegsLost(int legsLost) {
        this.legsLost = legsLost;
    }

    public int getLegsStarted() {
        return legsStarted;
    }

    public void setLegsStarted(int legsStarted) {
        this.legsStarted = legsStarted;
    }

    public int getHighestCheckout() {
        return highestCheckout;
    }

    public void setHighestCheckout(int highestCheckout) {
        this.highestCheckout = highestCheckout;
    }

    public ArrayList getVisits() {
        return visits;
    }

    public int getCheckoutAttempts() {
        return checkoutAttempts;
    }

    public void setCheckoutAttempts(int checkoutAttempts) {
        this.checkoutAttempts = checkoutAttempts;
    }

    public int getCheckoutsHit() {
        return checkoutsHit;
    }

    public void setCheckoutsHit(int checkoutsHit) {
        this.checkoutsHit = checkoutsHit;
    }

    public String getFormattedAverage()
    {
        double toFormat = this.getThreeDartAverage();

        // NaN appears when no points and no darts are recorded, and it is shown as "0" instead.
        if (Double.isNaN(toFormat))
        {
            return "0";
        }

        return formatter.format(toFormat);
    }

    public String getFormattedPercentage()
    {
        double toFormat = this.getCheckoutPercentage();
        // No NaN check is needed here, because getCheckoutPercentage already returns 0 when there
        // are no attempts.
        return formatter.format(toFormat);
    }

}

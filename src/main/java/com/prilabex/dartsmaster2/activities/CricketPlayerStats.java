/*
 * Holds one cricket player's running counters for the in-game screen. The screen calls the
 * increment and add methods as turns are scored, and reads the getters and formatAverage for
 * display. No method here resets a value, so counters only grow through these calls. The average
 * uses only totalPoints and dartsThrown; the mark counters are separate tallies.
 */
package com.prilabex.dartsmaster2.activities;

import com.prilabex.dartsmaster2.Player;

import java.text.DecimalFormat;

/**
 * Per-player cricket tallies: counts of five- to nine-mark turns, darts thrown and points. All
 * start at zero.
 */
class CricketPlayerStats
{
    final Screen_InGame_Cricket cricket;

    public CricketPlayerStats(Screen_InGame_Cricket c, Player player)
    {
        super();
        
        this.cricket = c;
        
        // Up to two decimals with trailing zeros dropped, so 45.6667 prints as 45.67 and 60.0 as
        // 60.
        formatter = new DecimalFormat("#.##");
        this.player = player;
    }

    /**
     * Used only by formatAverage.
     */
    DecimalFormat formatter;

    /**
     * Turns that scored five to nine marks. Each has an increment but no setter, so it only moves
     * up one at a time.
     */
    private int fiveMarks;
    private int sixMarks;
    private int sevenMarks;
    private int eightMarks;
    private int nineMarks;

    private int dartsThrown;
    private int totalPoints;

    private Player player;

    public Player getPlayer()
    {
        return player;
    }

    public int getFiveMarks()
    {
        return fiveMarks;
    }

    public void incrementFiveMarks()
    {
        this.fiveMarks++;
    }

    public int getSixMarks()
    {
        return sixMarks;
    }

    public void incrementSixMarks()
    {
        this.sixMarks++;
    }

    public int getSevenMarks()
    {
        return sevenMarks;
    }

    public void incrementSevenMarks()
    {
        this.sevenMarks++;
    }

    public int getEightMarks()
    {
        return eightMarks;
    }

    public void incrementEightMarks()
    {
        this.eightMarks++;
    }

    public int getNineMarks()
    {
        return nineMarks;
    }

    public void incrementNineMarks()
    {
        this.nineMarks++;
    }
    
    public int getDartsThrown()
    {
        return dartsThrown;
    }
    
    /**
     * Adds a whole visit's darts at once, unlike the mark counters, which move by one.
     */
    public void addDarts(int darts)
    {
        this.dartsThrown += darts;
    }
    
    public int getTotalPoints()
    {
        return this.totalPoints;
    }
    
    /**
     * Adds to the numerator that getAverage divides by dartsThrown.
     */
    public void addPoints(int points)
    {
        this.totalPoints += points;
    }
    
    // Points per three darts
    public double getAverage()
    {
        // Example: 100 points over 6 darts gives 100 / 6 * 3 = 50. The maths is in doubles, so
        // zero darts gives NaN or Infinity instead of throwing.
        return ((double)getTotalPoints()/(double)getDartsThrown()) * 3;
    }
    
    /**
     * Example: an average of 45.6667 gives "45.67". With no darts, the NaN or Infinity from
     * getAverage is printed with DecimalFormat's symbol for that value.
     */
    public String formatAverage()
    {
        return formatter.format(getAverage());
    }
}

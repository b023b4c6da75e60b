/*
 * Keeps one shared copy of a computer player's throwing figures, copied in by load. Every reader
 * sees the figures of whichever player was copied last. A different computer player must be loaded
 * before its turn, because nothing here clears the values or keys them by player.
 */
package com.prilabex.dartsmaster2;

/**
 * The throwing profile ThrowSimulator uses, loaded from the computer player about to throw (see
 * load). Static, so it holds the last player loaded. All values are percentages.
 */
public class ComputerStats
{
    /** Chance the dart misses the board or bounces out (MissOrBounceout). */
    public static int missPercent;
    /** Chance to keep the aimed ring, one for each bed (BedPercentages). */
    public static int singleBedPercent;
    public static int doubleBedPercent;
    public static int trebleBedPercent;
    /** Chance to hit the aimed number (SingleNumber). */
    public static int singleNumberPercent;
    /** How far a missed number strays, a tenth of it in board places (NearMissVariance). */
    public static int nearMissVariance;
    /** The bed percentage of the last ring aimed at. */
    public static int currentBedPercent;

    /**
     * Loads the profile of the given computer player, kept in its throwing percentage fields (see
     * DatabaseAccess.getPlayerById).
     */
    public static void load(Player player)
    {
        // Copies every field except currentBedPercent, which is not reset here and keeps the last
        // value set.
        missPercent = player.getMissPercent();
        singleNumberPercent = player.getSingleNumberPercent();
        singleBedPercent = player.getSingleBedPercent();
        doubleBedPercent = player.getDoubleBedPercent();
        trebleBedPercent = player.getTrebleBedPercent();
        nearMissVariance = player.getNearMissVariance();
    }
}

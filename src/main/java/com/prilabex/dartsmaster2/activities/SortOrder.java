/*
 * Lists the league table orders, with DEFAULT first.
 */
package com.prilabex.dartsmaster2.activities;

/**
 * Orders of the league table. DEFAULT keeps the ranking the standings query returns.
 */
public enum SortOrder
{
    DEFAULT,
    WINS,
    THREEDARTAVERAGE,
    TOTALLEAGUEPTS,
    GAMESPLD
}

/*
 * The two spinners a StatisticsSpinnerListener can be attached to.
 */
package com.prilabex.dartsmaster2.activities;

enum StatisticSelectionType
{
    STATISTICTYPES,
    GAMEMODES
}

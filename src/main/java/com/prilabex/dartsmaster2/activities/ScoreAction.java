package com.prilabex.dartsmaster2.activities;

/**
 * Passed to changeMarks. ADD comes from a cell's '+' button, MINUS from any other of its buttons.
 */
public enum ScoreAction
{
    ADD, MINUS;
}

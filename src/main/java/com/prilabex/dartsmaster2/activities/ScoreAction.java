package com.prilabex.dartsmaster2.activities;

/**
 * Passed to adjustMarks. ADD comes from a cell's '+' button, MINUS from any other of its buttons.
 */
public enum ScoreAction
{
    ADD, MINUS;
}

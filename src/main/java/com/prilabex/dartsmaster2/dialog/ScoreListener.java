/*
 * Callback that receives a score the keypad dialog accepted.
 */
package com.prilabex.dartsmaster2.dialog;

public interface ScoreListener {
    void onScoreEntered(int enteredScore);
}

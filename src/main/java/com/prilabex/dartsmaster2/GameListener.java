/*
 * Callback that receives the MatchResult once a match is over.
 */
package com.prilabex.dartsmaster2;

public interface GameListener
{
    public void onGameFinished(MatchResult game);
}

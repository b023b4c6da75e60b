/*
 * Callback through which KnockoutSimulator hands over the finished match.
 */
package com.prilabex.dartsmaster2;

public interface KnockoutResultListener
{
    /**
     * Called once, when the simulated knockout match has a winner.
     */
    public void onResult(KnockoutResult result);
}

/*
 * Declares a one-method callback, onComplete, taking no arguments and returning nothing.
 */
package com.prilabex.dartsmaster2.activities;

public interface Callback
{
    public void onComplete();
}

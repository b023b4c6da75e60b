/*
 * Receives the outcome of text-to-speech setup, with a message on failure.
 */
package com.prilabex.dartsmaster2.social;

public interface SpeechCallback {

    void onSuccess();
    
    void onFailure(String error);
}

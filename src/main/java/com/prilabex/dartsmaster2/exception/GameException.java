/*
 * Checked exception for game errors, created with or without a message.
 */
package com.prilabex.dartsmaster2.exception;

public class GameException extends Exception {
    public GameException() {
        super();
    }

    public GameException(String message) {
        super(message);
    }
}

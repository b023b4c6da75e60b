package com.prilabex.dartsmaster2;

/**
 * Something that happened in a game, passed to BaseGameActivity.onGameEvent. Nothing raises events
 * yet.
 */
public class GameEvent
{
}

/*
 * The two states VoiceToggleClickListener checks to start or stop listening.
 */
package com.prilabex.dartsmaster2.activities;

enum ListeningState
{
    LISTENING,
    NOTLISTENING
}

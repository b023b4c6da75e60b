package com.prilabex.dartsmaster2.activities;

import android.widget.Toast;

import com.prilabex.dartsmaster2.ToastHelper;
import com.prilabex.dartsmaster2.social.SpeechCallback;

/**
 * A callback for score announcer.
 *
 */
class GameActivityAnnouncerListener implements SpeechCallback {


    /**
     * The parent activity reference.
     */
    final BaseGameActivity activity;

    /**
     * A callback for score announcer.
     * @param _activity The parent activity.
     */
    GameActivityAnnouncerListener(BaseGameActivity _activity) {
        this.activity = _activity;
    }


    @Override
    public void onSuccess() {
        // Sets gameFinished, which is separate from isGameOver(). The back key and quit menu check
        // only isGameOver().
        activity.gameFinished = true;
    }

    @Override
    public void onFailure(String errorMessage) {
        // Show notification...
        ToastHelper.showToast(this.activity, errorMessage, Toast.LENGTH_LONG);
    }
}

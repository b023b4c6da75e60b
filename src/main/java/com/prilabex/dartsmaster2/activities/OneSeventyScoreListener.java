/*
 * Score callback for the 170 Out keypad and completion callback for its checkout dialog, both
 * working on state the screen owns. Each visit is checked against the checkout and bust rules,
 * then applied. A checkout saves the session and locks input behind a dialog; otherwise the keypad
 * is scheduled again when the preference allows. onComplete resets the state to a fresh 170.
 */
package com.prilabex.dartsmaster2.activities;

import com.prilabex.dartsmaster2.dialog.ScoreListener;
import com.prilabex.dartsmaster2.social.ScoreUtils;

import java.util.ArrayList;

/**
 * 170 Out: takes a visit's score off the remaining score. A visit that would leave 1 or less than
 * 0 is bust and scores 0; as in X01, reaching 0 from a score no checkout makes is refused. On
 * checkout the session is saved and OK, or the next visit, starts again from 170.
 */
class OneSeventyScoreListener implements ScoreListener, Callback
{
    final Screen_PracticeMode_OneSeventy activity;

    OneSeventyScoreListener(Screen_PracticeMode_OneSeventy activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScoreEntered(int enteredScore)
    {
        if (activity.inputLocked)
        {
            onComplete();
        }
        int left = activity.remainingScore - enteredScore;
        // Example: with 40 left, an entry of 40 is accepted only if ScoreUtils treats 40 as a
        // checkout. A refused out returns before anything is recorded.
        if (left == 0 && !ScoreUtils.isCheckoutScore(enteredScore))
        {
            activity.showToast("This out is not possible!");
            return;
        }
        // Example: with 50 left, an entry of 49 leaves 1, so the visit is stored as 0 but still
        // counts three darts.
        if (left < 0 || left == 1)
        {
            activity.showToast("Bust!");
            enteredScore = 0;
        }
        activity.remainingScore -= enteredScore;
        activity.history.add(enteredScore);
        activity.dartsThrown += 3;
        activity.throwCount++;
        if (activity.remainingScore == 0)
        {
            activity.db.insertPracticeModeResult(activity.player.getId(), activity.history, activity.dartsThrown, getCheckoutPercent());
            activity.inputLocked = true;
            activity.showDialog("Checked out!", "You checked out 170 in <b>" + activity.dartsThrown + "</b> darts.", this);
        }
        else if (activity.prefs.getBoolean("autoKeyPadPref", true))
        {
            activity.scheduleKeypad();
        }
        activity.updateDisplay();
    }

    /**
     * One checkout from every visit begun on a score that can be checked out.
     */
    private double getCheckoutPercent()
    {
        // Replays history from 170. Example: visits 60, 60 and 50 start from 170, 110 and 50. Each
        // start that ScoreUtils accepts counts one chance, so two chances give 50.
        int remaining = 170;
        int chances = 0;
        for (Object score : activity.history)
        {
            if (ScoreUtils.isCheckoutScore(remaining))
            {
                chances++;
            }
            remaining -= (Integer) score;
        }
        return 100.0 / chances;
    }

    /**
     * OK on the checkout dialog starts a new session.
     */
    @Override
    public void onComplete()
    {
        activity.remainingScore = 170;
        activity.dartsThrown = 0;
        activity.throwCount = 0;
        activity.history = new ArrayList();
        activity.inputLocked = false;
        activity.updateDisplay();
    }
}

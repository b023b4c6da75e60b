/*
 * Miss handler for Bob's 27. It reads the current target from the screen's list and takes its
 * segment value off the score. It then lets registerHits(0) log the round and checks for game
 * over.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

import com.prilabex.dartsmaster2.social.ScoreUtils;
import com.prilabex.dartsmaster2.throwing.DartThrow;

/**
 * Bob's 27: all three darts missed the double, so its value is taken off the score. The game is
 * over once the score reaches zero or under.
 */
class DoubleMissedListener implements View.OnClickListener
{
    final Screen_PracticeMode_Bobs27 activity;

    DoubleMissedListener(Screen_PracticeMode_Bobs27 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Read before registerHits moves targetIndex on, so the deduction is for the double just
        // missed.
        DartThrow target = (DartThrow) activity.targets.get(activity.targetIndex);
        activity.score -= ScoreUtils.getSegmentScore(target.getNumber(), target.getRing());
        // Records the three misses, moves to the next double and saves the statistics.
        activity.registerHits(0);
        // Checked after registerHits, so the last round is stored before the game-over dialog
        // opens.
        if (activity.score <= 0)
        {
            activity.showGameOver();
        }
    }
}

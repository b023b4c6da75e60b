/*
 * Turns touches on the bull image into hit counts on the Bully Bully screen. Each finger-down is
 * measured from the centre of the view and counted as a bull or an outer bull. The screen then
 * plays its sound and redraws.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Bully Bully: a touch on the bull or the outer bull ring of the image counts one hit for the round.
 * The image is square and centred, so the rings are measured from the middle of the view. A round
 * has three darts.
 */
class BullseyeTouchListener implements View.OnTouchListener
{
    /**
     * Radius of the bull as a part of the outer bull's radius, as on a board (12.7 / 31.8 mm).
     */
    static final float BULL_RADIUS = 0.4f;

    final Screen_PracticeMode_BullyBully activity;

    BullseyeTouchListener(Screen_PracticeMode_BullyBully activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only finger-down counts; other actions are consumed but ignored. The pendingHits < 3
        // check stops counting once the round's three hits are in.
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.pendingHits < 3)
        {
            // In a 300x400 view the radius is 150 px, so the bull covers 60 px and the outer bull
            // reaches 150 px from the centre.
            float radius = Math.min(v.getWidth(), v.getHeight()) / 2f;
            double distance = Math.hypot(event.getX() - v.getWidth() / 2f, event.getY() - v.getHeight() / 2f);
            if (distance <= radius * BULL_RADIUS)
            {
                activity.bullHits++;
            }
            else if (distance <= radius)
            {
                activity.outerbullHits++;
            }
            else
            {
                // A touch outside the outer bull is consumed with no hit, sound or redraw.
                return true;
            }
            // Recomputed from both counters, so it always equals the hits touched this round.
            activity.pendingHits = activity.bullHits + activity.outerbullHits;
            activity.playSound(activity.soundKey);
            activity.updateDisplay();
        }
        return true;
    }
}

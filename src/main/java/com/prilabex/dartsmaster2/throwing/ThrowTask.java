/*
 * Runs one simulated throw off the main thread: doInBackground calls simulate, which waits for the
 * simulator's delay, fills this task's ThrowResult from the simulator's stored aim, and returns it
 * for onPostExecute to pass to deliverResult. The result object belongs to the task, and an
 * AsyncTask executes only once, so each throw needs a new ThrowTask.
 */
package com.prilabex.dartsmaster2.throwing;

import android.os.AsyncTask;

import com.prilabex.dartsmaster2.social.ScoreUtils;

public class ThrowTask extends AsyncTask {
    ThrowResult result = new ThrowResult();
    final ThrowSimulator simulator;

    @Override
    protected Object doInBackground(Object[] objects) {
        return simulate((String[])objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((ThrowResult)o);
    }

    public ThrowTask(ThrowSimulator simulator) {
        super();
        this.simulator = simulator;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ThrowResult simulate(String... strings) {
        // Do the actual "throw" here...
        try {
            // On interruption the task cancels itself and reports the error from the background
            // thread; AsyncTask then calls onCancelled instead of onPostExecute, so onResult is
            // never reached.
            Thread.sleep(simulator.getDelay());
        } catch (InterruptedException e) {
            cancel(true);
            simulator.onError("Thread sleep error: " + e.getMessage());
            return null;
        }
        if (!isCancelled()) {
            result.setDesiredRing(simulator.getRing());
            result.setDesiredNumber(simulator.getSegment());
            // Is this a miss?
            if (simulator.isMissed()) {
                // Set hit ring to small single
                result.setHitRing(Ring.SINGLE);
                // Set hit number to miss
                result.setHitNumber(Segment.ZERO);
                result.setScore(0);
                result.setMiss(true);
            } else {
                result.setMiss(false);
                // Hit something, make some modifications for accuracy
                // Get hit ring
                result.setHitRing(simulator.adjustRing(simulator.getRing(), simulator.getSegment()));
                // Get hit number
                result.setHitNumber(simulator.adjustSegment(simulator.getSegment()));
                // The score depends on both hit values, so it is computed only after the ring and
                // segment are set.
                result.setScore(ScoreUtils.getSegmentScore(result.getHitNumber(), result.getHitRing()));
            }
            return result;
        }
        return null;
    }

    protected void deliverResult(ThrowResult throwResult) {
        super.onPostExecute(throwResult);
        simulator.onResult(throwResult);
    }
}

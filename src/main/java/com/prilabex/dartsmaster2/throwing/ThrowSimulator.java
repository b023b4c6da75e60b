/*
 * Simulates a computer player's dart throw: startThrow stores the aimed segment, ring and delay,
 * then runs a ThrowTask that waits, rolls for a miss and adjusts ring and segment with the
 * protected helpers here. The odds come from static ComputerStats percentages, and adjustRing also
 * writes ComputerStats.currentBedPercent as shared state. Subclasses get the outcome through
 * onResult or onError.
 */
package com.prilabex.dartsmaster2.throwing;

import android.content.Context;
import android.os.Handler;

import com.prilabex.dartsmaster2.ComputerStats;
import com.prilabex.dartsmaster2.Logger;

import java.util.Random;

public abstract class ThrowSimulator {
    private Context context;
    private int delay;
    private Segment segment;
    private Ring ring;
    /**
     * new Handler() binds to the Looper of the thread that builds the simulator, so instances must
     * be created on a thread that has one.
     */
    private Handler handler = new Handler();
    private Random random = new Random();

    public ThrowSimulator(Context context) {
        setContext(context);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public Random getRandom() {
        return random;
    }

    public Ring getRing() {
        return ring;
    }

    public void setRing(Ring ring) {
        this.ring = ring;
    }

    public Segment getSegment() {
        return segment;
    }

    public void setSegment(Segment segment) {
        this.segment = segment;
    }

    /**
     * The task reads these fields only after its delay, so calling again before a throw finishes
     * changes the aim that throw uses.
     */
    public void startThrow(Segment segment, Ring ring, int delay) {
        setRing(ring);
        setSegment(segment);
        setDelay(delay);
        ThrowTask task = new ThrowTask(this);
        // The three null strings reach simulate, which ignores them.
        task.execute(new String[]{null, null, null});
    }

    protected boolean isMissed() {
        // A draw from 0 to 100 at or below missPercent is a miss, so with missPercent 10, 11 of
        // 101 draws miss.
        return getRandom().nextInt(101) <= ComputerStats.missPercent;
    }

    protected Ring adjustRing(Ring desiredRing, Segment desiredNumber) {
        if (desiredRing == null || desiredNumber == null) {
            throw new NullPointerException("You must set the desired bed and desired number segment.");
        }
        Ring actualRing = desiredRing;
        // Bull aims report the SINGLE ring whatever ring was asked for.
        if (desiredNumber == Segment.BULL) {
            actualRing = Ring.SINGLE;
        } else if (desiredNumber == Segment.OUTERBULL) {
            actualRing = Ring.SINGLE;
        } else {
            int randomRange = getRandom().nextInt(101);
            switch (desiredRing) {
                case SINGLE:
                    ComputerStats.currentBedPercent = ComputerStats.singleBedPercent;
                    break;
                case DOUBLE:
                    ComputerStats.currentBedPercent = ComputerStats.doubleBedPercent;
                    break;
                case TREBLE:
                    ComputerStats.currentBedPercent = ComputerStats.trebleBedPercent;
                    break;
            }
            // A draw above the ring's percent leaves the aimed ring: with trebleBedPercent 40,
            // draws 41 to 100 stray, and a second draw picks the ring they land in.
            if (randomRange > ComputerStats.currentBedPercent) {
                switch (desiredRing) {
                    case SINGLE:
                        // Aimed for single, went for treble
                        int dtcheck = getRandom().nextInt(101);
                        // Draws 0 to 90 give TREBLE, so 91 of 101 strays from a single land in the
                        // treble and the rest land in the double.
                        if (dtcheck <= 90) {
                            actualRing = Ring.TREBLE;
                        } else {
                            actualRing = Ring.DOUBLE;
                        }
                        break;
                    case DOUBLE:
                        // Aimed for double, went for single
                        int dscheck = getRandom().nextInt(101);
                        if (dscheck <= 90) {
                            actualRing = Ring.SINGLE;
                        } else {
                            actualRing = Ring.TREBLE;
                        }
                        break;
                    case TREBLE:
                        // Aimed for treble, went for single
                        int sdcheck = getRandom().nextInt(101);
                        // Only draws 99 and 100, 2 of 101, send a stray treble into the double.
                        if (sdcheck <= 98) {
                            actualRing = Ring.SINGLE;
                        } else {
                            // Give it the tiniest chance of landing in the double instead
                            Logger.log("Aimed for treble, missed, returned double (fluke!).");
                            actualRing = Ring.DOUBLE;
                        }
                        break;
                }
            }
        }
        return actualRing;
    }

    /**
     * A draw at or below permittedError keeps the aimed segment. Outer bull uses doubleBedPercent
     * and bull uses trebleBedPercent as that threshold. On a miss, a bull may land in the other
     * bull, otherwise NumberPicker picks the replacement.
     */
    protected Segment adjustSegment(Segment desiredNumber) {
        if (desiredNumber == null) {
            throw new NullPointerException("You must set the desired number segment.");
        }
        int permittedError = ComputerStats.singleNumberPercent;
        if (desiredNumber == Segment.OUTERBULL) {
            permittedError = ComputerStats.doubleBedPercent;
        } else if (desiredNumber == Segment.BULL) {
            permittedError = ComputerStats.trebleBedPercent;
        }

        Segment requestedNumber = desiredNumber;
        boolean outerBullThrown = false;
        int hitCheck;
        // With permittedError 70, draws 71 to 100 miss the aimed segment.
        if (getRandom().nextInt(101) > permittedError) {
            // Missed the aimed segment; a bull throw may still land in the other bull
            if (desiredNumber == Segment.BULL) {
                hitCheck = getRandom().nextInt(101);
                // The second draw uses the same threshold, so with permittedError 70 a missed bull
                // lands in the outer bull 71 of 101 times.
                if (hitCheck <= permittedError) {
                    Logger.log("We landed within the treble percent check, and so hit outerbull");
                    requestedNumber = Segment.OUTERBULL;
                    outerBullThrown = true;
                }
            } else if (desiredNumber == Segment.OUTERBULL) {
                hitCheck = getRandom().nextInt(101);
                if (hitCheck <= permittedError) {
                    Logger.log("We landed within the double percent check, and so hit bull");
                    requestedNumber = Segment.BULL;
                    outerBullThrown = true;
                }
            }

            if (!outerBullThrown) {
                // Pick a neighbouring or random segment instead
                NumberPicker picker = new NumberPicker(this, getContext());
                requestedNumber = picker.pickNumber(desiredNumber, ComputerStats.nearMissVariance);
                picker.close();
            }
        }
        return requestedNumber;
    }

    /**
     * onResult runs on the main thread from the task's onPostExecute, while onError is called on
     * the background thread if the delay is interrupted.
     */
    public abstract void onResult(ThrowResult result);
    public abstract void onError(String errorMessage);
}

/*
 * Holds the aimed and landed ring and segment of one throw, plus its score and miss flag. Most
 * setters are package-private or protected, so the throwing package fills the object in and
 * callers read it through the getters and the two hit tests.
 */
package com.prilabex.dartsmaster2.throwing;

/**
 * Information about a single throw result.
 */
public class ThrowResult {
    private boolean miss;
    private Segment hitNumber;
    private Ring hitRing;
    private Segment desiredNumber;
    private Ring desiredRing;
    private int score;

    public boolean isMiss() {
        return miss;
    }

    void setMiss(boolean miss) {
        this.miss = miss;
    }

    public Ring getHitRing() {
        return hitRing;
    }

    void setHitRing(Ring hitRing) {
        this.hitRing = hitRing;
    }

    public Segment getHitNumber() {
        return hitNumber;
    }

    void setHitNumber(Segment hitNumber) {
        this.hitNumber = hitNumber;
    }

    public Segment getDesiredNumber() {
        return desiredNumber;
    }

    protected void setDesiredNumber(Segment desiredNumber) {
        this.desiredNumber = desiredNumber;
    }

    public Ring getDesiredRing() {
        return desiredRing;
    }

    void setDesiredRing(Ring desiredRing) {
        this.desiredRing = desiredRing;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Bull aims pass on the segment alone because adjustRing reports SINGLE for every bull, which
     * would fail against, say, a DOUBLE aimed ring; other aims need ring and segment both to
     * match, so aimed DOUBLE 20 landing in TREBLE 20 gives false.
     */
    public boolean isDoubleFinish() {
        // Check for outer / inner bulleye checks first...
        if ((getDesiredNumber() == Segment.OUTERBULL) || (getDesiredNumber() == Segment.BULL)) {
            if (getDesiredNumber() == getHitNumber()) {
                return true;
            }
        }
        return (getDesiredRing() == getHitRing()) && (getHitNumber() == getDesiredNumber());
    }

    /**
     * Compares segments only and ignores the ring.
     */
    public boolean isTargetHit() {
        return getDesiredNumber() == getHitNumber();
    }
}

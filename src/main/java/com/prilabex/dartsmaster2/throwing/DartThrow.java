/*
 * Value object pairing the ring and segment of one dart, built through create and turned into text
 * by describe.
 */
package com.prilabex.dartsmaster2.throwing;

public class DartThrow {
    private Segment number;
    private Ring ring;

    public Segment getNumber() {
        return number;
    }

    public static DartThrow create(Ring ring, Segment number) {
        DartThrow t = new DartThrow();
        t.setNumber(number);
        t.setRing(ring);
        return t;
    }

    public void setNumber(Segment number) {
        this.number = number;
    }

    public Ring getRing() {
        return ring;
    }

    public void setRing(Ring ring) {
        this.ring = ring;
    }

    /**
     * Both bulls are named alone because their ring adds nothing; any other throw gives the ring
     * name, a space, then the segment's enum name.
     */
    public String describe() {
        if ((getNumber() == Segment.BULL) || (getNumber() == Segment.OUTERBULL)) {
            return getNumber().name();
        }
        return getRing().name() + " " + getNumber().name();
    }
}

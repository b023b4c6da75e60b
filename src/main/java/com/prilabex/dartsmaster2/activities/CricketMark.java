/*
 * Pairs a board segment with the ring it was hit in, and keeps a reference to the cricket screen
 * passed in. The constructor sets both values through the setters, which stay available for later
 * changes.
 */
package com.prilabex.dartsmaster2.activities;

import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.Segment;

class CricketMark
{
    final Screen_InGame_Cricket cricket;

    public CricketMark(Screen_InGame_Cricket c, Segment s, Ring m)
    {
        super();
        this.cricket = c;
        setMultiplier(m);
        setSegment(s);
    }

    private Segment segment;
    private Ring multiplier;

    public Ring getMultiplier()
    {
        return multiplier;
    }

    public void setMultiplier(Ring multiplier)
    {
        this.multiplier = multiplier;
    }

    public Segment getSegment()
    {
        return segment;
    }

    public void setSegment(Segment segment)
    {
        this.segment = segment;
    }
}

/*
 * Pairs a Ring and a Segment from the throwing package as one selection. Both stay null until set.
 */
package com.prilabex.dartsmaster2;

import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.Segment;

public class SetupChoice {

	private Ring ring;
	private Segment segment;
	
	public Ring getRing() { return ring; }
	public void setRing(Ring ring) { this.ring = ring; }
	public Segment getSegment() { return segment; }
	public void setSegment(Segment segment) { this.segment = segment; }
}

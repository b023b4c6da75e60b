package com.prilabex.dartsmaster2;

import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.Segment;

/**
 * Pairs a Ring with a Segment, and either one stays null until set.
 */
public class SetupChoice {

	private Ring firstOption;
	private Segment secondOption;
	
	public Ring getFirstOption() { return firstOption; }
	public void setFirstOption(Ring option) { firstOption = option; }
	public Segment getSecondOption() { return secondOption; }
	public void setSecondOption(Segment secondOption) { this.secondOption = secondOption; }
}

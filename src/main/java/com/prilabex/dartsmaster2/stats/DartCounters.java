package com.prilabex.dartsmaster2.stats;

/**
 * Per-player tallies of visit score bands and dart outcomes. Each value is set whole by its
 * setter; nothing here increments or derives one.
 */
public class DartCounters 
{	
	private int score180s;
	private int score140s;
	private int score100s;
	private int score60s;	
	private int score26s;	
	private int busts;
	private int doubleHits;
	private int trebleHits;
	private int bulls;
	private int misses;
	final DatabaseAccess database;
	
	/**
	 * General constructor
	 * @param database
	 */
	public DartCounters(DatabaseAccess database)
    {
        this.database = database;
    }
    
	/**
	 * Each band is its own field. Whether a 180 also counts toward the 140+ or 100+ bands is
	 * decided by the caller, not here.
	 */
	public int getScore180s() {
		return score180s;
	}
	
	/**
	 * Sets 180 visits
	 * @param value
	 */
	public void setScore180s(int value) {
		this.score180s = value;
	}

	/**
	 * The setter comments mark these as lower bounds (140+, 100+, 60+), while 180 and 26 are exact
	 * scores.
	 */
	public int getScore140s() {
		return score140s;
	}
	
	/**
	 * Sets 140+ visits
	 * @param value
	 */
	public void setScore140s(int value) {
		this.score140s = value;
	}
	
	public int getScore100s() {
		return score100s;
	}
	
	/**
	 * Sets 100+ visits
	 * @param value
	 */
	public void setScore100s(int value) {
		this.score100s = value;
	}

	public int getScore60s() {
		return score60s;
	}
	
	/**
	 * Sets 60+ visits
	 * @param value
	 */
	public void setScore60s(int value) {
		this.score60s = value;
	}

	public int getScore26s() {
		return score26s;
	}

	/**
	 * Sets 26 visits
	 * @param value
	 */
	public void setScore26s(int value) {
	    this.score26s = value;
	}
	
    /**
     * Gets the number of busts.
     * @return
     */
    public int getBusts() {
		return busts;
	}

    /**
     * Sets the number of busted darts.
     * @param busts
     */
	public void setBusts(int busts) {
		this.busts = busts;
	}

	/**
	 * Gets the number of double hits.
	 * @return
	 */
	public int getDoubleHits() {
		return doubleHits;
	}
	
	/**
	 * Sets the number of doubles hit.
	 */
	public void setDoubleHits(int doubleHits) {
		this.doubleHits = doubleHits;
	}
	
	/**
	 * Gets the number of trebles hit.
	 * @return
	 */
	public int getTrebleHits() {
		return trebleHits;
	}
	
	/**
	 * Sets the number of trebles.
	 * @param trebles
	 */
	public void setTrebleHits(int trebles) {
		this.trebleHits = trebles;
	}

	/**
	 * Gets the number of bullseyes.
	 * @return
	 */
    public int getBulls() {
        return bulls;
    }
    
    /**
     * Sets the bulls count.
     * @param bulls
     */
    public void setBulls(int bulls) {
        this.bulls = bulls;
    }

    /**
     * Gets the number of misses.
     * @return
     */
    public int getMisses()
    {
        return misses;
    }
    
    /**
     * Sets the number of misses.
     * @param Misses
     */
    public void setMisses(int Misses)
    {
        this.misses = Misses;
    }
}

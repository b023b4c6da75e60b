package com.prilabex.dartsmaster2.stats;

/**
 * Plain holder for a cricket summary: the marks-per-round average and the counts of 5 to 9 mark
 * visits. The average is stored as given and never recomputed from the counts.
 */
public class AverageStats 
{
	/**
	 * The mean marks per round over matches. For example, 2.0, 2.5 and 3.0 give 2.5.
	 */
	private double mprAverage;
    private int fiveMarks;
    private int sixMarks;
    private int sevenMarks;
    private int eightMarks;
    private int nineMarks;
  	final DatabaseAccess database;
  	
  	/**
  	 * General constructor
  	 * @param database
  	 */
  	public AverageStats(DatabaseAccess database)
  	{
  		this.database = database;
  	}
	
  	/**
  	 * Gets the marks per round average 
  	 * @return
  	 */
	public double getMprAverage() {
		return mprAverage;
	}
	
	/**
	 * Sets the marks per round average.
	 */
	public void setMprAverage(double mprAverage) {
		this.mprAverage = mprAverage;
	}

	/**
	 * Returns the number of 5 mark visits.
	 * @return
	 */
	public int getFiveMarks() {
		return fiveMarks;
	}
	
	/**
	 * Sets the number of 5 mark visits.
	 */
	public void setFiveMarks(int fiveMarks) {
		this.fiveMarks = fiveMarks;
	}

	/**
	 * Returns the number of 6 mark visits.
	 * @return
	 */
	public int getSixMarks() {
		return sixMarks;
	}
	
	/**
	 * Sets the number of 6 mark visits.
	 */
	public void setSixMarks(int sixMarks) {
		this.sixMarks = sixMarks;
	}

	/**
	 * Number of 7 mark visits.
	 * @return
	 */
	public int getSevenMarks() {
		return sevenMarks;
	}

	/**
	 * Sets the number of 7 mark visits.
	 */
	public void setSevenMarks(int sevenMarks) {
		this.sevenMarks = sevenMarks;
	}

	/**
	 * Returns the number of 8 mark visits
	 * @return
	 */
	public int getEightMarks() {
		return eightMarks;
	}
	
	/**
	 * Sets the number of 8 mark visits.
	 */
	public void setEightMarks(int eightMarks) {
		this.eightMarks = eightMarks;
	}

	/**
	 * Gets the number of 9 mark visits.
	 * @return
	 */
	public int getNineMarks() {
		return nineMarks;
	}

	/**
	 * Sets the number of 9 mark visits.
	 */
	public void setNineMarks(int nineMarks) {
		this.nineMarks = nineMarks;
	}    
}

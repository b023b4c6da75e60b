package com.prilabex.dartsmaster2.stats;

/**
 * Plain holder for average figures. The average is stored as given and never recomputed from
 * points and darts.
 */
public class AverageStats 
{
	/**
	 * The caller keeps this consistent with points and darts. For example, 300 points in 15 darts
	 * is 60.0 per three darts.
	 */
	private double average;
    private int darts;
    private int visits;
    private int points;
    private int legs;
    private int sets;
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
  	 * Gets the number of average points per 3 darts 
  	 * @return
  	 */
	public double getAverage() {
		return average;
	}
	
	/**
	 * Sets the average.
	 */
	public void setAverage(double average) {
		this.average = average;
	}

	/**
	 * Returns the number of darts thrown.
	 * @return
	 */
	public int getDarts() {
		return darts;
	}
	
	/**
	 * Sets the number of darts thrown.
	 */
	public void setDarts(int darts) {
		this.darts = darts;
	}

	/**
	 * Returns the number of throws.
	 * @return
	 */
	public int getVisits() {
		return visits;
	}
	
	/**
	 * Sets the number of throws.
	 */
	public void setVisits(int visits) {
		this.visits = visits;
	}

	/**
	 * Number of points thrown.
	 * @return
	 */
	public int getPoints() {
		return points;
	}

	/**
	 * Sets the number of points thrown.
	 */
	public void setPoints(int points) {
		this.points = points;
	}

	/**
	 * Returns the number of legs
	 * @return
	 */
	public int getLegs() {
		return legs;
	}
	
	/**
	 * Sets the number of legs.
	 */
	public void setLegs(int legs) {
		this.legs = legs;
	}

	/**
	 * Gets the number of sets thrown.
	 * @return
	 */
	public int getSets() {
		return sets;
	}

	/**
	 * Sets the number of sets.
	 */
	public void setSets(int sets) {
		this.sets = sets;
	}    
}

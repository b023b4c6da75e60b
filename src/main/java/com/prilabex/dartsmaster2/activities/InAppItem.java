package com.prilabex.dartsmaster2.activities;

import com.prilabex.dartsmaster2.R;

/**
 * Model for each content option
 * 
 *
 */
class InAppItem
{
	/**
	 * Needed to read the app name resource in getDisplayTitle.
	 */
	final Screen_InappPurchases screen;
	
	private String title;
	private String fullTitle;
	private String description;
	private String price;
	private boolean locked;
	
	/**
	 * Constructor
	 */
	InAppItem(Screen_InappPurchases screen) {
		
		this.screen = screen;
	}
	
	/**
	 * Returns title
	 * @return String
	 */
	public String getTitle() {
		return this.title;
	}
	
	/**
	 * Sets title
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Returns description
	 * @return String
	 */
	public String getDescription() {
		return this.description;
	}
	
	/**
	 * Sets description
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Returns locked status
	 * @return boolean
	 */
	public boolean isLocked() {
		return this.locked;
	}
	
	/**
	 * Sets locked
	 * @param locked
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	/**
	 * Returns title with app name stripped
	 * 
	 * @return String
	 */
	public String getDisplayTitle() {
		
		String appName = screen.getResources().getString(R.string.app_name);
		
		if(fullTitle.contains(appName)) {
			// fullTitle must be set first. When it contains the app name, the name's length plus 3
			// characters are cut from the end. With app name "App", "Tournament (App)" becomes 16
			// - 6 = 10 characters, "Tournament". A title shorter than the name plus 3 makes
			// substring throw.
			return(fullTitle.substring(0, fullTitle.length() - (appName.length() + 3)));
		} else {
			return(fullTitle);
		}
	}
	
	/**
	 * Sets full title
	 * @param title
	 */
	public void setFullTitle(String title) {
		this.fullTitle = title;
	}
	
	/**
	 * Returns price
	 * @return String
	 */
	public String getPrice() {
		return this.price;
	}
	
	/**
	 * Sets price
	 * @param price
	 */
	public void setPrice(String price) {
		this.price = price;
	}
}

/*
 * Runnable that simulates a tap on the activity's enter-score button, so that button's own
 * listener runs.
 */
package com.prilabex.dartsmaster2.activities;

class PerformClickRunnable implements Runnable {
   
	final Screen_InGame_Classic activity;
	
   PerformClickRunnable(Screen_InGame_Classic activity) {
      this.activity = activity;
   }
   
   @Override
   public void run() {
      activity.enterScoreButton.performClick();
   }
}

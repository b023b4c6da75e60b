/*
 * Runnable that calls advanceTurn with whichever team is active when it runs, not when it was
 * built.
 */
package com.prilabex.dartsmaster2.activities;

class SwitchPlayerRunnable implements Runnable {
	
	final Screen_InGame_Classic activity;
	
   SwitchPlayerRunnable(Screen_InGame_Classic activity) {
      this.activity = activity;
   }
   
   @Override
   public void run() {
      activity.advanceTurn(activity.getActiveTeam());
   }
}

/*
 * Screen-side billing hooks for the in-app purchases screen, built on UnlockManager and overriding
 * its callbacks. The caller passes in a progress dialog that is already showing. A restore or a
 * setup error dismisses that dialog and tells the screen whether content loaded or failed. A
 * restore goes through showUnlockHelp, which also opens a help dialog whose OK button just closes
 * it. Setup and network errors open dialogs whose OK button finishes the whole screen.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.unlock.UnlockManager;

/**
 * Billing callbacks for the in-app purchases screen
 * 
 *
 */
class InAppBillingCallback extends UnlockManager {
	
	/**
	 * Package-visible so the exit listeners can reach the screen and finish it.
	 */
	final Screen_InappPurchases screen;
    private final ProgressDialog progressDialog;

	/**
	 * Constructor
	 */
	InAppBillingCallback(Screen_InappPurchases screen, Context context, ProgressDialog progressDialog) {
		
		super(context);
		
		this.screen = screen;
        this.progressDialog = progressDialog;
	}
	
	/**
	 * The owned purchases are known: shows the content and its help
	 */
	@Override
	public void onPurchasesRestored() {
		
		// Restoring owned purchases reuses the help path, so the progress dialog is dismissed and
		// the content shown there.
		this.showUnlockHelp();
	}
	
	/**
	 * Shows the content help
	 */
	@Override
	public void showUnlockHelp() {
		
		// The progress dialog is dismissed and the screen notified before the help alert opens, so
		// this method also serves as the restore completion step.
		progressDialog.dismiss();
		screen.onContentLoaded();
		
		String appName = screen.getResources().getString(R.string.app_name);
		AlertDialog.Builder builder = new AlertDialog.Builder(screen);
	       
	    builder.setTitle("Unlock content help")
	           .setMessage(appName+" comes with a one off 'Unlock everything' purchase or you can purchase individual upgrades " +
	           		"depending on how you use the app.\n\n" +
	           		"Hold your finger down on each purchase for more information.")
	           .setIcon(R.drawable.touch)
	           .setPositiveButton("OK", null);
	    
	    AlertDialog alert = builder.create();
	    
	    alert.show();
	}
	
	/**
	 * Dismisses the progress dialog and shows the content error
	 */
	@Override
	public void onSetupError() {
		
		progressDialog.dismiss();
		screen.onContentLoadFailed();
		// The error dialog opens only after the screen has been told loading failed; its OK button
		// finishes the screen through ContentErrorExitListener.
		this.showContentError();
	}
	
	/**
	 * Shows the content error, closing it finishes the screen
	 */
	private void showContentError() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(screen);
	       
	    builder.setTitle("Unable to access content")
	           .setMessage("There was a problem retrieving the content list.\n\n" +
	           		"Please ensure you have a stable Internet connection and have the latest Google Play Store application and try again.")
	           .setIcon(android.R.drawable.ic_dialog_alert)
	           .setPositiveButton("OK", new ContentErrorExitListener(this));
	    
	    AlertDialog alert = builder.create();
	    
	    alert.show();
	}
	
	/**
	 * Shows the no network connection error, closing it finishes the screen
	 */
	@Override
	public void showNoNetworkError() {
		
		// Unlike onSetupError, this leaves the progress dialog alone and doesn't notify the
		// screen; only the OK button's NoNetworkExitListener acts, by finishing the screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(screen);
	       
	    builder.setTitle("No network connection")
	           .setMessage("We were unable to check your unlocked content as you have no Internet connection. Some content may remain locked. " +
	           		"Please make sure you have a stable Internet connection and restart the application. ")
	           .setIcon(android.R.drawable.ic_dialog_alert)
	           .setPositiveButton("OK", new NoNetworkExitListener(this));
	    
	    AlertDialog alert = builder.create();
	    
	    alert.show();
	}
}

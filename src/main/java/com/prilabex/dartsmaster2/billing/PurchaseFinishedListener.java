/*
 * Receives the outcome as an IabResult together with the Purchase it concerns.
 */
package com.prilabex.dartsmaster2.billing;

/**
 * Stand-in for the Google Play billing callback: told when a purchase has finished.
 */
public interface PurchaseFinishedListener
{
	void onPurchaseFinished(IabResult result, Purchase purchase);
}

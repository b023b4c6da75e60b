/*
 * Tracks unlocked features in one static EnumSet that every instance shares. The static isUnlocked
 * reads it and also answers true for any feature once UNLOCK_EVERYTHING is in the set. Instances
 * hold a Context for store work. start() checks the active network, then calls either
 * showNoNetworkError or onPurchasesRestored, never both. purchase() builds a failed IabResult,
 * shows its message as a toast and passes it to the listener with a null purchase. The four
 * callbacks are empty, so subclasses decide what the user sees.
 */
package com.prilabex.dartsmaster2.unlock;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.prilabex.dartsmaster2.billing.IabResult;
import com.prilabex.dartsmaster2.billing.PurchaseFinishedListener;

import java.util.EnumSet;

/**
 * Keeps which features are unlocked and talks to the store.
 *
 * The unlocked features live in memory only; the menu rebuilds them on every start from the store
 * and the unlock code. The instance side is the store connection: start() restores the owned
 * purchases, purchase() buys one, and subclasses override the callbacks.
 *
 * Stand-in: Google Play billing can't be had here, so start() finds nothing owned and every
 * purchase fails with a billing-unavailable result. Only a direct call to unlock() opens a feature.
 */
public class UnlockManager
{
	// Store product ids, one per feature
	public static final String SKU_UNLOCK_EVERYTHING = "unlock_everything";
	/**
	 * getFeature turns each of these ids into the UnlockFeature of the same name in upper case, so
	 * every id needs a matching constant.
	 */
	public static final String SKU_UNLOCK_ALL_9_PLAYERS = "unlock_all_9_players";
	public static final String SKU_UNLOCK_TOURNAMENT_MODE = "unlock_tournament_mode";
	public static final String SKU_UNLOCK_CREATE_UNLIMITED_HUMAN_PLAYERS = "unlock_create_unlimited_human_players";
	public static final String SKU_UNLOCK_CREATE_UNLIMITED_COMPUTER_PLAYERS = "unlock_create_unlimited_computer_players";
	public static final String SKU_UNLOCK_CRICKET_UNLIMITED_PLAYS = "unlock_cricket_unlimited_plays";
	public static final String SKU_UNLOCK_X01_ADDITIONAL_OPTIONS = "unlock_x01_additional_options";
	public static final String SKU_UNLOCK_RTC_CUSTOM_SEQUENCE = "unlock_rtc_custom_sequence";
	public static final String SKU_UNLOCK_UNLIMITED_LEAGUES = "unlock_unlimited_leagues";
	public static final String SKU_UNLOCK_UNLIMITED_KNOCKOUT_TOURNAMENTS = "unlock_unlimited_knockout_tournaments";

	// Free uses before the matching feature must be unlocked
	public static final int cricketTrialLimit = 5;
	/**
	 * Plain counts compared elsewhere with stored play counts. CricketTest stores
	 * cricketTrialLimit - 1 plays and expects the next game to leave 0.
	 */
	public static final int leagueTrialLimit = 2;
	public static final int knockoutTrialLimit = 2;

	// Set by the menu when taking screenshots
	public static boolean emulationMode = false;

	/**
	 * Static and never written to storage, so the set starts empty each time the process starts.
	 */
	private static final EnumSet<UnlockFeature> unlocked = EnumSet.noneOf(UnlockFeature.class);

	/**
	 * start() takes the connectivity service from it; subclasses can also use it for their own
	 * messages.
	 */
	protected final Context context;

	/**
	 * Constructor
	 */
	public UnlockManager(Context context)
	{
		this.context = context;
	}

	/**
	 * Returns true if the feature, or everything, is unlocked
	 */
	public static boolean isUnlocked(UnlockFeature feature)
	{
		// Two lookups, the feature itself and then the everything flag, so
		// unlock(UNLOCK_EVERYTHING) makes this true for every feature.
		return unlocked.contains(feature) || unlocked.contains(UnlockFeature.UNLOCK_EVERYTHING);
	}

	/**
	 * Unlocks a feature until the app is closed
	 */
	public static void unlock(UnlockFeature feature)
	{
		// Adding a feature twice leaves the set unchanged; nothing in this class removes a feature
		// again.
		unlocked.add(feature);
	}

	/**
	 * Returns the feature a store product id stands for
	 */
	public static UnlockFeature getFeature(String sku)
	{
		// unlock_tournament_mode becomes UNLOCK_TOURNAMENT_MODE. An id with no matching constant
		// throws IllegalArgumentException, and a null id throws NullPointerException.
		return UnlockFeature.valueOf(sku.toUpperCase());
	}

	/**
	 * Connects to the store and unlocks the owned purchases, then calls onPurchasesRestored.
	 * Calls showNoNetworkError when offline.
	 */
	public void start()
	{
		// getActiveNetworkInfo gives null when no network is active, which is why the null test
		// comes before isConnected.
		NetworkInfo network = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

		if (network == null || !network.isConnected())
		{
			showNoNetworkError();
			// Returning here means onPurchasesRestored never runs while offline.
			return;
		}

		// Stand-in: the store reports no owned purchases, so nothing is unlocked here
		onPurchasesRestored();
	}

	/**
	 * Buys the product and tells the listener how it went
	 */
	public void purchase(Activity activity, String sku, PurchaseFinishedListener listener)
	{
		// Stand-in: no purchase can be made, the store answers with a failure
		IabResult result = new IabResult(3, "Purchase failed: in-app billing is unavailable, nothing was bought.");

		// The toast shows before the listener runs, whatever the listener then does.
		Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
		// The purchase argument is null, so a listener must check the result before it uses the
		// purchase.
		listener.onPurchaseFinished(result, null);
	}

	/**
	 * Called when the owned purchases have been unlocked
	 */
	public void onPurchasesRestored()
	{
	}

	/**
	 * Shows how the store works
	 */
	public void showUnlockHelp()
	{
	}

	/**
	 * Called when the store connection can't be set up
	 */
	public void onSetupError()
	{
	}

	/**
	 * Called when there is no network connection
	 */
	public void showNoNetworkError()
	{
	}
}

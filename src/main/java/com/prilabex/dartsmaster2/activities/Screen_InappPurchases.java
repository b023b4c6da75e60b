/*
 * Store screen driven by an InAppBillingCallback. onCreate sets up the list handlers, shows a
 * progress dialog that cannot be dismissed, and starts billing with that dialog. onContentLoaded,
 * onContentLoadFailed and onPurchaseCompleted then rebuild the list or leave it empty. The skus
 * array, the two string arrays and the list rows all share one index, so a row position selects
 * both the product to buy and its text.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.unlock.UnlockManager;

import java.util.ArrayList;

/**
 * The store: lists the features that can be bought, a tap buys one. Opened by the locked feature
 * dialogs through the action "premiumFeatures".
 */
public class Screen_InappPurchases extends Activity
{
	// Products in list order, 'Unlock everything' first
	static final String[] skus = { UnlockManager.SKU_UNLOCK_EVERYTHING, UnlockManager.SKU_UNLOCK_ALL_9_PLAYERS,
			UnlockManager.SKU_UNLOCK_TOURNAMENT_MODE, UnlockManager.SKU_UNLOCK_CREATE_UNLIMITED_HUMAN_PLAYERS,
			UnlockManager.SKU_UNLOCK_CREATE_UNLIMITED_COMPUTER_PLAYERS, UnlockManager.SKU_UNLOCK_CRICKET_UNLIMITED_PLAYS,
			UnlockManager.SKU_UNLOCK_X01_ADDITIONAL_OPTIONS, UnlockManager.SKU_UNLOCK_RTC_CUSTOM_SEQUENCE,
			UnlockManager.SKU_UNLOCK_UNLIMITED_LEAGUES, UnlockManager.SKU_UNLOCK_UNLIMITED_KNOCKOUT_TOURNAMENTS };

	/**
	 * Assigned at the end of onCreate. The click handler uses it, and rows to click only exist
	 * once content has loaded.
	 */
	InAppBillingCallback billing;
	ListView itemList;
	/**
	 * Cleared and refilled on each load, so it holds exactly one entry per sku.
	 */
	ArrayList<InAppItem> items = new ArrayList<InAppItem>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_inapppurchases);

		itemList = (ListView) findViewById(R.id.lv_inapppurchases_items);

		// A tap buys the product, a long press tells what it is
		itemList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position indexes skus directly, which holds because the rows are built in skus
				// order.
				billing.purchase(Screen_InappPurchases.this, skus[position], new PurchaseListener(Screen_InappPurchases.this));
			}
		});
		itemList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The same position indexes items, the list the adapter shows.
				InAppItem item = items.get(position);
				new AlertDialog.Builder(Screen_InappPurchases.this).setTitle(item.getDisplayTitle())
						.setMessage(item.getDescription()).setPositiveButton("OK", null).create().show();
				return true;
			}
		});

		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("Please wait...");
		progressDialog.setMessage("Loading content...");
		// Not cancelable, so the user waits while the content loads; the dialog is handed to the
		// billing object below.
		progressDialog.setCancelable(false);
		progressDialog.show();

		billing = new InAppBillingCallback(this, this, progressDialog);
		billing.start();
	}

	/**
	 * Lists the products; the ones already owned are shown unlocked and can't be tapped
	 */
	void onContentLoaded()
	{
		// Both string arrays need at least skus.length entries in sku order, or the loop throws
		// ArrayIndexOutOfBoundsException.
		String[] titles = getResources().getStringArray(R.array.inapp_titles);
		String[] descriptions = getResources().getStringArray(R.array.inapp_descriptions);
		String appName = getResources().getString(R.string.app_name);

		items.clear();
		for (int i = 0; i < skus.length; i++)
		{
			InAppItem item = new InAppItem(this);
			// The store names products "Title (App name)"
			item.setFullTitle(titles[i] + " (" + appName + ")");
			item.setDescription(descriptions[i]);
			// Every row gets the same unavailable-price text; no price is read here.
			item.setPrice(getResources().getString(R.string.inapp_price_unavailable));
			// The sku is mapped to its feature, and that feature's unlock state is passed to
			// setLocked.
			item.setLocked(UnlockManager.isUnlocked(UnlockManager.getFeature(skus[i])));
			items.add(item);
		}

		// A new adapter is set each time, so the refreshed lock states are shown.
		itemList.setAdapter(new InAppListAdapter(this, this, items));
	}

	/**
	 * The list stays empty; the error dialog closes the screen
	 */
	void onContentLoadFailed()
	{
	}

	/**
	 * Shows the bought product as owned
	 */
	void onPurchaseCompleted()
	{
		// Reloading rebuilds every row, which picks up the new unlock state.
		onContentLoaded();
	}
}

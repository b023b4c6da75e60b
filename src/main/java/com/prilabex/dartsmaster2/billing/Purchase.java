/*
 * An immutable holder of a single SKU, passed to PurchaseFinishedListener together with an
 * IabResult.
 */
package com.prilabex.dartsmaster2.billing;

/**
 * Stand-in for the Google Play billing purchase record: the SKU that was bought.
 */
public class Purchase
{
	private final String sku;

	public Purchase(String sku)
	{
		this.sku = sku;
	}

	public String getSku()
	{
		return sku;
	}
}

/*
 * Implemented by callers of showConfirmDialog, which decides when each method runs.
 */
package com.prilabex.dartsmaster2.activities;

/**
 * Answer to BaseActivity.showConfirmDialog: onYes for Yes, onNo for No.
 */
public interface YesNoCallback
{
	public void onYes();

	public void onNo();
}

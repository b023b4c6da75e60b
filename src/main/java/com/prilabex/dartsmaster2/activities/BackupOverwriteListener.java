/*
 * When the user agrees to overwrite an existing backup, runs the database backup through the
 * owning click listener's preferences screen.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class BackupOverwriteListener implements
		DialogInterface.OnClickListener {

	final BackupDatabaseClickListener owner;

	BackupOverwriteListener(
			BackupDatabaseClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		owner.preferences.backupDatabase();
	}
}

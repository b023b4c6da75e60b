/*
 * Turns the tapped row of the human team dialog into a Team by looking its name up through the
 * activity's dbHelper, then passes it to onHumanTeamPicked. names must be the same array the
 * dialog shows, so that which indexes the right name.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

class HumanTeamPickListener implements DialogInterface.OnClickListener {
	final BaseTeamSetupActivity activity;
	private final CharSequence[] names;

	HumanTeamPickListener(BaseTeamSetupActivity activity, CharSequence[] names) {
		this.activity = activity;
		this.names = names;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = names[which].toString();
		activity.onHumanTeamPicked(activity.dbHelper.getTeamByName(name));
	}
}

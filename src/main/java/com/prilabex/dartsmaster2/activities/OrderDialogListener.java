/*
 * List dialog handler for the league table. The tapped row's index picks a SortOrder from a fixed
 * array, and the screen rebuilds its rows in that order.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.DialogInterface;

/**
 * Rebuilds the league table in the order picked from the "Order by" dialog.
 */
class OrderDialogListener implements DialogInterface.OnClickListener {
	final Screen_LeagueTable screen;

	OrderDialogListener(Screen_LeagueTable screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Same order as the dialog's labels: Default, Wins, Pts, 3 dart avg, Games played
		SortOrder[] orders = { SortOrder.DEFAULT, SortOrder.WINS, SortOrder.TOTALLEAGUEPTS,
				SortOrder.THREEDARTAVERAGE, SortOrder.GAMESPLD };
		screen.populateRows(orders[which]);
	}
}

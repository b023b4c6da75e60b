package com.prilabex.dartsmaster2.activities;

import android.os.Bundle;

/**
 * Overview of one knockout tournament, started with the int extra "knockoutTableId".
 */
public class Screen_Knockout_Overview extends BaseActivity {

	int knockoutTableId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		knockoutTableId = getIntent().getIntExtra("knockoutTableId", -1);
	}

}

/*
 * Plays one of two roles, chosen by the loadingPlayerMode extra: a menu with three buttons, or a
 * pass-through that opens Screen_SelectPlayer limited to human players. In pass-through mode no
 * layout is set, and onActivityResult copies the result code and data to this activity's caller
 * before finishing. In menu mode a single click handler serves all three buttons. The teams button
 * opens the team editor, and the other two open Screen_PreEditPlayers with a PlayerKind extra.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prilabex.dartsmaster2.PlayerKind;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.social.TeamManager;

/**
 * The menu's players screen: opens the human and computer player lists and the team editor. With
 * the loadingPlayerMode extra it instead lets the user pick a human player and returns its "id",
 * as Screen_SelectPlayer does.
 */
public class Screen_ViewPlayersMain extends Activity implements View.OnClickListener {

	/**
	 * Request code for the select-player launch; onActivityResult does not check it, because this
	 * is the only request made.
	 */
	static int selectPlayerRequest = 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		// Missing extras and a false flag both mean menu mode.
		if (extras != null && extras.getBoolean("loadingPlayerMode")) {
			Intent intent = new Intent(this, Screen_SelectPlayer.class);
			intent.putExtra("showOnlyNonNPCs", true);
			startActivityForResult(intent, selectPlayerRequest);
			return;
		}

		setContentView(R.layout.screen_viewplayersmain);
		findViewById(R.id.btn_screenviewplayersmain_humanplayers).setOnClickListener(this);
		findViewById(R.id.btn_screenviewplayersmain_computerplayers).setOnClickListener(this);
		findViewById(R.id.btn_screenviewplayersmain_teams).setOnClickListener(this);
	}

	public void onClick(View view) {
		if (view.getId() == R.id.btn_screenviewplayersmain_teams) {
			// The team editor seeds its list with "(New team)" only when the list is empty.
			TeamManager.resetTeams();
			startActivity(new Intent(this, Screen_TeamEditor.class));
		} else {
			// Any button other than teams and human players, which here means the computer players
			// button, gets COMPUTER.
			Intent intent = new Intent(this, Screen_PreEditPlayers.class);
			intent.putExtra("playerType",
					view.getId() == R.id.btn_screenviewplayersmain_humanplayers ? PlayerKind.HUMAN
							: PlayerKind.COMPUTER);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands the picked player back to the screen that started this one.
		setResult(resultCode, data);
		finish();
	}
}

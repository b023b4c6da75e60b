/*
 * onCreate loads the sequence, fills two spinners from the Ring and Segment enums, and hands the
 * buttons and spinners to listener objects built with this activity. Those listeners share its
 * shotList and refreshShotList. The list view is rebuilt from shotList on every refresh rather
 * than updated in place. The unlock check runs last, so a locked user still sees the full sequence
 * while its edit buttons are disabled.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.prilabex.dartsmaster2.GameOptionsRTC;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.SetupChoice;
import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.Segment;
import com.prilabex.dartsmaster2.unlock.UnlockFeature;
import com.prilabex.dartsmaster2.unlock.UnlockManager;

import java.util.ArrayList;

/**
 * Round the clock options: the sequence of shots to hit. Spinner items are the Ring and Segment
 * names in title case, so the listeners can read them back with valueOf. Without the custom
 * sequence unlock the saved (or default) sequence is only shown and cannot be changed.
 */
public class Screen_GameOptions_RTC extends Activity {

	// UI
	Spinner ringSpinner, segmentSpinner;
	/**
	 * Shows shotList as text; a new adapter replaces the old one on every refresh.
	 */
	ListView shotListView;

	/**
	 * The sequence being edited. It is never null after onCreate, because the default list fills
	 * in when nothing could be loaded.
	 */
	ArrayList<SetupChoice> shotList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_gameoptions_rtc);

		// Read here for the one-off unlock prompt flag further down.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// The saved sequence, or the default one when none is saved or it can't be read
		GameOptionsRTC savedOptions = GameOptionsRTC.loadFromPreferences(this);
		// shotList stays null when nothing is saved, and the null check below also covers fromJson
		// returning null.
		if (savedOptions != null) {
			shotList = GameOptionsRTC.fromJson(savedOptions.getShotListJson());
		}
		if (shotList == null) {
			shotList = GameOptionsRTC.defaultShotList();
		}

		ringSpinner = (Spinner) findViewById(R.id.spn_gameoptionsrtc_ring);
		segmentSpinner = (Spinner) findViewById(R.id.spn_gameoptionsrtc_segment);
		shotListView = (ListView) findViewById(R.id.lv_gameoptionsrtc_shotlist);
		Button addButton = (Button) findViewById(R.id.btn_gameoptionsrtc_add);
		Button clearButton = (Button) findViewById(R.id.btn_gameoptionsrtc_clear);
		Button saveButton = (Button) findViewById(R.id.btn_gameoptionsrtc_save);

		// Items follow Ring.values() order. Each item's text maps back to its enum constant by
		// upper-casing.
		ArrayList<String> rings = new ArrayList<String>();
		for (Ring ring : Ring.values()) {
			rings.add(titleCase(ring.name()));
		}
		// ZERO is a miss, not a target
		ArrayList<String> segments = new ArrayList<String>();
		for (Segment segment : Segment.values()) {
			if (segment != Segment.ZERO) {
				segments.add(titleCase(segment.name()));
			}
		}
		// The closed spinner uses the app's white layout, and the open list uses the platform
		// drop-down item.
		ArrayAdapter<String> ringAdapter = new ArrayAdapter<String>(this, R.layout.spinner_closed_white_layout, rings);
		ringAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ringSpinner.setAdapter(ringAdapter);
		ArrayAdapter<String> segmentAdapter = new ArrayAdapter<String>(this, R.layout.spinner_closed_white_layout, segments);
		segmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		segmentSpinner.setAdapter(segmentAdapter);

		// Each spinner gets its own listener instance.
		ringSpinner.setOnItemSelectedListener(new RtcSpinnerListener(this));
		segmentSpinner.setOnItemSelectedListener(new RtcSpinnerListener(this));
		addButton.setOnClickListener(new RtcAddShotListener(this));
		clearButton.setOnClickListener(new RtcClearListener(this));
		saveButton.setOnClickListener(new RtcSaveListener(this));

		// Filled before the lock check, so the current sequence is shown even when it cannot be
		// edited.
		refreshShotList();

		// Custom sequences are a paid feature
		if (!UnlockManager.isUnlocked(UnlockFeature.UNLOCK_RTC_CUSTOM_SEQUENCE)) {
			addButton.setEnabled(false);
			clearButton.setEnabled(false);
			saveButton.setEnabled(false);

			// The prompt shows while the flag is absent or true. This method never writes the
			// flag; the OK button goes to RtcDismissIapListener.
			if (prefs.getBoolean("showOneOffBuyRTCCustomSequenceIAP", true)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.locked)
						.setTitle("Unlock content")
						.setMessage(
								"Want your own sequence? "
										+ getResources().getString(R.string.app_name)
										+ " plays the standard Round The Clock sequence. You can upgrade to customize and save your own custom Round The Clock sequence from the 'Unlock content' screen on the main menu.")
						.setPositiveButton("OK", new RtcDismissIapListener(this));
				builder.create().show();
			}
		}
	}

	/**
	 * Shows the shot list as numbered lines, e.g. "1. Single One".
	 */
	void refreshShotList() {
		ArrayList<String> lines = new ArrayList<String>();
		// The displayed numbers start at 1, while list indices start at 0.
		for (int i = 0; i < shotList.size(); i++) {
			lines.add((i + 1) + ". " + titleCase(shotList.get(i).getRing().name()) + " "
					+ titleCase(shotList.get(i).getSegment().name()));
		}
		shotListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
	}

	/**
	 * Any ring goes with any segment, so nothing changes when a spinner does.
	 */
	void onSpinnerChanged() {
	}

	/**
	 * "OUTERBULL" becomes "Outerbull"; upper-casing gives the enum name back.
	 */
	private static String titleCase(String name) {
		// Only the first character is kept as it is, and enum names are upper case, so it stays a
		// capital. Enum constant names are never empty, so charAt(0) always exists.
		return name.charAt(0) + name.substring(1).toLowerCase();
	}
}

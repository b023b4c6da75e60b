/*
 * Shows and edits the X01 match options: sets, legs, starting score, leg type (first to or best
 * of), double in and tie break. In league mode, switched on by the "isLeague" extra, the sets and
 * leg-type rows are hidden, best-of is forced and values come from
 * GameOptionsClassic.getBestOfOptions(); otherwise saved defaults are read from the default
 * SharedPreferences. The unlock state decides which spinner entries exist, and so the allowed
 * defaults and whether a "Custom" entry is offered. Chosen numbers are kept in setsValue,
 * legsValue and startingScoreValue next to the spinners, because a spinner showing "Custom" does
 * not hold the number itself.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.prilabex.dartsmaster2.GameOptionsClassic;
import com.prilabex.dartsmaster2.LegsType;
import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.unlock.UnlockFeature;
import com.prilabex.dartsmaster2.unlock.UnlockManager;

import java.util.Arrays;
import java.util.List;

public class Screen_GameOptions_Classic extends Activity {
	/**
	 * Evaluated once when the activity object is created, so unlocking while this screen is open
	 * is not reflected.
	 */
	boolean isUnlocked = UnlockManager
			.isUnlocked(UnlockFeature.UNLOCK_X01_ADDITIONAL_OPTIONS);
	SharedPreferences prefs;
	/**
	 * presetScores also serves as the set of scores treated as non-custom when restoring;
	 * scoresWithCustom adds the entry at position 3 that isCustomOption treats as custom.
	 */
	private String[] presetScores = { "501", "301", "101" };
	private String[] scoresWithCustom = { "501", "301", "101", "Custom" };
	/**
	 * Legs choices for unlocked league play; "Custom" sits at position 10, the position
	 * isCustomOption checks in league mode.
	 */
	String[] legsOptions = { "3", "4", "5", "6", "7", "8", "9", "10", "11",
			"12", "Custom" };

	// UI
	Spinner setsSpinner, legsSpinner, startingScoreSpinner;
	CheckBox doubleInCheck, tieBreakCheck;
	RadioGroup legTypeGroup;
	Button saveButton;
	boolean isLeague = false;

	// logic values
	int setsValue, legsValue, startingScoreValue;
	LegsType legType = LegsType.FIRSTTO;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_gameoptions_classic);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Only the key's presence matters and its value is never read, so even a false value
			// switches league mode on.
			this.isLeague = extras.containsKey("isLeague");
		}

		setsSpinner = (Spinner) findViewById(R.id.spn_gameoptionsclassic_sets);
		legsSpinner = (Spinner) findViewById(R.id.spn_gameoptionsclassic_legsinset);
		startingScoreSpinner = (Spinner) findViewById(R.id.spn_gameoptionsclassic_startingscore);
		doubleInCheck = (CheckBox) findViewById(R.id.chk_gameoptionsclassic_doublein);
		tieBreakCheck = (CheckBox) findViewById(R.id.chk_classic_tiebreak);
		saveButton = (Button) findViewById(R.id.btn_gameoptionsclassic_save);
		// The save button stays disabled while the spinners are filled and is enabled again once
		// setup is complete.
		saveButton.setEnabled(false);
		legTypeGroup = (RadioGroup) findViewById(R.id.rdo_classic_bestoffirsttogroup);

		
		// League play is best-of only and has no sets, so the sets and leg-type rows are hidden
		// and tie break is cleared and hidden.
		if (isLeague) {
			TableRow trSets = (TableRow) findViewById(R.id.tr_classicgameoptions_setsrow);
			trSets.setVisibility(View.GONE);

			TableRow trType = (TableRow) findViewById(R.id.tr_classicgameoptions_legtyperow);
			trType.setVisibility(View.GONE);

			TextView tvLegsLabel = (TextView) findViewById(R.id.tv_legs_label);
			tvLegsLabel.setText("Best of legs:");
			legType = LegsType.BESTOF;
			tieBreakCheck.setChecked(false);
			tieBreakCheck.setVisibility(View.GONE);
		}

		// League screens start from the last stored best-of options; other screens start from
		// saved preferences.
		if (isLeague) {
			restoreFromGameOptions();
		} else {
			loadPrefsDefaults();
		}

		// The unlock dialog appears for locked users as long as the
		// "showOneOffBuyX01GameOptionsIAP" preference is not false; when the key is absent it
		// defaults to true, so the dialog shows.
		if (!isUnlocked
				&& prefs.getBoolean("showOneOffBuyX01GameOptionsIAP", true)) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.locked)
					.setTitle("Unlock content")
					.setMessage(
							"Want more options? "
									+ getResources().getString(R.string.app_name)
									+ " comes with a maximum of 2 sets and 3 legs and fixed leg scores. You can upgrade to set custom sets, legs and score (all up to 9999!). You also get a double in option! These can be unlocked from the 'Unlock content' screen from the main menu.")
					.setPositiveButton("OK", new ClassicDismissIapListener(this));
			builder.create().show();
		}
		saveButton.setEnabled(true);
		saveButton.setOnClickListener(new ClassicSaveListener(this));
		legTypeGroup.setOnCheckedChangeListener(new ClassicLegTypeListener(this));
		setsSpinner.setOnItemSelectedListener(itemSelectedListener);
		legsSpinner.setOnItemSelectedListener(itemSelectedListener);
		startingScoreSpinner.setOnItemSelectedListener(itemSelectedListener);
	}
	
	/**
	 * Fills the starting-score and legs adapters for league mode and, when stored best-of options
	 * exist, selects their values. Double in is copied from the stored options only when unlocked;
	 * when locked it is disabled and greyed out.
	 */
	private void restoreFromGameOptions() {
		if (!isUnlocked) {
			// create spinners based on locked/unlocked state

			startingScoreSpinner.setAdapter(new ArrayAdapter<String>(this,
					R.layout.spinner_closed_white_layout, presetScores));
			doubleInCheck.setEnabled(false);
			doubleInCheck.setTextColor(Color.GRAY);

		} else {

			startingScoreSpinner.setAdapter(new ArrayAdapter<String>(this,
					R.layout.spinner_closed_white_layout, scoresWithCustom));

		}

		((ArrayAdapter<String>) startingScoreSpinner.getAdapter())
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		setLegsAdapter(isUnlocked, LegsType.BESTOF);

		if (GameOptionsClassic.getBestOfOptions() != null) {

			GameOptionsClassic lastOptions = GameOptionsClassic
					.getBestOfOptions();

			if (isUnlocked) {
				doubleInCheck.setChecked(lastOptions.isDoubleIn());
			}

			// A stored score other than 501, 301 or 101 selects the last spinner entry and keeps
			// the number in startingScoreValue; for example 701 with the unlocked list selects
			// "Custom" at position 3 and stores 701.
			List<String> knownScores = Arrays.asList(presetScores);
			if (knownScores.contains(String
					.valueOf(lastOptions.getStartingScore()))) {
				setSpinnerValue(lastOptions.getStartingScore(),
						startingScoreSpinner);
				startingScoreValue = lastOptions.getStartingScore();
			} else {
				// we load up the non preset score options
				startingScoreSpinner.setSelection(
						((ArrayAdapter<String>) startingScoreSpinner
								.getAdapter()).getCount() - 1, false);
				startingScoreValue = lastOptions.getStartingScore();
			}

			List<String> knownLegs = Arrays.asList(legsOptions);
			// Legs are checked against legsOptions the same way: a stored 7 selects "7" through
			// setSpinnerValue, which also sets legsValue, while a stored 15 selects the last entry
			// and legsValue keeps 15.
			if (knownLegs.contains(String.valueOf(lastOptions.getLegsInSet()))) {
				setSpinnerValue(lastOptions.getLegsInSet(), legsSpinner);
				legsValue = lastOptions.getLegsInSet();
			} else {
				// we load up the non preset legs options
				legsSpinner.setSelection(
						((ArrayAdapter<String>) legsSpinner.getAdapter())
								.getCount() - 1, false);
				legsValue = lastOptions.getLegsInSet();
			}

		}

	}
	
	/**
	 * Builds the sets and starting-score adapters for the lock state, then applies saved X01
	 * defaults. A sets default of -1, meaning the key is absent, counts as nothing saved, so 1 set
	 * and 3 legs are selected with the current legType.
	 */
	private void loadPrefsDefaults() {

		Logger.log("setNonLeagueGameOptionsFromPrefs called");

		if (!isUnlocked) { // create spinners based on locked/unlocked state
			setsSpinner.setAdapter(new ArrayAdapter<String>(this,
					R.layout.spinner_closed_white_layout, new String[] { "1",
							"2" }));

			startingScoreSpinner.setAdapter(new ArrayAdapter<String>(this,
					R.layout.spinner_closed_white_layout, presetScores));
			doubleInCheck.setEnabled(false);
			doubleInCheck.setTextColor(Color.GRAY);

		} else {

			setsSpinner.setAdapter(new ArrayAdapter<String>(this,
					R.layout.spinner_closed_white_layout, new String[] { "1",
							"2", "3", "4", "5", "6", "7", "8", "9", "Custom" }));

			startingScoreSpinner.setAdapter(new ArrayAdapter<String>(this,
					R.layout.spinner_closed_white_layout, scoresWithCustom));

		}

		((ArrayAdapter<String>) setsSpinner.getAdapter())
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		((ArrayAdapter<String>) startingScoreSpinner.getAdapter())
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		if (prefs.getInt("gameConfigX01SetsDefault", -1) == -1) {
			syncLegTypeRadio();
			setLegsAdapter(isUnlocked, legType);
			setSpinnerValue(1, setsSpinner);
			setSpinnerValue(3, legsSpinner);
		} else {
			// user has saved prefs

			Logger.log("User has saved prefs");
			// LegsType.valueOf throws IllegalArgumentException if the stored name matches no
			// constant. The radio and legs adapter are updated before legs are selected, because
			// which legs entries exist depends on the leg type.
			legType = LegsType.valueOf(prefs.getString("legType",
					LegsType.FIRSTTO.name()));
			syncLegTypeRadio();
			setLegsAdapter(isUnlocked, legType);

			int defaultSets = prefs.getInt("gameConfigX01SetsDefault", 2);
			int defaultLegs = prefs.getInt("gameConfigX01LegsDefault", 3);
			int defaultStartingScore = prefs.getInt(
					"gameConfigX01ScoreDefault", 501);
			boolean defaultDoubleIn = prefs.getBoolean("gameConfigX01DoubleIn",
					false);
			boolean defaultTieBreak = prefs.getBoolean(
					"gameConfigX01TieBreakEnabled", false);
			// now all that's left to do is set whether it's locked or not
			if (!isUnlocked) {
				// Locked users keep saved sets and legs only within 2 sets and 3 legs; for example
				// saved 5 sets and 3 legs fall back to 2 sets and 3 legs.
				if (defaultSets <= 2 && defaultLegs <= 3) {
					// then they definitely had compliant settings saved in
					// prefs
					setSpinnerValue(prefs.getInt("gameConfigX01SetsDefault", 2),
							setsSpinner);
					setSpinnerValue(
							prefs.getInt("gameConfigX01LegsDefault", 3),
							legsSpinner);
				} else {
					// if they had non-allowable settings, we reset
					setSpinnerValue(2, setsSpinner);
					setSpinnerValue(3, legsSpinner);
				}

				// calculate if starting score is custom, else UCH
				List<String> presetScoresList = Arrays.asList(presetScores);
				// A saved score missing from the locked list cannot be shown, so the spinner goes
				// to position 0 and the value becomes 501.
				if (presetScoresList
						.contains(String.valueOf(defaultStartingScore))) {
					setSpinnerValue(defaultStartingScore, startingScoreSpinner);
					startingScoreValue = defaultStartingScore;
				} else {
					Logger.log("They had custom, but UCH failed, so set default");
					startingScoreSpinner.setSelection(0, false);
					startingScoreValue = 501;
				}
				// Double in is unavailable when locked, so it is cleared whatever the saved flag
				// says.
				doubleInCheck.setChecked(false);
			} else {
				doubleInCheck.setChecked(defaultDoubleIn);
				setSpinnerValue(prefs.getInt("gameConfigX01SetsDefault", 2),
						setsSpinner);
				setSpinnerValue(prefs.getInt("gameConfigX01LegsDefault", 3),
						legsSpinner);

				// calculate if starting score is custom, else UCH
				List<String> presetScoresList = Arrays.asList(presetScores);
				// When unlocked, a non-preset score such as 1001 selects the last entry, "Custom",
				// while startingScoreValue keeps 1001.
				if (presetScoresList
						.contains(String.valueOf(defaultStartingScore))) {
					setSpinnerValue(defaultStartingScore, startingScoreSpinner);
				} else {
					startingScoreSpinner.setSelection(
							((ArrayAdapter<String>) startingScoreSpinner
									.getAdapter()).getCount() - 1, false);
				}
				startingScoreValue = defaultStartingScore;
			}

			Logger.log("Is tie break enabled: " + defaultTieBreak);
			tieBreakCheck.setChecked(defaultTieBreak);
		}
	}

	/**
	 * Checks the radio button matching legType and shows tie break only for first-to; best-of also
	 * clears the tick, so a hidden option stays off.
	 */
	private void syncLegTypeRadio() {
		if (legType == LegsType.BESTOF) {

			((RadioButton) findViewById(R.id.rdo_classic_bestof))
					.setChecked(true);
		} else {
			((RadioButton) findViewById(R.id.rdo_classic_firstto))
					.setChecked(true);
		}

		tieBreakCheck.setVisibility(legType == LegsType.BESTOF ? View.GONE
				: View.VISIBLE);
		if (legType == LegsType.BESTOF) {
			tieBreakCheck.setChecked(false);
		}
	}

	/**
	 * Records sets or legs numbers in their fields, matching the spinner by identity (callers set
	 * startingScoreValue themselves). It then selects the entry whose text equals the number, or
	 * the last entry when none does. For example 11 legs in the unlocked first-to list "1" to "9"
	 * plus "Custom" selects position 9, "Custom", with legsValue 11.
	 */
	private void setSpinnerValue(int value, Spinner spinner) {

		if (spinner == setsSpinner)
			setsValue = value;
		if (spinner == legsSpinner)
			legsValue = value;

		if (((ArrayAdapter<String>) spinner.getAdapter())
				.getPosition(String.valueOf(value)) == -1) {
			spinner.setSelection(
					((ArrayAdapter<String>) spinner.getAdapter()).getCount()-1,
					false);
		} else {
			spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter())
					.getPosition(String.valueOf(value)), false);

		}
	}

	/**
	 * Replaces the legs adapter, so any earlier selection is lost and callers select legs
	 * afterwards; the isUnlocked parameter shadows the field. League mode ignores forType:
	 * unlocked gets legsOptions, and locked gets "3" to "12" with no custom entry. Other modes
	 * choose by forType, and the locked lists go no higher than 3 legs.
	 */
	void setLegsAdapter(boolean isUnlocked, LegsType forType) {
		String[] legsDefaultBestOf = { "3" };
		String[] legsCustomBestOf = { "3", "5", "7", "9", "Custom" };
		String[] legsDefaultFirstTo = { "1", "2", "3" };
		String[] legsCustomFirstTo = { "1", "2", "3", "4", "5", "6", "7", "8",
				"9", "Custom" };
		String[] bestOfLegsArray = { "3", "4", "5", "6", "7", "8", "9", "10",
				"11", "12" };

		if (isLeague) {
			if (isUnlocked) {
				legsSpinner.setAdapter(new ArrayAdapter<String>(this,
						R.layout.spinner_closed_white_layout, legsOptions));
			} else {
				legsSpinner.setAdapter(new ArrayAdapter<String>(this,
						R.layout.spinner_closed_white_layout, bestOfLegsArray));
			}

		} else {
			if (isUnlocked) {
				legsSpinner
						.setAdapter(new ArrayAdapter<String>(
								this,
								R.layout.spinner_closed_white_layout,
								(forType == LegsType.BESTOF) ? legsCustomBestOf
										: legsCustomFirstTo));
			} else {
				// locked: only the fixed legs options, no custom entry
				legsSpinner.setAdapter(new ArrayAdapter<String>(
						this,
						R.layout.spinner_closed_white_layout,
						(forType == LegsType.BESTOF) ? legsDefaultBestOf
								: legsDefaultFirstTo));
			}
		}
		((ArrayAdapter<String>) legsSpinner.getAdapter())
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	}

	/**
	 * Recognises "Custom" by its fixed position in the unlocked lists: sets 9, league legs 10,
	 * first-to legs 9, best-of legs 4, starting score 3. Every locked list is shorter than these
	 * positions (the locked league list ends at position 9), so locked lists return false.
	 * Reordering or resizing any list requires changing these numbers.
	 */
	final boolean isCustomOption(ClassicOption optionType) {
		boolean isCustom = false;

		switch (optionType) {
			case SETS: {
				isCustom = (setsSpinner.getSelectedItemPosition() == 9) ? true
						: false;
				break;
			}
			case LEGS: {

				if (isLeague) {
					isCustom = (legsSpinner.getSelectedItemPosition() == 10) ? true
							: false;
				} else {
					isCustom = (legsSpinner.getSelectedItemPosition() == ((legType == LegsType.FIRSTTO) ? 9
							: 4)) ? true : false;
				}
				break;
			}
			case STARTINGSCORE: {
				isCustom = (startingScoreSpinner.getSelectedItemPosition() == 3) ? true
						: false;
				break;
			}
		}
		return isCustom;
	}

	final void showCustomValueDialog(final ClassicOption optionType) {
		String message = null;
		String hint = null;

		final AlertDialog dialog = new AlertDialog.Builder(this).create();

		switch (optionType) {
			case SETS: {
				message = "Enter sets:";
				hint = "12";
				break;
			}
			case LEGS: {
				message = "Enter legs:";
				hint = "11";
				break;
			}
			case STARTINGSCORE: {
				message = "Enter starting leg score:";
				hint = "501";
				break;
			}

		}

		final EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setHint(hint);
		dialog.setTitle(message);
		// Input is limited to four digits, so custom values reach at most 9999, matching the
		// unlock dialog's text; the plain number input type allows no sign.
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		dialog.setView(input);
		dialog.setIcon(android.R.drawable.ic_menu_help);

		// The entered text goes to ClassicValueInputListener and cancelling goes to
		// ClassicCancelListener, both given the option this dialog is for.
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
				new ClassicValueInputListener(this, input, optionType));

		dialog.setOnCancelListener(new ClassicCancelListener(this, optionType));
		dialog.show();
	}

	/**
	 * Restores the default value and the selection together. Sets become 2 at position 1, the "2"
	 * in both sets lists. Legs become 3 at position 0 of the best-of lists or position 2 of the
	 * first-to lists, which start "1", "2", "3". The score becomes 501 at position 0.
	 */
	final void resetOption(ClassicOption optionType) {
		switch (optionType) {
			case SETS: {
				setsValue = 2;
				setsSpinner.setSelection(1);
				break;
			}
			case LEGS: {
				legsValue = 3;
				legsSpinner.setSelection((legType == LegsType.BESTOF) ? 0 : 2);
				break;
			}
			case STARTINGSCORE: {
				startingScoreValue = 501;
				startingScoreSpinner.setSelection(0);
				break;
			}
		}
	}

	/**
	 * Initialised with the other fields when the object is constructed, so it already exists when
	 * onCreate attaches it to the three spinners.
	 */
	AdapterView.OnItemSelectedListener itemSelectedListener = new ClassicSpinnerListener(this);

}

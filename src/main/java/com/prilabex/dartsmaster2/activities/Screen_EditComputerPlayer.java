/*
 * Lets the user create or edit a computer player whose throwing skill is six whole-number
 * percentages. Each percentage has a text field, a preset button and a help icon. setupScreen
 * inflates the layout, binds the views and attaches the listeners, and in edit mode it fills the
 * fields from the loaded player. The listener classes receive this activity and share its fields,
 * the likeliness option list and the index and percent conversions. On save, the create and update
 * callbacks check that every field has text, build a Player from the parsed fields, write it to
 * the database and close the screen.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.throwing.ThrowSimulator;

public class Screen_EditComputerPlayer extends PlayerEditActivity {

	// layout references
	Button missOrBouncePresetButton, singleNumberPresetButton, singleBedPresetButton,
			doubleBedPresetButton, trebleBedPresetButton, nearMissPresetButton, simulateButton;
	private Button loadTemplateButton;
	EditText missOrBounceOutField, singleNumberField, singleBedField,
			doubleBedField, trebleBedField, nearMissField;
	ImageView missOrBounceOutIcon, singleNumberIcon, singleBedIcon, doubleBedIcon,
			trebleBedIcon, nearMissIcon;
	ThrowSimulator simulator;

	// internal values
	String likelinessPrompt  = "Select likeliness";
	/**
	 * Indices 0 to 6 are the presets that indexToPercent turns into 1, 10, 30, 50, 70, 90 and 100
	 * percent. Index 7, "Custom", is what percentToIndex returns for any other value. The order
	 * and the length of eight must stay in step with both switches, because populateFields indexes
	 * this array directly with percentToIndex's result.
	 */
	String[] likelinessOptions = (new String[] { "Minimal", "Extremely unlikely",
			"Very unlikely", "Coin flip", "Very likely", "Extremely likely",
			"Always", "Custom" });
	/**
	 * Each listener is created once with this activity and then shared: helpListener by all six
	 * help icons and dialogListener by all six preset buttons. A listener can only tell those
	 * views apart from the View it is handed.
	 */
	View.OnClickListener helpListener = new ComputerPlayerHelpClickListener(this);
	View.OnClickListener dialogListener = new ComputerPlayerDialogClickListener(this);

	@Override
	public void setupScreen() {
		// bind screen views
		setContentView(R.layout.screen_editcomputerplayer);
		// Views can only be looked up after setContentView has inflated the layout, and every
		// configure step below dereferences the fields bound here, so this order must hold.
		bindBaseViews();
		bindViews();

		// Each preset button first gets the placeholder text "Preset options". In edit mode,
		// populateFields runs afterwards and overwrites it with the option that matches the stored
		// percentage.
		configureLikelinessButtons();
		configureTextInputs();
		configureSimulateButton();
		bindHelpDialogs();

		// Outside edit mode the fields keep whatever the layout gives them, and hasAllNumbers
		// blocks saving until all six hold text.
		if (editMode) {
			populateFields(player);
		}

		loadTemplateButton.setOnClickListener(new TemplateLoadClickListener(this));

	}

	/**
	 * Sets the help listener on the icon next to each field.
	 */
	private void bindHelpDialogs() {
		missOrBounceOutIcon.setOnClickListener(helpListener);
		singleNumberIcon.setOnClickListener(helpListener);
		singleBedIcon.setOnClickListener(helpListener);
		doubleBedIcon.setOnClickListener(helpListener);
		trebleBedIcon.setOnClickListener(helpListener);
		nearMissIcon.setOnClickListener(helpListener);
	}

	/**
	 * Fills the fields on the screen with the player's current config.
	 * 
	 * @param player
	 *            the player object to retrieve values from.
	 */
	void populateFields(Player player) {
		// values that are not on the preset list show as "Custom", while the
		// field keeps the exact value.
		int mobPercentIndex = percentToIndex(Integer.valueOf(player
				.getMissPercent()));
		// Example: a stored miss percent of 30 gives index 2, so the button reads "Very unlikely"
		// and the field reads "30". A stored 45 gives index 7, so the button reads "Custom" and
		// the field reads "45".
		missOrBouncePresetButton
				.setText(likelinessOptions[mobPercentIndex]);
		missOrBounceOutField.setText(String.valueOf(player
				.getMissPercent()));

		int singleNumberPercentIndex = percentToIndex(Integer.valueOf(player
				.getSingleNumberPercent()));
		singleNumberPresetButton
				.setText(likelinessOptions[singleNumberPercentIndex]);
		singleNumberField.setText(String.valueOf(player
				.getSingleNumberPercent()));

		int singleBedPercentIndex = percentToIndex(Integer.valueOf(player
				.getSingleBedPercent()));
		singleBedPresetButton.setText(likelinessOptions[singleBedPercentIndex]);
		singleBedField.setText(String.valueOf(player
				.getSingleBedPercent()));

		int doubleBedPercentIndex = percentToIndex(Integer.valueOf(player
				.getDoubleBedPercent()));
		doubleBedPresetButton.setText(likelinessOptions[doubleBedPercentIndex]);
		doubleBedField.setText(String.valueOf(player
				.getDoubleBedPercent()));

		int trebleBedPercentIndex = percentToIndex(Integer.valueOf(player
				.getTrebleBedPercent()));
		trebleBedPresetButton.setText(likelinessOptions[trebleBedPercentIndex]);
		trebleBedField.setText(String.valueOf(player
				.getTrebleBedPercent()));

		// The near-miss variance goes through the same percentage presets as the five likelihood
		// values.
		int nearMissPercentIndex = percentToIndex(Integer.valueOf(player
				.getNearMissVariance()));
		nearMissPresetButton.setText(likelinessOptions[nearMissPercentIndex]);
		nearMissField.setText(String.valueOf(player
				.getNearMissVariance()));
	}

	/**
	 * Binds a listener to the 'simulate' button.
	 */
	private void configureSimulateButton() {
		simulateButton.setOnClickListener(new SimulateClickListener(this));
	}

	/**
	 * Adds a text watcher to each custom input.
	 */
	private void configureTextInputs() {
		// Each field gets its own watcher instance, built with this activity and that one field,
		// so each watcher is attached to changes in only that field.
		missOrBounceOutField
				.addTextChangedListener(new PercentTextWatcher(this, missOrBounceOutField));
		singleNumberField
				.addTextChangedListener(new PercentTextWatcher(this, singleNumberField));
		singleBedField.addTextChangedListener(new PercentTextWatcher(
				this, singleBedField));
		doubleBedField.addTextChangedListener(new PercentTextWatcher(
				this, doubleBedField));
		trebleBedField.addTextChangedListener(new PercentTextWatcher(
				this, trebleBedField));
		nearMissField.addTextChangedListener(new PercentTextWatcher(
				this, nearMissField));
	}

	/**
	 * Configure button click listeners and prompt strings.
	 */
	private void configureLikelinessButtons() {
		configurePresetButton(missOrBouncePresetButton);
		configurePresetButton(singleNumberPresetButton);
		configurePresetButton(singleBedPresetButton);
		configurePresetButton(doubleBedPresetButton);
		configurePresetButton(trebleBedPresetButton);
		configurePresetButton(nearMissPresetButton);
	}

	private void configurePresetButton(Button button) {
		button.setText("Preset options");
		button.setOnClickListener(dialogListener);
	}

	/** Get views. **/
	private void bindViews() {
		// buttons
		missOrBouncePresetButton = (Button) findViewById(R.id.btn_screeneditcomputerplayer_missorbounceout);
		singleNumberPresetButton = (Button) findViewById(R.id.btn_screeneditcomputerplayer_singlenumberpercent);
		singleBedPresetButton = (Button) findViewById(R.id.btn_screeneditcomputerplayer_singlebedpercent);
		doubleBedPresetButton = (Button) findViewById(R.id.btn_screeneditcomputerplayer_doublebedpercent);
		trebleBedPresetButton = (Button) findViewById(R.id.btn_screeneditcomputerplayer_treblebedpercent);
		nearMissPresetButton = (Button) findViewById(R.id.btn_screeneditcomputerplayer_nearmissvariancepercent);

		// EditTexts
		missOrBounceOutField = (EditText) findViewById(R.id.et_screeneditcomputerplayer_missorbounceout);
		singleNumberField = (EditText) findViewById(R.id.et_screeneditcomputerplayer_singlenumberpercent);
		singleBedField = (EditText) findViewById(R.id.et_screeneditcomputerplayer_singlebedpercent);
		doubleBedField = (EditText) findViewById(R.id.et_screeneditcomputerplayer_doublebedpercent);
		trebleBedField = (EditText) findViewById(R.id.et_screeneditcomputerplayer_treblebedpercent);
		nearMissField = (EditText) findViewById(R.id.et_screeneditcomputerplayer_nearmissvariancepercent);

		// simulate button
		simulateButton = (Button) findViewById(R.id.btn_screeneditplayer_simulate);

		// ImageViews
		missOrBounceOutIcon = (ImageView) findViewById(R.id.iv_screeneditcomputerplayer_missorbounceout);
		singleNumberIcon = (ImageView) findViewById(R.id.iv_screeneditcomputerplayer_singlenumber);
		singleBedIcon = (ImageView) findViewById(R.id.iv_screeneditcomputerplayer_singlebed);
		doubleBedIcon = (ImageView) findViewById(R.id.iv_screeneditcomputerplayer_doublebed);
		trebleBedIcon = (ImageView) findViewById(R.id.iv_screeneditcomputerplayer_treblebed);
		nearMissIcon = (ImageView) findViewById(R.id.iv_screeneditcomputerplayer_nearmiss);

		// load template button
		loadTemplateButton = (Button) findViewById(R.id.btn_screeneditplayer_loadfromtemplate);
	}

	/**
	 * Show a dialog to help the user understand the concept of likeliness.
	 * This is done via examples.
	 * 
	 * @param title
	 *            - The dialog title.
	 * @param explanation
	 *            - The explanation shown above the examples.
	 * @param intendedShot
	 *            - The intended shot used in the examples.
	 * @param firstLikeliness
	 *            - The likeliness of the first example.
	 * @param firstOutcome
	 *            - The outcome of the first example.
	 * @param secondLikeliness
	 *            - The likeliness of the second example.
	 * @param secondOutcome
	 *            - The outcome of the second example.
	 */
	public void showHelpDialog(String title, String explanation,
			String intendedShot, String firstLikeliness, String firstOutcome,
			String secondLikeliness, String secondOutcome) {

		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		// Because of setCancelable(false), neither back nor a touch outside closes the dialog;
		// only the OK button does, and with a null listener it simply dismisses.
		alertBuilder
				.setTitle(title)
				.setMessage(
						Html.fromHtml(explanation + " [Scroll up for examples]"
								+ "<br /><br /><b>EXAMPLES: -</b><br /><br />"
								+ "<b>Intended shot:</b> " + intendedShot + "<br /><br /><b>Likeness:</b> "
								+ firstLikeliness + "<br /><b>Outcome:</b> " + firstOutcome
								+ "<br /><br /><b>Likeness:</b> " + secondLikeliness
								+ "<br /><b>Outcome:</b> " + secondOutcome + "<br /><br />")).setCancelable(false)
				.setPositiveButton("OK", null);
		AlertDialog alert = alertBuilder.create();
		alert.show();

		// dynamically update the size of the alert window.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = alert.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	/**
	 * Maps a likeliness option index to its percentage; for example, index 3 gives 50. For indices
	 * 0 to 6 it is the inverse of percentToIndex. The Custom index 7, like any other value, gives
	 * -1, meaning there is no preset percentage.
	 */
	public int indexToPercent(int index) {
		switch (index) {
		case 0:
			return 1;
		case 1:
			return 10;
		case 2:
			return 30;
		case 3:
			return 50;
		case 4:
			return 70;
		case 5:
			return 90;
		case 6:
			return 100;
		// not an available choice
		default:
			return -1;

		}
	}

	/**
	 * Only exact preset values match, so 0, negative values and 45 all give 7. For each index i
	 * from 0 to 6, percentToIndex(indexToPercent(i)) returns i.
	 */
	public int percentToIndex(int percent) {
		switch (percent) {
		case 1:
			return 0;
		case 10:
			return 1;
		case 30:
			return 2;
		case 50:
			return 3;
		case 70:
			return 4;
		case 90:
			return 5;
		case 100:
			return 6;
		// not a preset value, shown as "Custom"
		default:
			return 7;
		}
	}

	/**************** CALLBACK METHODS ****************/

	/**
	 * Writes to database.
	 */
	@Override
	void updateExistingPlayer() {
		// The check comes first because buildPlayer parses each field with Integer.valueOf, which
		// throws a NumberFormatException on an empty string.
		if (!hasAllNumbers()) {
			showToast("All statistics must have a number.");
		} else {
			// The id is the one of the player loaded for editing.
			database.updatePlayerPercentages(player.getId(), buildPlayer(),
					profileImagePath);
			// finish() is reached only after the write, so a failed check leaves the user on the
			// screen with the entered values intact.
			showToast(getPlayerName() + " updated!");
			finish();
		}
	}

	@Override
	void deletePlayer() {

	}

	@Override
	void createNewPlayer() {
		if (!hasAllNumbers()) {
			showToast("All statistics must have a number.");
		} else {
			// Unlike the update path, no id is passed here; the Player built for it has only its
			// name and six percentages set.
			database.insertPlayer(buildPlayer(), profileImagePath);
			showToast(getPlayerName() + " created.");
			finish();
		}
	}

	/**************** HELPER METHODS ****************/
	public Player buildPlayer() {
		// The Player gets its name from getPlayerName and one parsed integer per field. It carries
		// no id, so updates pass the loaded player's id alongside it. hasAllNumbers must pass
		// before this is called.
		Player player = new Player();
		player.setName(getPlayerName());
		player.setMissPercent(Integer.valueOf(missOrBounceOutField.getText()
				.toString()));
		player.setSingleNumberPercent(Integer.valueOf(singleNumberField.getText()
				.toString()));
		player.setSingleBedPercent(Integer.valueOf(singleBedField.getText()
				.toString()));
		player.setDoubleBedPercent(Integer.valueOf(doubleBedField.getText()
				.toString()));
		player.setTrebleBedPercent(Integer.valueOf(trebleBedField.getText()
				.toString()));
		player.setNearMissVariance(Integer.valueOf(nearMissField.getText()
				.toString()));
		return player;
	}

	/**
	 * Returns false as soon as any of the six fields is empty. Only the text length is tested
	 * here, not whether the text forms a number.
	 */
	final boolean hasAllNumbers() {
		if (singleNumberField.getText().toString().length() == 0
				|| singleBedField.getText().toString().length() == 0
				|| doubleBedField.getText().toString().length() == 0
				|| trebleBedField.getText().toString().length() == 0
				|| nearMissField.getText().toString().length() == 0
				|| missOrBounceOutField.getText().toString().length() == 0) {
			return false;
		} else {
			return true;
		}
	}
}

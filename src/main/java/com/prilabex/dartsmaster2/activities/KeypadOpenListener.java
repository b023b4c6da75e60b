/*
 * Opens the X01 score keypad dialog for the game activity. The first click builds the dialog and
 * stores its views in the activity's fields, where KeypadPreviewCheckListener later reaches them;
 * later clicks reuse the same dialog. Every click may refresh the one-touch buttons, then fills in
 * the player's name, remaining scores with their difference, checkout outs and three-dart
 * averages. It then clears the entry field and shows the keypad. Afterwards it may stack a
 * one-time help dialog and, at a set opening count, a tip about turning off the automatic keypad.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.social.LayoutDetector;
import com.prilabex.dartsmaster2.social.LayoutType;
import com.prilabex.dartsmaster2.social.ScoreUtils;

class KeypadOpenListener implements View.OnClickListener {
	
	final Screen_InGame_Classic activity;
	
	KeypadOpenListener(Screen_InGame_Classic mainActivity) {	
		this.activity = mainActivity;
	}
	
	@Override
	public void onClick(View view) {
		// keypadDialog stays null until the first click, so this block runs once per activity; the
		// view fields it assigns must be set before the refresh code below, which reads them on
		// every click.
		if (activity.keypadDialog == null) {
			activity.keypadDialog = new Dialog(activity);
			activity.keypadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			activity.keypadDialog.setContentView(R.layout.dialog_x01_keypad);
			
			// Copying the current window attributes and changing only width and height keeps the
			// dialog's other window settings while stretching it to full width and sizing its
			// height to its content.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			Window window = activity.keypadDialog.getWindow();
			params.copyFrom(window.getAttributes());
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
			
			Button zeroButton = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key0);
			Button oneButton = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key1);
			Button twoButton = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key2);
			Button threeButton = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key3);
			Button fourButton = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key4);
			Button fiveButton = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key5);
			Button sixButton = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key6);
			Button sevenButton = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key7);
			Button eightButton = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key8);
			Button nineButton = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key9);
			activity.previewCheckBox = (CheckBox)activity.keypadDialog.findViewById(R.id.chk_keypad_preview);
			
			SharedPreferences prefs = activity.getPreferences();
			// With hideDontCommitPref set, the preview box is removed from the layout (GONE) so it
			// can't be ticked; the default false keeps it visible.
			if (prefs.getBoolean("hideDontCommitPref", false)) {
				activity.previewCheckBox.setVisibility(View.GONE);
			}
			
			activity.yourScoreText = (TextView)activity.keypadDialog.findViewById(R.id.tv_keypad_yourscore);
			activity.theirScoreText = (TextView)activity.keypadDialog.findViewById(R.id.tv_keypad_theirscore);
			activity.yourOutText = (TextView)activity.keypadDialog.findViewById(R.id.tv_keypad_yourout);
			activity.theirOutText = (TextView)activity.keypadDialog.findViewById(R.id.tv_keypad_theirout);
			activity.playersNameText = (TextView)activity.keypadDialog.findViewById(R.id.tv_keypad_playersname);
			
			activity.teamOneNameText =
					(TextView)activity.keypadDialog.findViewById(R.id.tv_teamone_pname);
			activity.teamTwoNameText =
					(TextView)activity.keypadDialog.findViewById(R.id.tv_teamtwo_pname);
			activity.teamOne3DaText =
					(TextView)activity.keypadDialog.findViewById(R.id.tv_teamone_3da);
			activity.teamTwo3DaText =
					(TextView)activity.keypadDialog.findViewById(R.id.tv_teamtwo_3da);
			
			// Practice mode hides every opponent field and the opponent score label, using
			// INVISIBLE rather than GONE so the layout keeps their space.
			if (activity.practiceMode) {
				activity.theirScoreText.setVisibility(View.INVISIBLE);
				activity.theirOutText.setVisibility(View.INVISIBLE);
				activity.teamTwoNameText.setVisibility(View.INVISIBLE);
				activity.teamTwo3DaText.setVisibility(View.INVISIBLE);
				((TextView)activity.keypadDialog.
						findViewById(R.id.tv_keypad_theirscorelabel)).
						setVisibility(View.INVISIBLE);
			}
			
			activity.scoreEntryField = (EditText)activity.keypadDialog.findViewById(R.id.et_keypad_container_tablelayoutcontainer_scoreentered);
			
			// All ten digit keys share one listener, so that listener has to tell the keys apart
			// by the view it receives.
			zeroButton.setOnClickListener(activity.numberPadClickListener);
			oneButton.setOnClickListener(activity.numberPadClickListener);
			twoButton.setOnClickListener(activity.numberPadClickListener);
			threeButton.setOnClickListener(activity.numberPadClickListener);
			fourButton.setOnClickListener(activity.numberPadClickListener);
			fiveButton.setOnClickListener(activity.numberPadClickListener);
			sixButton.setOnClickListener(activity.numberPadClickListener);
			sevenButton.setOnClickListener(activity.numberPadClickListener);
			eightButton.setOnClickListener(activity.numberPadClickListener);
			nineButton.setOnClickListener(activity.numberPadClickListener);
			
			Button deleteButton = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_keydelete);
			deleteButton.setOnClickListener(activity.backspaceClickListener);
			
			activity.submitButton = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_keysubmit);
			
			// Screens detected as anything other than LAYOUT_HDPI get a symbol from an HTML entity
			// on the submit key; LAYOUT_HDPI gets a plain dash, which the help text below names as
			// the accept key.
			if (LayoutDetector.detect(activity) != LayoutType.LAYOUT_HDPI) {
				activity.submitButton.setText(Html.fromHtml("&#9658;"));
			} else {
				activity.submitButton.setText(Html.fromHtml("-"));
			}
			
			activity.submitButton.setOnClickListener(activity.scoreSubmitClickListener);
			
			// The nine one-touch buttons are stored on the activity before bindKeypadButtons is
			// called, and that call is repeated on each dynamic refresh below; their click
			// listener is attached only after this first binding.
			activity.keypadButton1 = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_quickscore_1);
			activity.keypadButton2 = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_quickscore_2);
			activity.keypadButton3 = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_quickscore_3);
			activity.keypadButton4 = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_quickscore_4);
			activity.keypadButton5 = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_quickscore_5);
			activity.keypadButton6 = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_quickscore_6);
			activity.keypadButton7 = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_quickscore_7);
			activity.keypadButton8 = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_quickscore_8);
			activity.keypadButton9 = (Button)activity.keypadDialog.findViewById(R.id.btn_keypad_container_tablelayoutcontainer_quickscore_9);
			
			activity.bindKeypadButtons();
			
			activity.keypadButton1.setOnClickListener(activity.oneTouchClickListener);
			activity.keypadButton2.setOnClickListener(activity.oneTouchClickListener);
			activity.keypadButton3.setOnClickListener(activity.oneTouchClickListener);
			activity.keypadButton4.setOnClickListener(activity.oneTouchClickListener);
			activity.keypadButton5.setOnClickListener(activity.oneTouchClickListener);
			activity.keypadButton6.setOnClickListener(activity.oneTouchClickListener);
			activity.keypadButton7.setOnClickListener(activity.oneTouchClickListener);
			activity.keypadButton8.setOnClickListener(activity.oneTouchClickListener);
			activity.keypadButton9.setOnClickListener(activity.oneTouchClickListener);
			// The preview listener receives this KeypadOpenListener and reaches the activity
			// through its activity field.
			activity.previewCheckBox.setOnCheckedChangeListener(new KeypadPreviewCheckListener(this));
		}
		
		// With dynamicOneTouch, the quick scores are refilled and rebound on every opening,
		// including the first one; otherwise the buttons keep what was bound when the dialog was
		// built.
		if (activity.dynamicOneTouch) {
			Logger.log("got here with dynamic 1");
			activity.fillQuickScores();
			Logger.log("got here with dynamic 2");
			activity.bindKeypadButtons();
			Logger.log("got here with dynamic 3");
		}
		
		activity.playersNameText.setText(activity.getActivePlayer().getName());
		
		// scoreDifference is the opponent's remaining score minus the active side's, so a positive
		// value means the active side needs fewer points. Example: team one active on 121, team
		// two on 170 gives 49, shown as "121 (+49)".
		int scoreDifference = 0;
		
		if (activity.getActiveTeam() == activity.getTeamOne()) {
			scoreDifference =
					activity.remainingScoreTeam2 - activity.remainingScoreTeam1;
		} else {
			scoreDifference =
					activity.remainingScoreTeam1 - activity.remainingScoreTeam2;
		}
		
		String scoreSubtitle = null;
		
		// A negative number already carries its minus sign, so only the positive case adds a plus;
		// zero leaves scoreSubtitle null, so no suffix is shown.
		if (scoreDifference < 0) {
			scoreSubtitle = " (" + scoreDifference + ")";
		} else if (scoreDifference > 0) {
			scoreSubtitle = " (+" + scoreDifference + ")";
		}
		
		// The "your" fields always show the active side with the difference suffix; the "their"
		// fields show the other side without a suffix.
		if (activity.getActiveTeam() == activity.getTeamOne()) {
			activity.yourScoreText.setText(String.valueOf(
					activity.remainingScoreTeam1) + (scoreSubtitle == null
					? "" : scoreSubtitle));
			activity.theirScoreText.setText(
					String.valueOf(activity.remainingScoreTeam2));
		} else {
			activity.yourScoreText.setText(String.valueOf(
					activity.remainingScoreTeam2)+ (scoreSubtitle == null
					? "" : scoreSubtitle));
			activity.theirScoreText.setText(
					String.valueOf(activity.remainingScoreTeam1));
		}
		
		// An out is shown only for scores that ScoreUtils.isCheckoutScore accepts; its text is
		// copied from the activity's outTextTeam1 or outTextTeam2 view rather than looked up here.
		if (activity.getActiveTeam() == activity.getTeamOne()) {
			if (ScoreUtils.isCheckoutScore(activity.remainingScoreTeam1)) {
				activity.yourOutText.setVisibility(View.VISIBLE);
				activity.yourOutText.setText(activity.outTextTeam1.getText());
			} else {
				activity.yourOutText.setVisibility(View.INVISIBLE);
			}
			
			if (ScoreUtils.isCheckoutScore(activity.remainingScoreTeam2)) {
				activity.theirOutText.setVisibility(View.VISIBLE);
				activity.theirOutText.setText(activity.outTextTeam2.getText());
			} else {
				activity.theirOutText.setVisibility(View.INVISIBLE);
			}
		}
		
		// Mirror of the block above with the sides swapped, for when team two is active.
		if (activity.getActiveTeam() == activity.getTeamTwo()) {
			if (ScoreUtils.isCheckoutScore(activity.remainingScoreTeam2)) {
				activity.yourOutText.setVisibility(View.VISIBLE);
				activity.yourOutText.setText(activity.outTextTeam2.getText());
			} else {
				activity.yourOutText.setVisibility(View.INVISIBLE);
			}
			
			if (ScoreUtils.isCheckoutScore(activity.remainingScoreTeam1)) {
				activity.theirOutText.setVisibility(View.VISIBLE);
				activity.theirOutText.setText(activity.outTextTeam1.getText());
			} else {
				activity.theirOutText.setVisibility(View.INVISIBLE);
			}
		}
		Logger.log("Got here too!");
		
		// Names and three-dart averages always describe each team's currently active player, whose
		// stats findPlayerStats supplies.
		activity.teamOneNameText.setText(activity.getTeamOne().getActivePlayer().getName() + ": ");
		activity.teamOne3DaText.setText(activity.findPlayerStats(activity.getTeamOne().getActivePlayer()).getThreeDartAverageString() + " (3da)");
		
		// Team two's labels are not filled in practice mode, matching the fields hidden when the
		// dialog was built.
		if (!activity.practiceMode) {
			activity.teamTwoNameText.setText(activity.getTeamTwo().getActivePlayer().getName() + ": ");
			activity.teamTwo3DaText.setText(activity.findPlayerStats(activity.getTeamTwo().getActivePlayer()).getThreeDartAverageString() + " (3da)");
		}
		Logger.log("Got here too too!");
		
		// Clearing the field before showing keeps a partly typed score from an earlier opening
		// from carrying over.
		activity.scoreEntryField.setText(null);
		activity.keypadDialog.show();
		
		// The help defaults to showing and is created after keypadDialog.show(), so it stacks on
		// the keypad; X01HelpOkListener clears the flag only on OK, so closing it any other way
		// lets it appear again next time.
		if (activity.getPreferences().getBoolean(
				"showOneOffX01Help", true)) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					activity);
			
			alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("X01 help")
				.setMessage(Html.fromHtml("<b>One touch score buttons:</b><br />If you press a one touch score button, your score is accepted instantly.<br /><br /><b>Entering scores:</b><br />&larr; Removes last entered number<br />- Accepts entered score<br /><br /><b>Don't commit score:</b><br />If you prefer, you can enter your scores one dart at a time or preview an out when checking this box. Your score won't be accepted until you deselect the checkbox but you'll be able to preview your deducted score and out if applicable.<br /><br />You can change the <b>one touch score</b> buttons from the main menu by pressing <b>Settings</b> > <b>X01 options</b>."))
				.setPositiveButton("OK", new X01HelpOkListener(this));
			
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
		
		SharedPreferences prefs = activity.getPreferences();
		// The count is read before being incremented, so helpShown is the number of openings
		// recorded before this one; commit writes the new value synchronously.
		int helpShown = prefs.getInt("x01KeyPadTimesShown", 0);
		boolean autoKeypad = prefs.getBoolean("autoKeyPadPref", true);
		
		SharedPreferences.Editor prefsEditor =
				PreferenceManager.getDefaultSharedPreferences(
				activity.getBaseContext()).edit();
		prefsEditor.putInt("x01KeyPadTimesShown", helpShown + 1);
		prefsEditor.commit();
		
		// The tip appears only when that earlier count is exactly 3 and automatic keypad opening
		// is on (default true); it can stack on top of the help dialog.
		if (helpShown == 3 && autoKeypad) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					activity);
			
			alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("Did you know?")
				.setMessage(Html.fromHtml("You can <b>disable</b> this keypad from <b>automatically showing</b>. From the main menu, press <b>Settings</b> > <b>X01 options</b> > deselect <b>Automatically show keypad</b>.<br /><br />To hide this keypad now, press the <b>back</b> button on your device."))
				.setPositiveButton("OK", new DismissKeypadTipListener(this));
			
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}
}

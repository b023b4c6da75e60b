/*
 * Runs a practice screen that counts a score down from 170, showing the remaining score, the darts
 * thrown and, when ScoreUtils accepts the score as a checkout, a suggested finish. Scores arrive
 * through a KeypadDialog. Its score and bust listeners, like the button listeners, receive this
 * activity and share its fields, including the history list and the inputLocked flag.
 * updateDisplay redraws from those fields. The keypad can also open by itself two seconds after
 * start while the autoKeyPadPref preference is on, which is its default.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import com.prilabex.dartsmaster2.CheckoutDatabase;
import com.prilabex.dartsmaster2.KeypadDefaults;
import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.dialog.KeypadDialog;
import com.prilabex.dartsmaster2.social.ScoreUtils;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;

import java.util.ArrayList;

public class Screen_PracticeMode_OneSeventy extends BaseActivity{

    private TextView dartsThrownText;
    private TextView scoreRemainingText;
    private TextView possibleCheckoutText;
    private Button viewScoresButton;
    private Button statisticsButton;
    Button enterScoreButton;
    private Button exitButton;
    private Button undoButton;

    private KeypadDialog keypad;

    /**
     * Starting score; updateDisplay shows it unchanged, so a fresh screen shows 170.
     */
    int remainingScore = 170;
    int dartsThrown = 0;
    int throwCount = 0;

    /**
     * Raw list of earlier entries; undo is enabled only while it is non-empty and inputLocked is
     * false.
     */
    ArrayList history = new ArrayList();
    boolean inputLocked = false;

    Player player;
    DatabaseAccess db;
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_practice_mode_oneseventy);

        db = new DatabaseAccess(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            player = db.getPlayerById(extras.getInt("playerId"));
        }

        bindViews();
        enterScoreButton.setOnClickListener(new OneSeventyEnterScoreListener(this));
        exitButton.setOnClickListener(new OneSeventyExitListener(this));
        viewScoresButton.setOnClickListener(new ViewScoresListener(this));
        undoButton.setOnClickListener(new OneSeventyUndoListener(this));
        statisticsButton.setOnClickListener(new OneSeventyStatisticsListener(this));

        setUpKeypad();
        // The preference defaults to true, so without a stored value the keypad opens on its own.
        if (prefs.getBoolean("autoKeyPadPref", true)){
            scheduleKeypad();
        }
        updateDisplay();
    }

    final void showKeypad() {
        // The delayed post can run after the activity has begun finishing or has been destroyed,
        // as on a rotation, and showing a dialog then would fail.
        if (!isFinishing() && !isDestroyed()) {
            keypad.show();
        }
    }

    /**
     * Builds the keypad once per activity with turn labels hidden and sound on; the same dialog is
     * reused by each show and dismissed in onDestroy.
     */
    private void setUpKeypad() {
        keypad = new KeypadDialog(this);
        keypad.setTurnLabelsVisible(false);
        keypad.setSoundOn(true);
        keypad.fillScreen();
        keypad.setCurrentPlayer(new KeypadDefaults());
        keypad.setBustListener(new OneSeventyBustListener(this));
        keypad.setScoreListener(new OneSeventyScoreListener(this));
    }

    final void scheduleKeypad() {
        // new Handler() binds to the calling thread's looper, here the main thread from onCreate,
        // and runs KeypadDelayRunnable 2000 ms later.
        new Handler().postDelayed(new KeypadDelayRunnable(this), 2000L);
    }

    private void bindViews() {
        dartsThrownText = (TextView)findViewById(R.id.tv_practicemode_oneseventy_dartsthrown);
        scoreRemainingText = (TextView)findViewById(R.id.tv_practicemode_oneseventy_scoreremaining);
        possibleCheckoutText = (TextView)findViewById(R.id.tv_practicemode_oneseventy_possiblecheckout);
        viewScoresButton = (Button)findViewById(R.id.btn_practicemode_oneseventy_viewscores);
        statisticsButton = (Button)findViewById(R.id.btn_practicemode_oneseventy_statistics);
        enterScoreButton = (Button)findViewById(R.id.btn_practicemode_oneseventy_enterscore);
        undoButton = (Button)findViewById(R.id.btn_practicemode_oneseventy_undo);
        exitButton = (Button)findViewById(R.id.btn_practicemode_oneseventy_exit);
    }

    /**
     * Redraws everything from fields, so callers can change remainingScore, dartsThrown, history
     * or inputLocked and then call this once.
     */
    final void updateDisplay() {
        scoreRemainingText.setText("" + remainingScore);
        dartsThrownText.setText("" + dartsThrown);
        undoButton.setEnabled(history.size() > 0 && !inputLocked);
        if (ScoreUtils.isCheckoutScore(remainingScore)) {
            // A CheckoutDatabase is opened and closed on every redraw that needs a suggestion, so
            // no connection stays open between redraws.
            CheckoutDatabase checkoutDatabase = new CheckoutDatabase(this);
            possibleCheckoutText.setText(checkoutDatabase.getSuggestedOut(remainingScore));
            checkoutDatabase.close();
        } else {
            possibleCheckoutText.setText("N/A");
        }
    }

    /**
     * Dismissing the keypad here keeps its window from outliving the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
        keypad.dismiss();
    }

}

/*
 * Full-screen keypad dialog where a player types a dart score or taps one of nine preset quick
 * scores. The constructor inflates the layout, reads the quick-score values from default shared
 * preferences, wires the buttons to the listener classes in this package, and loads the click
 * sound. Those listeners share state through package-visible fields: digit and delete keys edit
 * scoreInput, and the submit listener parses it into enteredScore. The submit listener then either
 * reports a bust for the current player or passes the score on and closes the dialog. Callers set
 * the player, the listeners and the sound flag through setters before showing it.
 */
package com.prilabex.dartsmaster2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.Selectable;

import java.util.ArrayList;

public class KeypadDialog extends Dialog {

    /**
     * Holds the loaded click sample; it is created once in initSounds.
     */
    private SoundPool soundPool;
    /**
     * Maps soundKey to the sample id returned by SoundPool.load.
     */
    private SparseIntArray soundIds;
    private Context context;
    /**
     * Per-dialog switch set by the caller; playKeySound also requires the "soundsPref" preference
     * to be on.
     */
    private boolean soundOn;
    /**
     * Player whose isSelectable check decides on submit whether a score is a bust; while null,
     * every score is accepted.
     */
    private Selectable currentPlayer;
    private LinearLayout leftContainer;
    private TextView yourScoreView;
    private TextView theirScoreView;
    private TextView playersNameView;
    private TextView yourTurnLabel;
    private SharedPreferences preferences;
    /**
     * Nine quick-score values in button order, filled by loadQuickScores and read by bindViews.
     */
    private ArrayList quickScores = new ArrayList();
    private int soundKey = 2;
    private int selectedIndex = -1;
    /**
     * Shared with the key, delete, quick-score and submit listeners, which all edit or read this
     * field.
     */
    EditText scoreInput;
    Button submitButton;
    /**
     * Written only by SubmitClickListener: the parsed score, or 0 for empty input or a bust.
     */
    int enteredScore;
    /**
     * Must be set before a score is accepted, because SubmitClickListener calls it without a null
     * check.
     */
    ScoreListener scoreListener;
    /**
     * Must be set before a bust can occur, because SubmitClickListener calls it without a null
     * check.
     */
    BustListener bustListener;

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * bindViews attaches them.
     */
    private View.OnClickListener keyListener = new KeyClickListener(this);
    private View.OnClickListener quickScoreListener = new QuickScoreClickListener(this);
    private View.OnClickListener submitListener = new SubmitClickListener(this);
    private View.OnClickListener deleteListener = new DeleteClickListener(this);

    public KeypadDialog(Context context) {
        super(context);
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The title feature has to be requested before setContentView; otherwise the window
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_x01_keypad_new);
        // Runs before bindViews because bindViews reads quickScores to label the quick-score
        // buttons.
        loadQuickScores();
        // Runs after setContentView, since findViewById can only find views in the inflated
        // layout.
        bindViews();
        initSounds();
    }

    public Selectable getCurrentPlayer() {
        return currentPlayer;
    }

    public boolean getSoundOn() {
        return soundOn;
    }

    public void fillScreen() {
        // Copies the current window attributes first, so only width and height change and the
        // other settings stay.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    public void setCurrentPlayer(Selectable player) {
        currentPlayer = player;
    }

    public void setBustListener(BustListener bustListener) {
        this.bustListener = bustListener;
    }

    public void setScoreListener(ScoreListener scoreListener) {
        this.scoreListener = scoreListener;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public void setTurnLabelsVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the labels' space, so the rest of the layout does not
        // shift when they are hidden.
        if (visible) {
            playersNameView.setVisibility(View.VISIBLE);
            yourTurnLabel.setVisibility(View.VISIBLE);
        } else {
            playersNameView.setVisibility(View.INVISIBLE);
            yourTurnLabel.setVisibility(View.INVISIBLE);
        }
    }

    private void initSounds() {
        // Allows up to four clicks to overlap on the music stream.
        soundPool = new SoundPool(4,
                android.media.AudioManager.STREAM_MUSIC, 100);
        soundIds = new SparseIntArray();
        soundIds.put(soundKey, soundPool.load(context, R.raw.keypad_click_1, 1));
    }

    final void playKeySound() {
        // Both switches must be on; the preference defaults to on when it was never saved.
        if (getSoundOn() && preferences.getBoolean("soundsPref", true)) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            float actVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Scales playback to the current music volume: for example, 7 of 15 gives about 0.47
            // on both channels.
            float volume = actVolume / maxVolume;
            soundPool.play(soundIds.get(soundKey), volume, volume, 1, 0, 1f);
        }
    }

    private void loadQuickScores() {
        // Each value is stored as a string and parsed; a stored value that is not a whole number
        // makes Integer.valueOf throw and the constructor fails. With no saved preference, slot 1
        // is 26.
        quickScores.add(Integer.valueOf(preferences.getString("quickScorePref1", "26")));
        quickScores.add(Integer.valueOf(preferences.getString("quickScorePref2", "41")));
        quickScores.add(Integer.valueOf(preferences.getString("quickScorePref3", "45")));
        quickScores.add(Integer.valueOf(preferences.getString("quickScorePref4", "59")));
        quickScores.add(Integer.valueOf(preferences.getString("quickScorePref5", "60")));
        quickScores.add(Integer.valueOf(preferences.getString("quickScorePref6", "97")));
        quickScores.add(Integer.valueOf(preferences.getString("quickScorePref7", "100")));
        quickScores.add(Integer.valueOf(preferences.getString("quickScorePref8", "140")));
        quickScores.add(Integer.valueOf(preferences.getString("quickScorePref9", "180")));
    }

    private void bindViews() {
        leftContainer = (LinearLayout) findViewById(R.id.ll_dialog_x01_keypad_container_left);
        Button key0 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key0);
        Button key1 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key1);
        Button key2 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key2);
        Button key3 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key3);
        Button key4 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key4);
        Button key5 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key5);
        Button key6 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key6);
        Button key7 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key7);
        Button key8 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key8);
        Button key9 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_key9);
        Button keyDelete = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_keydelete);
        submitButton = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_keysubmit);
        Button quickScore1 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_quickscore_1);
        Button quickScore2 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_quickscore_2);
        Button quickScore3 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_quickscore_3);
        Button quickScore4 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_quickscore_4);
        Button quickScore5 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_quickscore_5);
        Button quickScore6 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_quickscore_6);
        Button quickScore7 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_quickscore_7);
        Button quickScore8 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_quickscore_8);
        Button quickScore9 = (Button) findViewById(R.id.btn_keypad_container_tablelayoutcontainer_quickscore_9);
        yourScoreView = (TextView) findViewById(R.id.tv_keypad_yourscore);
        theirScoreView = (TextView) findViewById(R.id.tv_keypad_theirscore);
        playersNameView = (TextView) findViewById(R.id.tv_keypad_playersname);
        yourTurnLabel = (TextView) findViewById(R.id.tv_x01_keypad_yourturntothrowlabel);
        scoreInput = (EditText) findViewById(R.id.et_keypad_container_tablelayoutcontainer_scoreentered);
        // All ten digit keys share one listener, which reads the digit from the button's label.
        key0.setOnClickListener(keyListener);
        key1.setOnClickListener(keyListener);
        key2.setOnClickListener(keyListener);
        key3.setOnClickListener(keyListener);
        key4.setOnClickListener(keyListener);
        key5.setOnClickListener(keyListener);
        key6.setOnClickListener(keyListener);
        key7.setOnClickListener(keyListener);
        key8.setOnClickListener(keyListener);
        key9.setOnClickListener(keyListener);
        keyDelete.setOnClickListener(deleteListener);
        submitButton.setOnClickListener(submitListener);
        // The label is also the value submitted, because QuickScoreClickListener parses the button
        // text back into the score.
        quickScore1.setText(String.valueOf(quickScores.get(0)));
        quickScore2.setText(String.valueOf(quickScores.get(1)));
        quickScore3.setText(String.valueOf(quickScores.get(2)));
        quickScore4.setText(String.valueOf(quickScores.get(3)));
        quickScore5.setText(String.valueOf(quickScores.get(4)));
        quickScore6.setText(String.valueOf(quickScores.get(5)));
        quickScore7.setText(String.valueOf(quickScores.get(6)));
        quickScore8.setText(String.valueOf(quickScores.get(7)));
        quickScore9.setText(String.valueOf(quickScores.get(8)));
        quickScore1.setOnClickListener(quickScoreListener);
        quickScore2.setOnClickListener(quickScoreListener);
        quickScore3.setOnClickListener(quickScoreListener);
        quickScore4.setOnClickListener(quickScoreListener);
        quickScore5.setOnClickListener(quickScoreListener);
        quickScore6.setOnClickListener(quickScoreListener);
        quickScore7.setOnClickListener(quickScoreListener);
        quickScore8.setOnClickListener(quickScoreListener);
        quickScore9.setOnClickListener(quickScoreListener);
    }
}

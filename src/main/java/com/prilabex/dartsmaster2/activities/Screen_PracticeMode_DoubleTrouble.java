/*
 * Runs a doubles practice screen. It builds one double-ring throw for each non-ZERO segment, keeps
 * one of them current by index, and shows the selected player's stored attempts, hits and hit
 * rates for that segment. onCreate loads the player and preferences, binds views, builds the list,
 * wires the button listeners and then calls nextDouble, which picks an index and redraws through
 * updateDisplay. The listeners, the options menu and the stats lookups share the activity's
 * fields, chiefly currentIndex, missedCount and db. A help dialog appears only while a stored
 * preference flag is still unset or true.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.social.Dice;
import com.prilabex.dartsmaster2.stats.CheckoutStats;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.throwing.DartThrow;
import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.Segment;

import java.util.ArrayList;
import java.util.Iterator;

public class Screen_PracticeMode_DoubleTrouble extends BaseActivity {

    private TextView shotText;
    private TextView hitsText;
    private TextView attemptsText;
    private TextView hitsPercentText;
    private TextView highestPercentText;
    private TextView lowestPercentText;
    private Button skipButton;
    private Button doubleHitButton;
    private Button doubleMissedButton;
    private Button statisticsButton;
    private Button moreButton;

    /**
     * Opened in onCreate and closed in onDestroy; every stats lookup in updateDisplay goes through
     * it.
     */
    DatabaseAccess db;
    SharedPreferences prefs;
    /**
     * Stays null when the launching intent carries no extras, and is still passed as is to the
     * stats lookup.
     */
    Player player;
    /**
     * Raw list holding DartThrow objects; currentIndex and the select-double menu both index into
     * it, and currentDouble casts each entry back.
     */
    ArrayList doubles = new ArrayList();

    /**
     * Set by nextDouble in this class and read by currentDouble to choose the entry of doubles
     * that is shown.
     */
    int currentIndex = 0;
    /**
     * Reset to zero whenever nextDouble runs; a positive value is appended to the missed button's
     * label, so 2 gives "Double missed (2)".
     */
    int missedCount = 0;
    /**
     * Static, so one value is shared by every instance of this screen; it is the number of
     * recorded hits a segment needs before its highest and lowest averages are shown.
     */
    public static int requiredHits = 5;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_practice_mode_doubletrouble);

        db = new DatabaseAccess(this);
        prefs= PreferenceManager.getDefaultSharedPreferences(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            player = db.getPlayerById(extras.getInt("playerId"));
        }

        bindViews();
        // Must run before nextDouble, because picking an index reads doubles.size(), which is zero
        // for the initial empty list.
        doubles = buildDoubles();

        skipButton.setOnClickListener(new SkipListener(this));
        statisticsButton.setOnClickListener(new DoubleTroubleStatisticsListener(this));
        doubleHitButton.setOnClickListener(new DoubleTroubleHitListener(this));
        doubleMissedButton.setOnClickListener(new DoubleTroubleMissedListener(this));
        moreButton.setOnClickListener(new DoubleTroubleMoreListener(this));

        // Runs after bindViews and buildDoubles because updateDisplay writes to the bound views
        // and reads the current entry of doubles.
        nextDouble();

        // The flag defaults to true, so the dialog shows on first launch; the flag is then stored
        // as false with a synchronous commit so later launches skip the dialog.
        if (prefs.getBoolean("showOneOffDoubleTroubleHelpDialog", true)){
            showHelpDialog();
            // This local shadows the prefs field and is taken from the base context; the flag is
            // written through it.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("showOneOffDoubleTroubleHelpDialog", false);
            editor.commit();
        }
    }

    /**
     * Also called from the help menu item; the first-launch flag is cleared in onCreate, not here.
     */
    private void showHelpDialog() {
        final String helpStrOne =
                "Double Trouble is a great tool to help practice with your doubles, here's how it works:<br /><br />" +
                "A random double will be generated for you to hit. Use the buttons as explained below to keep" +
                " track of your progress.<br /><br /><br />" +
                "<b>Double hit</b> - When you hit the double, press this." +
                " You'll be asked if you hit the double in 1, 2 or 3 darts.<br /><br />" +
                "<b>Double missed</b> - For every 3 darts thrown at a double which miss, press this. Your attempts will be" +
                " incremented by 3.<br /><br />" +
                "<b>Skip</b> - Skip to another random double.<br /><br />" +
                "<b>Statistics</b> - View your double hit rate % in order of lowest to highest." +
                " This helps you understand which doubles you need to practice more!<br /><br />" +
                "Press the menu button on your device for more options such as selecting your own double and clearing" +
                " your statistics.";
        showDialog("Help", helpStrOne, new DoubleTroubleHelpDismissListener(this));
    }

    /**
     * Every view field used later is looked up here, so this must run after setContentView and
     * before any listener wiring or display update.
     */
    private void bindViews() {
        shotText = (TextView)findViewById(R.id.tv_practicemodes_doubletrouble_shot);
        attemptsText = (TextView)findViewById(R.id.tv_practicemodes_doubletrouble_attempts);
        hitsText = (TextView)findViewById(R.id.tv_practicemodes_doubletrouble_hits);
        hitsPercentText = (TextView)findViewById(R.id.tv_practicemodes_doubletrouble_hitspercent);
        highestPercentText = (TextView)findViewById(R.id.tv_practicemodes_doubletrouble_highestpercent);
        lowestPercentText = (TextView)findViewById(R.id.tv_practicemodes_doubletrouble_lowestpercent);
        skipButton = (Button)findViewById(R.id.btn_practicemodes_doubletrouble_skip);
        doubleHitButton = (Button)findViewById(R.id.btn_practicemodes_doubletrouble_doublehit);
        doubleMissedButton = (Button)findViewById(R.id.btn_practicemodes_doubletrouble_doublemissed);
        statisticsButton = (Button)findViewById(R.id.btn_practicemodes_doubletrouble_statistics);
        moreButton = (Button)findViewById(R.id.btn_practicemodes_doubletrouble_more);
    }

    /**
     * Clears the per-double miss counter before picking, so the missed label starts fresh for each
     * new double, then redraws.
     */
    final void nextDouble() {
        missedCount = 0;
        // pick a new random index into the list of doubles, based on the current one
        currentIndex = Dice.randomIndex(0, doubles.size(), currentIndex);
        updateDisplay();
    }

    /**
     * Walks Segment.values() in declaration order, skips ZERO and wraps each segment in a
     * double-ring DartThrow; the list order is also the order the select-double dialog shows.
     */
    private ArrayList buildDoubles() {
        ArrayList buildDoubles = new ArrayList();
        for (Segment e: Segment.values()) {
            if (e != Segment.ZERO) {
                buildDoubles.add(DartThrow.create(Ring.DOUBLE, e));
            }
        }
        return buildDoubles;
    }

    /**
     * Reads the stats row for the current double's segment and fills the six fields: with no row
     * it shows zeros, N/A and a white rate, otherwise the counts, the formatted rate and a colour
     * band.
     */
    final void updateDisplay() {
        DartThrow aCurrentDouble = currentDouble();
        shotText.setText(aCurrentDouble.getNumber().name());

        CheckoutStats segmentStats = db.getDoubleTroubleSegment(player, aCurrentDouble.getNumber());
        if (segmentStats == null) {
            attemptsText.setText("0");
            hitsText.setText("0");
            hitsPercentText.setText("N/A");
            hitsPercentText.setTextColor(Color.WHITE);
            highestPercentText.setText("N/A");
            lowestPercentText.setText("N/A");
        } else {
            double percentage = segmentStats.getPercentage();

            attemptsText.setText(String.valueOf(segmentStats.getAttempts()));
            hitsText.setText(String.valueOf(segmentStats.getSuccesses()));
            hitsPercentText.setText(segmentStats.getFormattedPercentage());

            // Highest and lowest appear only once successes reach requiredHits. For example, 3
            // successes with requiredHits 5 shows "2 more hits rqd" in both fields.
            if (segmentStats.getSuccesses() >= requiredHits) {
                Logger.log("Setting avg avgs");
                highestPercentText.setText(segmentStats.getFormattedHighestHitAverage());
                lowestPercentText.setText(segmentStats.getFormattedLowestHitAverage());
            } else {
                highestPercentText.setText(String.valueOf(requiredHits - segmentStats.getSuccesses()) + " more hits rqd");
                lowestPercentText.setText(String.valueOf(requiredHits - segmentStats.getSuccesses()) + " more hits rqd");
            }

            // Colour bands on the raw percentage are 10 or below red, above 10 and under 20
            // yellow, and 20 or more green; for example 15 gives yellow and exactly 20 gives
            // green.
            if (percentage <= 10) {
                hitsPercentText.setTextColor(Color.RED);
            } else if (percentage > 10 && percentage < 20) {
                hitsPercentText.setTextColor(Color.YELLOW);
            } else {
                hitsPercentText.setTextColor(Color.GREEN);
            }
        }

        // The label is reset before the count is appended, so repeated redraws do not stack counts
        // onto the text.
        doubleMissedButton.setText("Double missed");
        if (missedCount > 0) {
            doubleMissedButton.setText(doubleMissedButton.getText().toString() + " (" + missedCount + ")");
        }
    }

    /**
     * Casts the raw list entry at currentIndex; buildDoubles puts only DartThrow objects into the
     * list.
     */
    final DartThrow currentDouble() {
        return (DartThrow) doubles.get(currentIndex);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.doubletrouble, menu);
        return true;
    }

    /**
     * Returns true for the four items handled here and hands any other item to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.mnu_selectdoubletroubledouble:
            {
                // Labels are built in the same order as doubles, so a position picked in the
                // dialog is also an index into doubles.
                final CharSequence[] aSegments = new CharSequence[doubles.size()];
                int i = 0;
                // i counts positions alongside the iterator and advances once per element.
                for (Iterator i2 = doubles.iterator(); i2.hasNext(); ++i) {
                    aSegments[i] = ((DartThrow)i2.next()).describe();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Select double");
                builder.setItems(aSegments, new DoubleSelectListener(this));
                builder.create().show();
                handled = true;
            }
            break;
            case R.id.mnu_deletedoubletroublestats:
            {
                // The No button has a null listener, so it only closes the dialog; the reset is
                // left to ResetStatsConfirmListener.
                AlertDialog.Builder onClickListener = new AlertDialog.Builder(this);

                onClickListener
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Reset statistics?")
                        .setMessage("Are you sure you want to reset your statistics for this practice mode?")
                        .setPositiveButton("Yes", new ResetStatsConfirmListener(this) )
                        .setNegativeButton("No", null);

                onClickListener.create().show();
                handled = true;
            }
            break;
            case R.id.mnu_doubletroublehelp:
            {
                showHelpDialog();
                handled = true;
            }
            break;
            case R.id.mnu_quit:
                finish();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Closes the database after the base teardown, so no display update can use db after this
     * point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }

}

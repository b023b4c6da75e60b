/*
 * Shows a player's stored point-frenzy scores as a chart together with the figures
 * PointFrenzyStatistics derives from them, and takes new scores on a keypad. onCreate binds views,
 * sets up the keypad, loads the player from the intent, reads that player's scores into the scores
 * field and draws through updateGraph. The share buttons capture the header and the chart as one
 * bitmap for a ShareDialog. The options menu offers a statistics reset and quit.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilabex.dartsmaster2.KeypadDefaults;
import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.dialog.KeypadDialog;
import com.prilabex.dartsmaster2.dialog.ShareDialog;
import com.prilabex.dartsmaster2.social.BitmapUtils;
import com.prilabex.dartsmaster2.social.StatsCharts;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;

import java.util.ArrayList;

import org.achartengine.GraphicalView;
import org.brickred.socialauth.android.SocialAuthAdapter;

public class Screen_PracticeMode_PointFrenzy extends BaseActivity {
    Player player;
    /**
     * Raw list that loadScores replaces wholesale; updateGraph reads it for both the chart and the
     * statistics.
     */
    ArrayList scores = new ArrayList();
    DatabaseAccess db;

    private KeypadDialog keypad;
    /**
     * Created with the instance, before onCreate runs, and attached to both share buttons, so one
     * listener object serves both.
     */
    View.OnClickListener shareListener = new PointFrenzyShareListener(this);
    private LinearLayout graphPlaceholder;
    private TextView threeDartAvgText;
    private TextView oneHundredsText;
    private TextView oneFortiesText;
    private TextView oneEightiesText;
    private Button enterScoreButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_pointfrenzy);

        db = new DatabaseAccess(this);
        bindViews();
        setUpKeypad();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // player stays null without extras and is passed as is to getPointFrenzyScores.
            player = db.getPlayerById(extras.getInt("playerId"));
        }

        // Needs player to be set, so the extras lookup must come first; updateGraph then draws
        // from the loaded list.
        loadScores();
        updateGraph();
        enterScoreButton.setOnClickListener(new PointFrenzyEnterScoreListener(this));
    }

    private void loadScores() {
        scores = db.getPointFrenzyScores(player);
    }

    /**
     * Skips showing while the activity is finishing, when a dialog should not be attached.
     */
    final void showKeypad() {
        if (!isFinishing()) {
            keypad.show();
        }
    }

    private void setUpKeypad() {
        keypad = new KeypadDialog(this);
        keypad.setTurnLabelsVisible(false);
        keypad.setSoundOn(true);
        keypad.fillScreen();
        keypad.setCurrentPlayer(new KeypadDefaults());
        keypad.setBustListener(new PointFrenzyBustListener(this));
        keypad.setScoreListener(new PointFrenzyScoreListener(this));
    }

    /**
     * Rebuilds the chart from scores on each call; when the chart builder yields null, the
     * placeholder and the four statistic fields keep their previous contents.
     */
    final void updateGraph() {
        StatsCharts charts = new StatsCharts(this);
        GraphicalView graph = charts.buildPointFrenzyChart(scores).close();
        if (graph != null) {
            // Old chart views are removed first so that repeated calls show one chart instead of
            // stacking them.
            graphPlaceholder.removeAllViews();
            graphPlaceholder.addView(graph, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

            // The third argument is three per stored score, so 4 scores pass 12.
            PointFrenzyStatistics pointFrenzyStatistics = new PointFrenzyStatistics(this, scores, scores.size() * 3);
            oneHundredsText.setText(String.valueOf(pointFrenzyStatistics.getOneHundreds()));
            oneFortiesText.setText(String.valueOf(pointFrenzyStatistics.getOneForties()));
            oneEightiesText.setText(String.valueOf(pointFrenzyStatistics.getOneEighties()));
            threeDartAvgText.setText(String.valueOf(pointFrenzyStatistics.getThreeDartAverage()));
        }
    }

    private void bindViews() {
        enterScoreButton = (Button)findViewById(R.id.btn_screen_pointfrenzy_enterscore);
        graphPlaceholder = (LinearLayout)findViewById(R.id.ll_screen_pointfrenzy_graphplaceholder);
        threeDartAvgText = (TextView)findViewById(R.id.tv_pointfrenzy_threedartavg);
        oneHundredsText = (TextView)findViewById(R.id.tv_pointfrenzy_onehundreds);
        oneFortiesText = (TextView)findViewById(R.id.tv_pointfrenzy_oneforties);
        oneEightiesText = (TextView)findViewById(R.id.tv_pointfrenzy_oneeighties);

        final Button fbShare = (Button)findViewById(R.id.btn_screen_pointfrenzy_facebook);
        final Button twShare = (Button)findViewById(R.id.btn_screen_pointfrenzy_twitter);
        fbShare.setOnClickListener(shareListener);
        twShare.setOnClickListener(shareListener);
    }

    /**
     * Captures the header layout and the graph placeholder as bitmaps, joins them with
     * BitmapUtils.combine and hands the result to a ShareDialog for the chosen provider.
     */
    public void share(SocialAuthAdapter.Provider provider) {
        LinearLayout header = (LinearLayout)findViewById(R.id.header);
        Bitmap headerBitmap = BitmapUtils.capture(header);
        Bitmap bitmap = BitmapUtils.capture(graphPlaceholder);
        bitmap = BitmapUtils.combine(headerBitmap, bitmap);
        new ShareDialog(this, provider, bitmap).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.pointfrenzy, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so the reset and quit items report the event as handled; only other items
        // take the base class's answer.
        boolean consumed = true;
        switch (item.getItemId()) {
            case R.id.mnu_deletepointfrenzy:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Reset statistics?")
                        .setMessage("Are you sure you want to reset your statistics for this practice mode?")
                        .setPositiveButton("Yes", new PointFrenzyResetListener(this))
                        .setNegativeButton("No", null);
                builder.create().show();
                break;
            case R.id.mnu_quit:
                finish();
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }
}

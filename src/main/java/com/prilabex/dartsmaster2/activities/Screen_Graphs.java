/*
 * Builds the requested chart from a StatsCharts instance set up with both grids and panning. The
 * chart view is added to fill the container, and both share buttons get a single
 * GraphsClickListener that calls back into shareChart. chartContainer is kept as a field because
 * sharing captures it later as a bitmap.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.dialog.ShareDialog;
import com.prilabex.dartsmaster2.social.BitmapUtils;
import com.prilabex.dartsmaster2.social.StatsCharts;

import org.brickred.socialauth.android.SocialAuthAdapter;

/**
 * Shows one statistics chart at full size, with buttons that share a picture of it. The extra
 * "id" is a player's or a team's id; "graphType" tells which, and which chart.
 */
public class Screen_Graphs extends Activity
{
    LinearLayout chartContainer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_graphs);

        // -1 when the extra is missing; the chart methods receive the value as it is.
        int id = getIntent().getIntExtra("id", -1);
        GraphType graphType = (GraphType)getIntent().getSerializableExtra("graphType");

        StatsCharts charts = new StatsCharts(this);
        charts.setShowXGrid(true);
        charts.setShowYGrid(true);
        charts.setPanEnabled(true);
        // A graph type with no case here calls no create method, yet the chart view is still added
        // below.
        switch (graphType)
        {
            case X01PlayerHighScoresGraph:
                charts.createPlayerHighScoresChart(id);
                break;
            case X01TeamHighScoresGraph:
                charts.createTeamHighScoresChart(id);
                break;
            case X01PlayerAveragesOverDatePeriod:
                charts.createPlayerAveragesChart(id);
                break;
            case X01TeamAveragesOverDatePeriod:
                charts.createTeamAveragesChart(id);
                break;
        }

        chartContainer = (LinearLayout)findViewById(R.id.ll_screen_graph_container);
        // The view is taken and added before close is called on charts.
        chartContainer.addView(charts.getChartView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        charts.close();

        GraphsClickListener shareListener = new GraphsClickListener(this);
        findViewById(R.id.btn_screen_graph_twitter).setOnClickListener(shareListener);
        findViewById(R.id.btn_screen_graph_facebook).setOnClickListener(shareListener);
    }

    /**
     * Shares a picture of the chart through the chosen provider.
     */
    void shareChart(SocialAuthAdapter.Provider provider)
    {
        // The bitmap is captured when a share button is tapped, not when the chart is built.
        new ShareDialog(this, provider, BitmapUtils.capture(chartContainer)).show();
    }
}

/*
 * Builds the statistics page for one player or team in one game mode. newInstance stores a
 * parcelable data object in the fragment arguments, and onCreate reads it back. onCreateView then
 * picks a builder by game mode and display mode, and puts that builder's view into the layout's
 * scroll view. The table builders read a summary through DatabaseAccess and lay it out with
 * TableViewFactory. The graph builders use GraphLayoutFactory and StatsCharts, and attach
 * GraphLaunchListener handlers that open the full graph screen.
 */
package com.prilabex.dartsmaster2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.prilabex.dartsmaster2.activities.GraphType;
import com.prilabex.dartsmaster2.social.DisplayUtils;
import com.prilabex.dartsmaster2.social.StatsCharts;
import com.prilabex.dartsmaster2.stats.AverageStats;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.stats.PlayerStats;

import java.text.DecimalFormat;

public class StatisticsFragment extends Fragment {

    /**
     * Shared by every builder. "#.##" prints at most two decimals and drops trailing zeros, so
     * 45.678 shows as "45.68" and 50.0 shows as "50".
     */
    DecimalFormat df = new DecimalFormat( "#.##" );
    // These definitions will come from the calling class
    private StatisticsFragmentDataObject statisticsData;

    /**
     * Returns a new instance of this fragment for the given statistics data
     */
    public static StatisticsFragment newInstance( StatisticsFragmentDataObject statisticsFragmentDataObject ) {
        StatisticsFragment fragment = new StatisticsFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreate. If the Bundle holds nothing under it,
        // getParcelable returns null and the help layout is shown instead.
        args.putParcelable( "statisticDataObject", statisticsFragmentDataObject );
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Runs before onCreateView, so statisticsData is set by the time the views are built. It
        // is null when the arguments carry no object under this key.
        statisticsData = (StatisticsFragmentDataObject) getArguments().getParcelable( "statisticDataObject" );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        ScrollView scrollView;
        // The data layout is inflated up front. Its sv_container scroll view is used only in the
        // else branch; when there is no data, the inflated layout is thrown away.
        View rootView = inflater.inflate( R.layout.screen_statistics_fragment_data, container, false );
        if ( statisticsData == null ) {
            // Without statistics data, the help screen replaces the data layout entirely and
            // nothing is read from the database.
            rootView = inflater.inflate( R.layout.screen_statistics_help, container, false );
        } else {
            scrollView = (ScrollView) rootView.findViewById( R.id.sv_container );
            // Each case adds exactly one child, since a ScrollView holds a single direct child. A
            // game mode not listed here leaves the scroll view empty.
            switch ( statisticsData.getGameMode() ) {
                case CLASSIC:
                    // Any display mode other than STATISTICS falls to the graph layout of the same
                    // game mode. The other two cases follow the same rule.
                    if ( statisticsData.getDisplayMode() == DisplayMode.STATISTICS ) {
                        scrollView.addView( createX01Layout( statisticsData.getTeamOrPlayer() ) );
                    } else {
                        scrollView.addView( createX01GraphLayout( statisticsData.getTeamOrPlayer() ) );
                    }
                    break;
                case CRICKET:
                    if ( statisticsData.getDisplayMode() == DisplayMode.STATISTICS ) {
                        scrollView.addView( createCricketLayout( statisticsData.getTeamOrPlayer() ) );
                    } else {
                        scrollView.addView( createCricketGraphLayout( statisticsData.getTeamOrPlayer() ) );
                    }
                    break;
                case ROUNDTHECLOCK:
                    if ( statisticsData.getDisplayMode() == DisplayMode.STATISTICS ) {
                        scrollView.addView( createRoundTheClockLayout( statisticsData.getTeamOrPlayer() ) );
                    } else {
                        scrollView.addView( createRoundTheClockGraphLayout( statisticsData.getTeamOrPlayer() ) );
                    }
                    break;
            }
        }
        return rootView;
    }

    /* X01 layout for statistics */

    private LinearLayout createX01Layout( TeamOrPlayerBase teamOrPlayer ) {
        // Opened here and closed just before the return. Every number shown below comes from the
        // single summary object s fetched from it.
        DatabaseAccess data = new DatabaseAccess( getActivity() );
        PlayerStats s;
        TableRow row;
        // Supplies the tables, rows, spacers and text views used below, as well as the header
        // table and form guide at the top of the page.
        TableViewFactory tf = new TableViewFactory( this,
                                                    getActivity() );
        TextView tv, tvg;

        LinearLayout ll = new LinearLayout( getActivity() );
        ll.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
        ll.setOrientation( LinearLayout.VERTICAL );

        // Add header table to stats screen
        ll.addView( tf.createHeaderTable( teamOrPlayer, GameMode.CLASSIC ) );

        // Add form guide
        ll.addView( tf.createFormGuide( teamOrPlayer, GameMode.CLASSIC ) );

        // Add high scores table
        TableLayout t = tf.createTable();

        // Do header
        row = tf.createRow();
        tv = tf.createTextView( "High scores", true );
        tv.setTypeface( tv.getTypeface(), Typeface.ITALIC );
        tv.setPadding( 0, 0, 0, DisplayUtils.dpToPx( getActivity(), 5 ) );
        row.addView( tv );

        // The cast holds because adding tv to a TableRow gives it TableRow.LayoutParams. For that
        // reason the span is set only after row.addView.
        TableRow.LayoutParams lp = (TableRow.LayoutParams)tv.getLayoutParams();
        // Stretches the title over the six columns of the descriptor and data rows below it.
        lp.span = 6;
        tv.setLayoutParams( lp );
        t.addView( row );

        // Add spacer
        t.addView( tf.createSpacer() );

        // Create descriptor row
        row = tf.createRow();
        row.addView( tf.createTextView( "100s", true ) );
        row.addView( tf.createTextView( "140s", true ) );
        row.addView( tf.createTextView( "180s", true ) );
        row.addView( tf.createTextView( "Highest score", true ) );
        row.addView( tf.createTextView( "Highest out", true ) );
        row.addView( tf.createTextView( "Min dart leg", true ) );
        t.addView( row );

        // Create data row
        if ( teamOrPlayer instanceof Player ) {
            // Players and teams are summarised by separate queries. Any base that is not a Player
            // is cast to Team.
            s = data.getPlayerX01Summary( (Player)teamOrPlayer );
        } else {
            s = data.getTeamX01Summary( (Team)teamOrPlayer );
        }
        row = tf.createRow();
        row.addView( tf.createValueTextView( String.valueOf( s.getHundreds() ) ) );
        row.addView( tf.createValueTextView( String.valueOf( s.getOneForties() ) ) );
        row.addView( tf.createValueTextView( String.valueOf( s.getOneEighties() ) ) );
        row.addView( tf.createValueTextView( String.valueOf( s.getHighestScore() ) ) );
        row.addView( tf.createValueTextView( String.valueOf( s.getHighestOut() ) ) );
        // A minimum dart leg of -1 is shown as "N/A" rather than as a number. Any other value is
        // printed as is.
        if ( s.getMinDartLeg() == -1 ) {
            row.addView( tf.createValueTextView( "N/A" ) );
        } else {
            row.addView( tf.createValueTextView( String.valueOf( s.getMinDartLeg() ) ) );
        }
        t.addView( row );
        ll.addView( t );

        // Add averages table
        t = tf.createTable();
        row = tf.createRow();
        tv = tf.createTextView( "Overall averages", true );
        tv.setTypeface( tv.getTypeface(), Typeface.ITALIC );
        tv.setPadding( 0, 0, 0, DisplayUtils.dpToPx( getActivity(), 5 ) );
        row.addView( tv );

        lp = (TableRow.LayoutParams)tv.getLayoutParams();
        // This table has four columns: a label, then min, max and avg. Its title spans the first
        // three.
        lp.span = 3;
        tv.setLayoutParams( lp );
        t.addView( row );

        // Add spacer
        t.addView( tf.createSpacer() );

        // Add min/max/avg header row
        row = tf.createRow();
        tv = tf.createTextView( "Min", true );
        tvg = tf.createTextView( "Max", true );
        TextView tvm = tf.createTextView( "Avg", true );
        // Explicit column indexes 1 to 3 leave column 0 empty above the row labels. This lines the
        // Min, Max and Avg headings up with the values beneath them.
        tv.setLayoutParams( new TableRow.LayoutParams( 1 ) );
        tvg.setLayoutParams( new TableRow.LayoutParams( 2 ) );
        tvm.setLayoutParams( new TableRow.LayoutParams( 3 ) );
        row.addView( tv );
        row.addView( tvg );
        row.addView( tvm );
        t.addView( row );

        // Three dart average results
        row = tf.createRow();
        tv = tf.createTextView( "Three dart avg", true );
        // tvg holds the minimum, tvm the maximum and tva the overall average. They are placed in
        // columns 1, 2 and 3 to match the heading row, with the label in column 0.
        tvg = tf.createValueTextView( df.format( s.getMinThreeDartAverage() ) );
        tvm = tf.createValueTextView( df.format( s.getMaxThreeDartAverage() ) );
        TextView tva = tf.createValueTextView( df.format( s.getThreeDartAverage() ) );
        tv.setLayoutParams( new TableRow.LayoutParams( 0 ) );
        tvg.setLayoutParams( new TableRow.LayoutParams( 1 ) );
        tvm.setLayoutParams( new TableRow.LayoutParams( 2 ) );
        tva.setLayoutParams( new TableRow.LayoutParams( 3 ) );
        row.addView( tv );
        row.addView( tvg );
        row.addView( tvm );
        row.addView( tva );
        t.addView( row );

        // Checkout average row
        row = tf.createRow();
        tv = tf.createTextView( "Checkout avg", true );
        // Same four-column placement as the three dart row: label in column 0, then min, max and
        // average.
        tvg = tf.createValueTextView( df.format( s.getMinCheckoutAverage() ) );
        tvm = tf.createValueTextView( df.format( s.getMaxCheckoutAverage() ) );
        tva = tf.createValueTextView( df.format( s.getCheckoutAverage() ) );
        tv.setLayoutParams( new TableRow.LayoutParams( 0 ) );
        tvg.setLayoutParams( new TableRow.LayoutParams( 1 ) );
        tvm.setLayoutParams( new TableRow.LayoutParams( 2 ) );
        tva.setLayoutParams( new TableRow.LayoutParams( 3 ) );
        row.addView( tv );
        row.addView( tvg );
        row.addView( tvm );
        row.addView( tva );
        t.addView( row );
        ll.addView( t );

        // Add sets/legs table
        TableLayout table1 = tf.createTable();
        row = tf.createRow();
        tv = tf.createTextView( "Sets/legs won/lost", true );
        tv.setTypeface( tv.getTypeface(), Typeface.ITALIC );
        tv.setPadding( 0, 0, 0, DisplayUtils.dpToPx( getActivity(), 5 ) );
        row.addView( tv );

        TableRow.LayoutParams lp1 = (TableRow.LayoutParams)tv.getLayoutParams();
        // A span of 6 matches the six descriptor columns: sets played, won and win percentage,
        // then the same three for legs.
        lp1.span = 6;
        tv.setLayoutParams( lp1 );
        table1.addView( row );

        // Add spacer
        table1.addView( tf.createSpacer() );

        // Create descriptor row
        row = tf.createRow();
        row.addView( tf.createTextView( "Sets pld", true ) );
        row.addView( tf.createTextView( "Sets won", true ) );
        row.addView( tf.createTextView( "Sets win %", true ) );
        row.addView( tf.createTextView( "Legs pld", true ) );
        row.addView( tf.createTextView( "Legs won", true ) );
        row.addView( tf.createTextView( "Legs win %", true ) );
        table1.addView( row );

        // Create data row
        row = tf.createRow();
        row.addView( tf.createValueTextView( String.valueOf( s.getSetsPlayed() ) ) );
        row.addView( tf.createValueTextView( String.valueOf( s.getSetsWon() ) ) );
        // Percentages go through df while counts use String.valueOf. So a rate of 66.666 shows as
        // "66.67", but a count of 12 stays "12".
        row.addView( tf.createValueTextView( df.format( s.getSetsWonPercent() ) ) );
        row.addView( tf.createValueTextView( String.valueOf( s.getLegsPlayed() ) ) );
        row.addView( tf.createValueTextView( String.valueOf( s.getLegsWon() ) ) );
        row.addView( tf.createValueTextView( df.format( s.getLegsWonPercent() ) ) );
        table1.addView( row );
        ll.addView( table1 );

        // Closed once every value has been read from s and placed in a text view. Nothing after
        // this line uses data.
        data.close();
        return ll;
    }

    /* X01 graph for statistics */
    private LinearLayout createX01GraphLayout( TeamOrPlayerBase teamOrPlayer ) {
        // Builds the container, chart rows and form guide for the graph page.
        GraphLayoutFactory glf = new GraphLayoutFactory( this, getActivity() );
        StatsCharts charts = new StatsCharts( getActivity() );
        // These chart settings are made before either chart is created from charts.
        charts.setShowYGrid( false );
        charts.setShowXGrid( false );
        charts.setPanEnabled( true );

        // Container for the form guide and the two chart rows
        LinearLayout llTable = glf.createContainer();

        LinearLayout lineLayout1 = glf.createChartRow();
        // Create first chart
        org.achartengine.GraphicalView highscores;
        if ( teamOrPlayer instanceof Player ) {
            // Charts are built from the id alone, using the player or team variant according to
            // the runtime type of teamOrPlayer.
            highscores = charts.createPlayerHighScoresChart( teamOrPlayer.getId() ).getChartView();
        } else {
            highscores = charts.createTeamHighScoresChart( teamOrPlayer.getId() ).getChartView();
        }
        // A zero width with weight 95 makes the chart's width come from the row's leftover space.
        // That leftover is what remains after unweighted children, such as the expand icon added
        // later.
        highscores.setLayoutParams( new LinearLayout.LayoutParams( 0, ViewGroup.LayoutParams.MATCH_PARENT, 95f ) );
        lineLayout1.addView( highscores );

        LinearLayout lineLayout2 = glf.createChartRow();
        // Create second chart
        org.achartengine.GraphicalView averages;
        if ( teamOrPlayer instanceof Player ) {
            averages = charts.createPlayerAveragesChart( teamOrPlayer.getId() ).getChartView();
        } else {
            averages = charts.createTeamAveragesChart( teamOrPlayer.getId() ).getChartView();
        }
        averages.setLayoutParams( new LinearLayout.LayoutParams( 0, ViewGroup.LayoutParams.MATCH_PARENT, 95f ) );
        lineLayout2.addView( averages );

        // Add expansion buttons to the statistics graphs
        ImageView iv = new ImageView( getActivity() );
        // Added after the chart, so the icon sits after the averages chart in lineLayout2. iv1
        // does the same for the high scores chart in lineLayout1.
        iv.setBackgroundResource( R.drawable.expand );
        lineLayout2.addView( iv );

        ImageView iv1 = new ImageView( getActivity() );
        iv1.setBackgroundResource( R.drawable.expand );
        lineLayout1.addView( iv1 );

        // Add onClick listeners
        iv1.setOnClickListener( new GraphLaunchListener( this,
                                                         teamOrPlayer,
                                                         GameMode.CLASSIC,
                                                         teamOrPlayer instanceof Player ? GraphType.X01PlayerHighScoresGraph : GraphType.X01TeamHighScoresGraph ) );
        // iv, in the averages row, opens the averages-over-a-date-period graph, while iv1 above
        // opens the high scores graph. Both choose the player or team GraphType from the type of
        // teamOrPlayer.
        iv.setOnClickListener( new GraphLaunchListener( this,
                                                        teamOrPlayer,
                                                        GameMode.CLASSIC,
                                                        teamOrPlayer instanceof Player ? GraphType.X01PlayerAveragesOverDatePeriod : GraphType.X01TeamAveragesOverDatePeriod ) );

        // Add form guide
        llTable.addView( glf.createFormGuide( teamOrPlayer, GameMode.CLASSIC ) );

        // Add high scores chart
        llTable.addView( lineLayout1 );

        // Add averages chart
        llTable.addView( lineLayout2 );

        // Closed only after both chart views have been taken from it and placed in their rows.
        charts.close();
        return llTable;
    }

    private LinearLayout createCricketLayout( TeamOrPlayerBase teamOrPlayer ) {
        TableViewFactory tf = new TableViewFactory( this,
                                                    getActivity() );
        TableRow row;
        TextView tv;
        // Opened here and closed after the summary row has been built, just before the method
        // returns.
        DatabaseAccess data = new DatabaseAccess( getActivity() );
        AverageStats s;

        LinearLayout llTable = new LinearLayout( getActivity() );
        llTable.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
        llTable.setOrientation( LinearLayout.VERTICAL );

        // Same header table and form guide pattern as the X01 layout, with GameMode.CRICKET passed
        // to both.
        llTable.addView( tf.createHeaderTable( teamOrPlayer, GameMode.CRICKET ) );

        // Add form guide
        llTable.addView( tf.createFormGuide( teamOrPlayer, GameMode.CRICKET ) );

        // Add overall stats table
        TableLayout ll = tf.createTable();
        row = tf.createRow();
        tv = tf.createTextView( "Cricket statistics", true );
        tv.setTypeface( tv.getTypeface(), Typeface.ITALIC );
        tv.setPadding( 0, 0, 0, DisplayUtils.dpToPx( getActivity(), 5 ) );
        row.addView( tv );

        TableRow.LayoutParams lp1 = (TableRow.LayoutParams)tv.getLayoutParams();
        // Spans the six columns below: the MPR average and the counts of five to nine marks.
        lp1.span = 6;
        tv.setLayoutParams( lp1 );
        ll.addView( row );

        // Add spacer
        ll.addView( tf.createSpacer() );

        // Create descriptor row
        row = tf.createRow();
        row.addView( tf.createTextView( "MPR avg", true ) );
        row.addView( tf.createTextView( "5 marks", true ) );
        row.addView( tf.createTextView( "6 marks", true ) );
        row.addView( tf.createTextView( "7 marks", true ) );
        row.addView( tf.createTextView( "8 marks", true ) );
        row.addView( tf.createTextView( "9 marks", true ) );
        ll.addView( row );

        // Create data row
        if ( teamOrPlayer instanceof Player ) {
            // Players and teams again use separate queries. Any non-Player base is cast to Team.
            s = data.getPlayerCricketSummary( (Player)teamOrPlayer );
        } else {
            s = data.getTeamCricketSummary( (Team)teamOrPlayer );
        }
        row = tf.createRow();
        // Only the MPR average goes through df, giving up to two decimals. The mark counts are
        // printed with String.valueOf.
        row.addView( tf.createValueTextView( df.format( s.getMprAverage() ) ) );
        row.addView( tf.createValueTextView( String.valueOf( s.getFiveMarks() ) ) );
        row.addView( tf.createValueTextView( String.valueOf( s.getSixMarks() ) ) );
        row.addView( tf.createValueTextView( String.valueOf( s.getSevenMarks() ) ) );
        row.addView( tf.createValueTextView( String.valueOf( s.getEightMarks() ) ) );
        row.addView( tf.createValueTextView( String.valueOf( s.getNineMarks() ) ) );
        ll.addView( row );

        llTable.addView( ll );
        // The database is closed after the only summary read. The row views keep their text.
        data.close();
        return llTable;
    }

    private LinearLayout createCricketGraphLayout( TeamOrPlayerBase teamOrPlayer ) {
        GraphLayoutFactory glf = new GraphLayoutFactory( this, getActivity() );
        // In graph mode, cricket shows only the form guide, with no charts or expand icons.
        return glf.createFormGuide( teamOrPlayer, GameMode.CRICKET );
    }

    private LinearLayout createRoundTheClockLayout( TeamOrPlayerBase teamOrPlayer ) {
        TableViewFactory tf = new TableViewFactory( this,
                                                    getActivity() );
        LinearLayout llTable = new LinearLayout( getActivity() );
        llTable.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
        llTable.setOrientation( LinearLayout.VERTICAL );

        // Round the clock has no summary table, only the header and the form guide. No
        // DatabaseAccess is opened in this method.
        llTable.addView( tf.createHeaderTable( teamOrPlayer, GameMode.ROUNDTHECLOCK ) );

        // Add form guide
        llTable.addView( tf.createFormGuide( teamOrPlayer, GameMode.ROUNDTHECLOCK ) );

        return llTable;
    }

    private LinearLayout createRoundTheClockGraphLayout( TeamOrPlayerBase teamOrPlayer ) {
        GraphLayoutFactory glf = new GraphLayoutFactory( this, getActivity() );
        // As with cricket, the graph mode view is just the form guide from GraphLayoutFactory,
        // returned directly as the scroll view's child.
        return glf.createFormGuide( teamOrPlayer, GameMode.ROUNDTHECLOCK );
    }
}

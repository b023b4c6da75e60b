/*
 * Builds chart views from statistics. The create methods read per-match X01 rows from a
 * DatabaseAccess opened on first use and turn chosen columns into series. buildPointFrenzyChart
 * instead charts scores passed in by the caller. Every chart starts in createChart, which applies
 * the grid and pan settings current at that moment, so setters must be called before building.
 * Only close releases the database, and only if a create method opened it.
 */
package com.prilabex.dartsmaster2.social;

import android.content.Context;
import android.graphics.Color;

import com.prilabex.dartsmaster2.ParticipantKind;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;

import org.achartengine.GraphicalView;

import java.util.ArrayList;

/**
 * Builds the statistics charts. Each create/build call makes a new chart, which getChartView
 * returns; close releases the database and returns the last chart.
 */
public class StatsCharts
{
	private final Context context;
	/**
	 * Null until the first database-backed chart; once opened it is reused by later charts.
	 */
	private DatabaseAccess database;
	private boolean showXGrid = true;
	private boolean showYGrid = true;
	private boolean panEnabled = false;
	private GraphicalView chartView;

	public StatsCharts(Context context)
	{
		this.context = context;
	}

	public void setShowXGrid(boolean showXGrid)
	{
		this.showXGrid = showXGrid;
	}

	public void setShowYGrid(boolean showYGrid)
	{
		this.showYGrid = showYGrid;
	}

	public void setPanEnabled(boolean panEnabled)
	{
		this.panEnabled = panEnabled;
	}

	public StatsCharts createPlayerHighScoresChart(int playerId)
	{
		return createHighScoresChart(ParticipantKind.PLAYER, playerId);
	}

	public StatsCharts createTeamHighScoresChart(int teamId)
	{
		return createHighScoresChart(ParticipantKind.TEAM, teamId);
	}

	public StatsCharts createPlayerAveragesChart(int playerId)
	{
		return createAveragesChart(ParticipantKind.PLAYER, playerId);
	}

	public StatsCharts createTeamAveragesChart(int teamId)
	{
		return createAveragesChart(ParticipantKind.TEAM, teamId);
	}

	/**
	 * Chart of the Point Frenzy visit scores in the order they were thrown; empty when there are none
	 */
	public StatsCharts buildPointFrenzyChart(ArrayList scores)
	{
		double[] values = new double[scores.size()];
		for (int i = 0; i < values.length; i++)
		{
			// Each element must be an Integer; a null throws NullPointerException and any other
			// type throws ClassCastException.
			values[i] = (Integer) scores.get(i);
		}
		createChart().addSeries("Scores", values, Color.CYAN);

		return this;
	}

	/**
	 * The chart last built
	 */
	public GraphicalView getChartView()
	{
		return chartView;
	}

	/**
	 * Closes the database and returns the chart last built
	 */
	public GraphicalView close()
	{
		if (database != null)
		{
			database.close();
		}
		return chartView;
	}

	/**
	 * 100+, 140+ and 180 counts per X01 match, oldest first
	 */
	private StatsCharts createHighScoresChart(ParticipantKind kind, int id)
	{
		// Each row is one match; columns 2, 3 and 4 hold the counts named by the series labels
		// below.
		ArrayList<double[]> matches = getDatabase().getX01MatchSeries(kind, id);
		GraphicalView chart = createChart();
		chart.addSeries("100+", column(matches, 2), Color.CYAN);
		chart.addSeries("140+", column(matches, 3), Color.YELLOW);
		chart.addSeries("180", column(matches, 4), Color.RED);

		return this;
	}

	/**
	 * Three dart average per X01 match, oldest first
	 */
	private StatsCharts createAveragesChart(ParticipantKind kind, int id)
	{
		// Column 0 of the same rows holds the average.
		createChart().addSeries("3 dart average", column(getDatabase().getX01MatchSeries(kind, id), 0), Color.GREEN);

		return this;
	}

	private GraphicalView createChart()
	{
		// Replaces the previous view, so getChartView and close return only the newest chart.
		chartView = new GraphicalView(context);
		chartView.setShowGrid(showXGrid, showYGrid);
		chartView.setPanEnabled(panEnabled);

		return chartView;
	}

	private DatabaseAccess getDatabase()
	{
		if (database == null)
		{
			database = new DatabaseAccess(context);
		}
		return database;
	}

	/**
	 * Picks one value from every row, so each row needs more entries than index; column(rows, 4)
	 * needs at least five values per row.
	 */
	private static double[] column(ArrayList<double[]> rows, int index)
	{
		double[] values = new double[rows.size()];
		for (int i = 0; i < values.length; i++)
		{
			values[i] = rows.get(i)[index];
		}
		return values;
	}
}

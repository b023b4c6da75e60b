/*
 * Displays one league's standings as a two-part table. Participant names sit in a fixed left
 * column, and the statistics sit in a separate right part, so the stats can scroll sideways while
 * the names stay in place. onCreate picks a text size and row height for the screen layout, loads
 * the league by the id in the launching intent, then calls populateRows, which clears and rebuilds
 * both parts through buildHeaderRow and createCell. The options menu offers a sort-order dialog
 * and a help dialog explaining the column abbreviations. The share buttons lead to
 * shareScreenshot, which turns both parts into one bitmap for a share dialog.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.ParticipantKind;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.ToastHelper;
import com.prilabex.dartsmaster2.dialog.ShareDialog;
import com.prilabex.dartsmaster2.social.BitmapUtils;
import com.prilabex.dartsmaster2.social.DisplayUtils;
import com.prilabex.dartsmaster2.social.LayoutDetector;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.stats.GameStats;
import com.prilabex.dartsmaster2.stats.MatchEntry;

import java.util.ArrayList;
import java.util.Collections;

import org.brickred.socialauth.android.SocialAuthAdapter.Provider;

public class Screen_LeagueTable extends Activity {

	DatabaseAccess dataStore;
	MatchEntry league;

	/**
	 * Reused: first as the header row, then for each data row in populateRows, so after a rebuild
	 * it refers to the last row added.
	 */
	private TableRow headerRow;
	private TableLayout fixedColumn;
	private TableLayout scrollablePart;
	/**
	 * Created once per rebuild in buildHeaderRow and shared by the header and every data row.
	 */
	private TableRow.LayoutParams rowLayoutParams;
	/**
	 * Set in onCreate from the layout class; every cell made by createCell uses it, so it must be
	 * set before populateRows runs.
	 */
	private float textSize;
	/**
	 * Both parts of the table use this same height for every cell, which keeps each name in the
	 * fixed column level with its stats row in the scrollable part.
	 */
	private int rowHeight;
	int leagueId;

	/**
	 * One listener instance serves both the Facebook and the Twitter button.
	 */
	View.OnClickListener clickListener = new ShareClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_league_table);

		dataStore = new DatabaseAccess(this);

		// Pairs a text size with a row height for each layout class; the HDPI and XHDPI cases
		// match, the two extra-large cases match, and any other layout falls back to the normal
		// values.
		switch (LayoutDetector.detect(this)) {
		case LAYOUT_NORMAL:
			textSize = DisplayUtils.scaledTextSize(this, 8);
			rowHeight = DisplayUtils.dpToPx(this, 31.0F);
			break;
		case LAYOUT_SMALL:
			textSize = DisplayUtils.scaledTextSize(this, 16);
			rowHeight = DisplayUtils.dpToPx(this, 33.0F);
			break;
		case LAYOUT_HDPI:
			textSize = DisplayUtils.scaledTextSize(this, 12);
			rowHeight = DisplayUtils.dpToPx(this, 30.0F);
			break;
		case LAYOUT_XHDPI:
			textSize = DisplayUtils.scaledTextSize(this, 12);
			rowHeight = DisplayUtils.dpToPx(this, 30.0F);
			break;
		case LAYOUT_LARGE:
			textSize = DisplayUtils.scaledTextSize(this, 35);
			rowHeight = DisplayUtils.dpToPx(this, 48.0F);
			break;
		case LAYOUT_XLARGE:
			textSize = DisplayUtils.scaledTextSize(this, 25);
			rowHeight = DisplayUtils.dpToPx(this, 85.0F);
			break;
		case LAYOUT_XLARGE_HDPI:
			textSize = DisplayUtils.scaledTextSize(this, 25);
			rowHeight = DisplayUtils.dpToPx(this, 85.0F);
			break;
		default:
			textSize = DisplayUtils.scaledTextSize(this, 8);
			rowHeight = DisplayUtils.dpToPx(this, 31.0F);
		}

		// Without extras leagueId stays at its default of 0, and that id is still used for both
		// the league lookup and the standings query.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			leagueId = extras.getInt("leagueId");
		}

		// The league must be loaded before populateRows, since both the header label and the
		// participant kind for the standings query depend on its game type.
		league = dataStore.getLeague(leagueId);

		populateRows(SortOrder.DEFAULT);

		Logger.log("League ID: " + leagueId);

		Button b = (Button) findViewById(R.id.btn_screen_graph_facebook);
		Button b1 = (Button) findViewById(R.id.btn_screen_graph_twitter);
		b.setOnClickListener(clickListener);
		b1.setOnClickListener(clickListener);

		ToastHelper.showToast(this, "Scroll right to see more columns.",
				Toast.LENGTH_LONG);

	}

	/**
	 * Clears both tables before adding anything, so each call starts a fresh table instead of
	 * appending below the old one. The Player or Team label goes into the fixed column, and the
	 * other 15 labels go into one row of the scrollable part, in the same order populateRows adds
	 * values.
	 */
	public void buildHeaderRow() {
		rowLayoutParams = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
		
		fixedColumn = (TableLayout) findViewById(R.id.fixed_column);
		scrollablePart = (TableLayout) findViewById(R.id.scrollable_part);
		scrollablePart.removeAllViews();
		fixedColumn.removeAllViews();

		
		headerRow = new TableRow(this);
		headerRow.setLayoutParams(rowLayoutParams);
		headerRow.setGravity(Gravity.CENTER);
		
		headerRow
				.setBackgroundColor(getResources().getColor(R.color.league_table_header));

		String columnStr = league.getGameType() == MatchFormat.ONEVSONE ? "Player"
				: "Team";

		TextView tv = createCell(columnStr, rowHeight, true);
		tv.setBackgroundColor(getResources().getColor(R.color.league_table_header));
		
		fixedColumn.addView(tv);

		headerRow.addView(createCell("Pld", rowHeight, true));
		headerRow.addView(createCell("W", rowHeight, true));
		headerRow.addView(createCell("D", rowHeight, true));
		headerRow.addView(createCell("L", rowHeight, true));
		headerRow.addView(createCell("LF", rowHeight, true));
		headerRow.addView(createCell("LA", rowHeight, true));

		headerRow.addView(createCell("+/-", rowHeight, true));

		headerRow.addView(createCell("LWAT", rowHeight, true));
		headerRow.addView(createCell("100s+", rowHeight, true));
		headerRow.addView(createCell("140s+", rowHeight, true));
		headerRow.addView(createCell("180s", rowHeight, true));
		headerRow.addView(createCell("A", rowHeight, true));

		headerRow.addView(createCell("HC", rowHeight, true));
		headerRow.addView(createCell("C%", rowHeight, true));

		headerRow.addView(createCell("Pts", rowHeight, true));

		scrollablePart.addView(headerRow);
	}

	/**
	 * Rebuilds the whole table in the requested order; because buildHeaderRow empties both tables
	 * first, calling this again re-sorts without duplicating rows.
	 */
	public void populateRows(SortOrder order) {

		buildHeaderRow();

		// One-versus-one leagues list players and all other game types list teams, matching the
		// header label chosen in buildHeaderRow.
		ArrayList<GameStats> rowList = dataStore.getLeagueStandings(leagueId,
				league.getGameType() == MatchFormat.ONEVSONE ? ParticipantKind.PLAYER
						: ParticipantKind.TEAM);

		// SortOrder.DEFAULT has no case here, so it leaves the list in the order
		// getLeagueStandings returned.
		switch (order) {
		case WINS:
			Collections.sort(rowList, new WinsComparator(this));
			break;
		case THREEDARTAVERAGE:
			Collections.sort(rowList, new AverageComparator(this));
			break;
		case TOTALLEAGUEPTS:
			Collections.sort(rowList, new PointsComparator(this));
			break;
		case GAMESPLD:
			Collections.sort(rowList, new GamesComparator(this));
			break;
		}

		// The columns are created differently for the first column
		// (fixedColumn) to the other columns so we can deal with horizontal
		// scrolling

		int index = 0;
		for (GameStats stats : rowList) {
			// Even rows get the normal row colour and odd rows the alternative one; for example,
			// index 0 and 2 share a colour and index 1 differs. The same colour goes on the name
			// cell and its stats row so both parts match.
			int bgCol = 0;
			if (index % 2 == 0)
				bgCol = getResources()
						.getColor(R.color.league_table_row);
			else
				bgCol = getResources()
						.getColor(R.color.league_table_alternative_row_colour);

			TextView tv = createCell(stats.getParticipant().getName(), rowHeight,
					false);
			tv.setBackgroundColor(bgCol);

			fixedColumn.addView(tv);

			// Create the new TableRow
			headerRow = new TableRow(this);
			headerRow.setLayoutParams(rowLayoutParams);
			headerRow.setGravity(Gravity.CENTER);
			headerRow.setBackgroundColor(bgCol);

			// These value cells must follow the header order exactly, since columns are matched
			// only by position.
			headerRow.addView(createCell(stats.getPlayed(), rowHeight, false));
			headerRow.addView(createCell(stats.getGamesWon(), rowHeight,
					false));
			headerRow.addView(createCell(stats.getGamesDrawn(), rowHeight, false));
			headerRow
					.addView(createCell(stats.getGamesLost(), rowHeight, false));
			headerRow.addView(createCell(stats.getLegsFor(), rowHeight, false));
			headerRow.addView(createCell(stats.getLegsAgainst(), rowHeight, false));

			headerRow.addView(createCell(stats.getLegDifference(), rowHeight, false));
			headerRow
					.addView(createCell(stats.getLegsWonAgainstThrow(), rowHeight, false));
			headerRow.addView(createCell(stats.getOneHundreds(), rowHeight, false));
			headerRow.addView(createCell(stats.getOneForties(), rowHeight, false));
			headerRow.addView(createCell(stats.getOneEighties(), rowHeight, false));
			headerRow.addView(createCell(stats.getFormattedAverage(), rowHeight,
					false));

			headerRow.addView(createCell(stats.getHighestCheckout(), rowHeight, false));
			headerRow.addView(createCell(stats.getFormattedPercentage(),
					rowHeight, false));
			headerRow.addView(createCell(stats.getPoints(), rowHeight, false));

			scrollablePart.addView(headerRow);
			index++;
		}

	}

	/**
	 * Text is set only for String, Integer and Double values, so any other type, null included,
	 * gives a blank cell. Header cells pass bold as true.
	 */
	public TextView createCell(Object obj, int height, boolean bold) {
		TextView nTV = new TextView(this);

		if (obj instanceof String)
			nTV.setText((String) obj);
		else if (obj instanceof Integer)
			nTV.setText(String.valueOf((Integer) obj));
		else if (obj instanceof Double)
			nTV.setText(String.valueOf((Double) obj));

		nTV.setTextColor(Color.WHITE);

		nTV.setTextSize(textSize);
		if (bold)
			nTV.setTypeface(nTV.getTypeface(), Typeface.BOLD);

		// The right padding of 10dp separates adjacent columns, as no other spacing is added
		// between cells.
		nTV.setPadding(0, 0, DisplayUtils.dpToPx(this, 10.0F), 0);

		nTV.setHeight(height);
		return nTV;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.leaguetable, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case R.id.mnu_orderby:
			// The dialog reports the index of the tapped entry to OrderDialogListener, so the
			// position of each label here is what ties a choice to a sort order.
			CharSequence[] options = { "Default", "Wins", "Pts", "3 dart avg",
					"Games played" };

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Order by:");
			builder.setItems(options, new OrderDialogListener(this));

			AlertDialog alert = builder.create();
			alert.show();

			break;

		case R.id.mnu_help:
			showHelp();

			break;

		default:
			// Menu items not handled above go to the base class, and its result is returned.
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	private void showHelp() {
		StringBuilder messageStr = new StringBuilder();

		// The entries mirror the column labels from buildHeaderRow; Html.fromHtml renders the bold
		// tags and the line breaks in the dialog.
		messageStr.append("<b>Pld</b> - Games played<br />");
		messageStr.append("<b>W</b> - Games won<br />");
		messageStr.append("<b>D</b> - Games drawn<br />");
		messageStr.append("<b>L</b> - Games lost<br />");
		messageStr.append("<b>LF</b> - Legs for<br />");
		messageStr.append("<b>LA</b> - Legs against<br />");
		messageStr.append("<b>+/-</b> - Leg difference<br />");
		messageStr.append("<b>LWAT</b> - Legs won against throw<br />");
		messageStr.append("<b>100s+</b> - 100's+ thrown<br />");
		messageStr.append("<b>140s+</b> - 140's+ thrown<br />");
		messageStr.append("<b>180s</b> - 180's thrown<br />");
		messageStr.append("<b>A</b> - Three dart average<br />");
		messageStr.append("<b>HC</b> - Highest checkout<br />");
		messageStr.append("<b>C%</b> - Checkout %<br />");
		messageStr.append("<b>Pts</b> - Total points won");

		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Help")
				.setMessage(Html.fromHtml(messageStr.toString()))
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("OK", null);
		AlertDialog alert = b.create();
		alert.show();
	}

	/**
	 * Captures the fixed column and the scrollable part as separate bitmaps and joins them with
	 * BitmapUtils.combine into the image handed to ShareDialog. Both table fields are assigned in
	 * buildHeaderRow, which onCreate runs before the share buttons get their listener.
	 */
	public void shareScreenshot(Provider provider) {
		Bitmap t1 = BitmapUtils.capture(fixedColumn);
		Bitmap t2 = BitmapUtils.capture(scrollablePart);
		Bitmap combined = BitmapUtils.combine(t1, t2);
		new ShareDialog(this, provider, combined).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the DatabaseAccess opened in onCreate, after the base class teardown.
		dataStore.close();
	}

}

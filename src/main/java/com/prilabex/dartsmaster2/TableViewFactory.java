/*
 * Turns statistics from DatabaseAccess into Android views. createTable, createRow and the text
 * view helpers are the building blocks that createHeaderTable and createFormGuide use. Each of
 * those two opens a DatabaseAccess, reads one summary and closes it before building views. Nothing
 * is cached, so every call queries the database again.
 */
package com.prilabex.dartsmaster2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.prilabex.dartsmaster2.social.DisplayUtils;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.stats.VersusStats;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Builds the tables, rows and text views of the statistics pages, and the header and form guide
 * that head every page.
 */
class TableViewFactory
{
    final StatisticsFragment fragment;
    final Context context;

    TableViewFactory(StatisticsFragment fragment, Context context)
    {
        this.fragment = fragment;
        this.context = context;
    }

    TableLayout createTable()
    {
        TableLayout t = new TableLayout(context);
        t.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Stretching and shrinking all columns makes the columns fill the width and shrink to fit
        // rather than overflow.
        t.setStretchAllColumns(true);
        t.setShrinkAllColumns(true);
        int padding = DisplayUtils.dpToPx(context, 10);
        // The bottom padding is 0, so whatever follows sits directly under the last row.
        t.setPadding(padding, padding, padding, 0);
        return t;
    }

    TableRow createRow()
    {
        return new TableRow(context);
    }

    TextView createTextView(String text, boolean bold)
    {
        TextView tv = new TextView(context);
        tv.setText(text);
        if (bold)
        {
            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        }
        return tv;
    }

    TextView createValueTextView(String value)
    {
        return createTextView(value, false);
    }

    View createSpacer()
    {
        View spacer = new View(context);
        // A full-width line, 1 dp tall, in gray, meant to sit between table rows.
        spacer.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 1)));
        spacer.setBackgroundColor(Color.GRAY);
        return spacer;
    }

    /**
     * The name, and the wins, losses and win percentage in the game mode.
     */
    View createHeaderTable(TeamOrPlayerBase teamOrPlayer, GameMode gameMode)
    {
        DatabaseAccess data = new DatabaseAccess(context);
        VersusStats s;
        // Any entrant that is not a Player is cast to Team; any other subclass would throw
        // ClassCastException.
        if (teamOrPlayer instanceof Player)
        {
            s = data.getPlayerVersusSummary((Player)teamOrPlayer, gameMode);
        }
        else
        {
            s = data.getTeamVersusSummary((Team)teamOrPlayer, gameMode);
        }
        // Closed before any view is built; the summary has already been read into s.
        data.close();

        TableLayout t = createTable();
        TableRow row = createRow();
        TextView tv = createTextView(teamOrPlayer.getName(), true);
        tv.setTextSize(20);
        row.addView(tv);
        // Adding the view to a TableRow gives it TableRow.LayoutParams, so the cast holds. A span
        // of 3 lets the name stretch over the three columns below.
        TableRow.LayoutParams lp = (TableRow.LayoutParams)tv.getLayoutParams();
        lp.span = 3;
        tv.setLayoutParams(lp);
        t.addView(row);

        row = createRow();
        row.addView(createTextView("Wins", true));
        row.addView(createTextView("Losses", true));
        row.addView(createTextView("Win %", true));
        t.addView(row);

        row = createRow();
        row.addView(createValueTextView(String.valueOf(s.getWins())));
        row.addView(createValueTextView(String.valueOf(s.getLosses())));
        // The pattern #.## keeps at most two decimals and drops trailing zeros, so 66.666… shows
        // as 66.67 and 50.0 shows as 50.
        row.addView(createValueTextView(new DecimalFormat("#.##").format(s.getWinPercent())));
        t.addView(row);
        return t;
    }

    /**
     * The last ten results in the game mode, oldest first: a green W for a win, a red L for a loss.
     */
    LinearLayout createFormGuide(TeamOrPlayerBase teamOrPlayer, GameMode gameMode)
    {
        DatabaseAccess data = new DatabaseAccess(context);
        // At most 10 results. The kind tells the query whether the id belongs to a player or to a
        // team.
        ArrayList<Boolean> results = data.getRecentResults(teamOrPlayer instanceof Player ? ParticipantKind.PLAYER : ParticipantKind.TEAM, teamOrPlayer.getId(), gameMode, 10);
        data.close();

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        int padding = DisplayUtils.dpToPx(context, 10);
        ll.setPadding(padding, padding, padding, 0);
        ll.addView(createTextView("Form guide  ", true));

        // The loop below adds nothing for an empty list, so N/A is then the only entry after the
        // label.
        if (results.isEmpty())
        {
            ll.addView(createValueTextView("N/A"));
        }
        for (boolean won : results)
        {
            TextView tv = createTextView(won ? "W" : "L", true);
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundColor(won ? Color.rgb(46, 125, 50) : Color.rgb(198, 40, 40));
            tv.setGravity(Gravity.CENTER);
            // Every badge has a fixed width of 22 dp so all are the same size, with a 2 dp right
            // margin between them.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 22), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, DisplayUtils.dpToPx(context, 2), 0);
            ll.addView(tv, lp);
        }
        return ll;
    }
}

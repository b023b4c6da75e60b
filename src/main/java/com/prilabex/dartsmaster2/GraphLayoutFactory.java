/*
 * Makes the plain LinearLayout containers that chart pages stack: a full-width vertical column and
 * fixed-height horizontal rows for the charts. The form guide comes from TableViewFactory, so
 * chart and table pages show the same strip.
 */
package com.prilabex.dartsmaster2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prilabex.dartsmaster2.social.DisplayUtils;

/**
 * Builds the containers of the chart pages.
 */
class GraphLayoutFactory
{
    final StatisticsFragment fragment;
    final Context context;

    GraphLayoutFactory(StatisticsFragment fragment, Context context)
    {
        this.fragment = fragment;
        this.context = context;
    }

    LinearLayout createContainer()
    {
        LinearLayout ll = new LinearLayout(context);
        // Uses plain ViewGroup params and wraps its height to the rows added.
        ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.VERTICAL);
        return ll;
    }

    /**
     * A row of fixed height: the charts in it fill its height.
     */
    LinearLayout createChartRow()
    {
        LinearLayout ll = new LinearLayout(context);
        // The height is 200 dp passed through DisplayUtils.dpToPx. LinearLayout.LayoutParams are
        // used because the row is placed inside a LinearLayout.
        ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 200)));
        ll.setOrientation(LinearLayout.HORIZONTAL);
        return ll;
    }

    LinearLayout createFormGuide(TeamOrPlayerBase teamOrPlayer, GameMode gameMode)
    {
        // Builds a new TableViewFactory on each call, sharing this factory's fragment and context.
        return new TableViewFactory(fragment, context).createFormGuide(teamOrPlayer, gameMode);
    }
}

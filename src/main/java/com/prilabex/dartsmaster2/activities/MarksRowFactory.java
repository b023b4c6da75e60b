/*
 * Static helpers that build white-text TableRow views for a marks summary. They make two-column
 * label and value rows, and single rows whose one cell spans two columns. They also build a text
 * block listing a player's five- to nine-mark counts. Each call creates new views from the given
 * context, and the returned row is not attached to any parent.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableRow;
import android.widget.TextView;

public class MarksRowFactory
{
    public MarksRowFactory()
    {

    }

    public static TableRow buildRow(Context context, String type, String data)
    {
        TableRow our_row = new TableRow(context);
        TextView first = new TextView(context);
        TextView second = new TextView(context);

        // Both cells of a label and value row use size 30 text; span rows use 25.
        first.setTextSize(30);
        second.setTextSize(30);

        first.setTextColor(Color.WHITE);
        second.setTextColor(Color.WHITE);

        first.setText(type);
        second.setText(data);

        our_row.addView(first);
        our_row.addView(second);

        return our_row;
    }

    static TextView newWhiteTextView(Context context)
    {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);

        return textView;
    }

    /**
     * Builds a size 25 white cell whose TableRow layout params span two columns, so in a
     * two-column table it fills the whole row.
     */
    private static TextView newSpanTextView(Context context)
    {
        TextView textView = new TextView(context);
        textView.setTextSize(25);
        textView.setTextColor(Color.WHITE);
        TableRow.LayoutParams params = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        // The params are read back as TableRow.LayoutParams so the span field can be set, then
        // applied again.
        TableRow.LayoutParams textViewLayoutParams = (TableRow.LayoutParams) textView.getLayoutParams();
        textViewLayoutParams.span = 2;
        textView.setLayoutParams(textViewLayoutParams);

        return textView;
    }

    public static TableRow buildSpanRow(Context context, String data)
    {
        TableRow our_row = new TableRow(context);
        TextView first = newSpanTextView(context);

        first.setText(data);

        our_row.addView(first);

        return our_row;
    }

    /**
     * The result starts with a line break and puts each count on its own line, with no trailing
     * newline. For example, a five-mark count of 1 gives the line "5 marks: 1".
     */
    static String describeMarks(CricketPlayerStats player)
    {
        String toReturn = "";
        toReturn = "\n5 marks: " + player.getFiveMarks() + "\n";
        toReturn += "6 marks: " + player.getSixMarks() + "\n";
        toReturn += "7 marks: " + player.getSevenMarks() + "\n";
        toReturn += "8 marks: " + player.getEightMarks() + "\n";
        toReturn += "9 marks: " + player.getNineMarks();
        return toReturn;
    }
}

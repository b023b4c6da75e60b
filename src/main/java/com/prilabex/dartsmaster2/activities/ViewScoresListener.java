/*
 * Builds a numbered, HTML-tagged list of activity.history, one line per visit, and passes it to
 * the activity's showDialog.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

/**
 * 170 Out: lists this session's visits; a bust shows as 0.
 */
class ViewScoresListener implements View.OnClickListener
{
    final Screen_PracticeMode_OneSeventy activity;

    ViewScoresListener(Screen_PracticeMode_OneSeventy activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < activity.history.size(); i++)
        {
            // Index 0 is shown as visit 1; each value is wrapped in bold tags and followed by a
            // line break.
            text.append("Visit ").append(i + 1).append(": <b>").append(activity.history.get(i)).append("</b><br />");
        }
        // With no history the loop adds nothing, so this text is the whole message.
        if (activity.history.isEmpty())
        {
            text.append("No scores entered yet.");
        }
        activity.showDialog("Scores", text.toString(), null);
    }
}

/*
 * Holds the parts of one cell on the cricket board: the segment, the team whose marks it shows,
 * the text view displaying those marks, and the add and remove buttons. All are set and read
 * through plain accessors. The cricket screen can look up a cell by one of its buttons, as the
 * score listener does with findCellByButton. It then uses these references to change that team's
 * marks for that segment and refresh the view.
 */
package com.prilabex.dartsmaster2.activities;

import android.widget.Button;
import android.widget.TextView;

import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.throwing.Segment;

class CricketCell
{
    final Screen_InGame_Cricket cricket;

    CricketCell(Screen_InGame_Cricket c)
    {
        super();
        
        this.cricket = c;
    }

    public Segment getSegment()
    {
        return segment;
    }

    public void setSegment(Segment segment)
    {
        this.segment = segment;
    }

    public TextView getScoreView()
    {
        return scoreView;
    }

    public void setScoreView(TextView scoreView)
    {
        this.scoreView = scoreView;
    }

    public Team getTeam()
    {
        return team;
    }

    public void setTeam(Team team)
    {
        this.team = team;
    }

    public Button getAddButton()
    {
        return addButton;
    }

    public void setAddButton(Button addButton)
    {
        this.addButton = addButton;
    }

    public Button getRemoveButton()
    {
        return removeButton;
    }

    public void setRemoveButton(Button removeButton)
    {
        this.removeButton = removeButton;
    }

    /**
     * These fields stay null until their setters run, so reading them before the cell is wired up
     * returns null.
     */
    private Segment segment;
    private TextView scoreView;
    private Team team;
    private Button addButton;
    private Button removeButton;
}

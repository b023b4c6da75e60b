/*
 * ArrayAdapter for the league screen that shows each Team's name in the textView1 view of the
 * supplied row layout.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.Team;

import java.util.ArrayList;

public class TeamArrayAdapter extends ArrayAdapter
{

    private Context context;
    private int layoutResource;
    /**
     * Raw list: every element must be a Team, or the cast in getView throws ClassCastException.
     */
    private ArrayList teams;
    final Screen_CreateLeague screen; 
    public TeamArrayAdapter(Screen_CreateLeague screen, Context context, int layoutResource, ArrayList teams)
    {
        super(context, layoutResource, teams);
        this.screen = screen; 
        this.layoutResource = layoutResource;
        this.context = context;
        this.teams = teams;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        String teamName;
       
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated for each call. Passing false for attachToRoot leaves adding the
        // row to the parent list.
        view = layoutInflater.inflate(layoutResource, parent, false);

        TextView textView = (TextView)view.findViewById(R.id.textView1);
        // position indexes the same list handed to the superclass, so it stays in range of
        // getCount.
        teamName = ((Team)teams.get(position)).getName();
        textView.setText(teamName);
        return view;
    }
}

/*
 * List adapter for the team editor that shows each Player's name in the row layout passed as
 * textViewResourceId. The same list is given to the ArrayAdapter parent and kept here for getView,
 * so both read the same entries.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.R;

import java.util.ArrayList;
import java.util.List;

public class TeamPlayerAdapter extends ArrayAdapter {

	final Screen_TeamEditor activity;
	public TeamPlayerAdapter(Screen_TeamEditor activity, Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
		itemLayout = textViewResourceId;
		this.context = context;
		// The cast requires the list to be an ArrayList; any other List type throws
		// ClassCastException.
		players = (ArrayList) objects;
	}

	private Context context;
	private int itemLayout;
	private ArrayList players;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = null;

		// Inflate layout
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A row is inflated on every call without reusing convertView; passing the parent with
		// false gives the row its layout parameters without attaching it.
		rowView = inflater.inflate(itemLayout, parent,
				false);

		// The row layout must contain tv_screenteameditor_playername, or the setText call below
		// fails.
		TextView player = (TextView) rowView
				.findViewById(R.id.tv_screenteameditor_playername);

		player.setText(((Player) players.get(position)).getName());

		return rowView;
	}
}

/*
 * ArrayAdapter that draws each Team by inflating the given row layout and writing the team's name
 * into the row's team-name TextView.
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

// Custom adapter used to provide a custom ListView layout
	public class TeamListAdapter extends ArrayAdapter
	{
		private int layoutResId;
		private Context context;
		private ArrayList teams;
		final Screen_GameConfiguration_TeamPlayer_Select_Tournament screen;

		public TeamListAdapter(Screen_GameConfiguration_TeamPlayer_Select_Tournament screen, Context context,
							   int layoutResourceId, ArrayList items)
		{
			super(context, layoutResourceId, items);

			this.screen = screen;
			layoutResId = layoutResourceId;
			this.context = context;
			// Keeps a reference to the same list passed to super, so the count the adapter reports
			// and the items getView reads come from one list.
			this.teams = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With attachToRoot false, the row takes its layout params from parent but is not
			// added to it; the ListView adds it itself.
			View newView = inflater.inflate(layoutResId, parent, false);

			// Every item is cast to Team, so the list must hold only Team objects.
			Team t = (Team)teams.get(position);
			TextView teamName = (TextView)newView.findViewById(R.id.tv_listitem_gameconfiguration_teamname);
			teamName.setText(t.getName());
			return newView;
		}
	}

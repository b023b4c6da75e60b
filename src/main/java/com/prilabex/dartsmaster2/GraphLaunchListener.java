/*
 * Click handler that opens the full graph screen for one player or team. The fields fixed at
 * construction are packed into an Intent as the "matchType", "id" and "graphType" extras, and the
 * owning fragment starts Screen_Graphs with that Intent.
 */
package com.prilabex.dartsmaster2;

import android.content.Intent;
import android.view.View;

import com.prilabex.dartsmaster2.activities.GraphType;
import com.prilabex.dartsmaster2.activities.Screen_Graphs;

class GraphLaunchListener implements View.OnClickListener {
    final StatisticsFragment owner;
    TeamOrPlayerBase base;
    GraphType graphType;
    GameMode matchType;

    public GraphLaunchListener( StatisticsFragment owner, TeamOrPlayerBase base, GameMode matchType, GraphType graphType ) {
        this.owner = owner;
        this.base = base;
        this.matchType = matchType;
        this.graphType = graphType;
    }

    @Override
    public void onClick( View v ) {
        // The owner's activity is the Intent's context, so the fragment must still be attached
        // when the click arrives.
        Intent si = new Intent( owner.getActivity(), Screen_Graphs.class );
        si.putExtra( "matchType", matchType );
        if ( base instanceof Player ) {
            si.putExtra( "id", base.getId() );
            si.putExtra( "graphType", graphType );
        } else {
            si.putExtra( "id", base.getId() );
            si.putExtra( "graphType", graphType );
        }
        owner.startActivity( si );
    }
}

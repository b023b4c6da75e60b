/*
 * Edits teams and their players. The static TeamManager holds the shared team list and the current
 * team, while DatabaseAccess supplies the stored teams and players. The spinner lists the teams in
 * TeamManager order, with a "(New team)" entry first when the list is built fresh. Selection,
 * adding a player, saving and deleting are handled by separate listener classes. A picked player
 * comes back through onActivityResult under request code 1000 with an "id" extra, and the list's
 * context menu removes players. Pressing back clears TeamManager, so the next visit rebuilds the
 * list from the database.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.unlock.UnlockManager;
import com.prilabex.dartsmaster2.unlock.UnlockFeature;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.social.TeamManager;

import java.util.ArrayList;

public class Screen_TeamEditor extends Activity {
    Spinner teamSpinner;
    ListView teamPlayersList;
    Button createOrUpdateButton;
    private Button addPlayerButton;
    Button deleteTeamButton;
    private TextView teamsLabel;

    private ArrayAdapter teamSpinnerAdapter;

    /**
     * Static so that other code can start the player picker with the same code that
     * onActivityResult checks.
     */
    static int teamEditorRequestCode = 1000;

    DatabaseAccess playerRepository;

    boolean pendingChanges = false;
    // True while a stored team is selected, so saving updates it instead of creating one.
    boolean isUpdating = false;
    private boolean fromConfigScreen;
    /**
     * Read once when the activity is constructed.
     */
    boolean unlockAllNinePlayers = UnlockManager.isUnlocked(UnlockFeature.UNLOCK_ALL_9_PLAYERS);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_teameditor);

        playerRepository = new DatabaseAccess(this);

        // Get the incoming extras

        Bundle b = getIntent().getExtras();
        if (b != null)
        {
            fromConfigScreen = b.getBoolean("fromConfigScreen");
        }

        bindViews();

        createOrUpdateButton.setText("Create team");

        // Set header and add to list view

        TextView header = new TextView(this);
        header.setText("Team players");
        header.setTextColor(Color.WHITE);
        header.setTextSize(18);
        header.setTypeface(null, Typeface.BOLD_ITALIC);
        // Passing false makes the header unselectable. It takes list position 0, so the adapter
        // count is one higher than the number of players, which is why refreshPlayerList subtracts
        // 1.
        teamPlayersList.addHeaderView(header, null, false);

        populateTeamSpinner();

        teamSpinner.setOnItemSelectedListener(new TeamSpinnerSelectListener(this));
        addPlayerButton.setOnClickListener(new AddTeamPlayerClickListener(this));
        createOrUpdateButton.setOnClickListener(new SaveTeamClickListener(this));
        deleteTeamButton.setOnClickListener(new DeleteTeamClickListener(this));

        registerForContextMenu(teamPlayersList);
    }

    /**
     * The list is rebuilt only when TeamManager's team list is empty; otherwise the teams already
     * in memory are kept along with any unsaved changes to them. Names are added in list order, so
     * spinner position i always refers to TeamManager.getTeams().get(i).
     */
    final void populateTeamSpinner()
    {
        // If the teams list is empty, start it with a new team entry followed by the stored teams

        if (TeamManager.getTeams().size() == 0)
        {
            // Clears TeamManager before "(New team)" and the stored teams are added, so the new
            // entry is always at index 0.
            TeamManager.resetTeams();

            TeamManager.getTeams().add(new Team("(New team)"));
            TeamManager.getTeams().addAll(playerRepository.getAllTeams());
        }

        // Create team names list for spinner

        ArrayList teamNames = new ArrayList();

        for (Team team : TeamManager.getTeams())
        {
            teamNames.add(team.getName());
        }

        // A new adapter is created on every call, which replaces the spinner's contents and its
        // selection.
        teamSpinnerAdapter = new ArrayAdapter(this, R.layout.spinner_closed_white_layout, teamNames);
        teamSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        teamSpinner.setAdapter(teamSpinnerAdapter);
    }

    /**
     * Reloads the teams after a save or delete and goes back to the "(New team)" entry.
     */
    final void resetEditor()
    {
        populateTeamSpinner();
        teamSpinner.setSelection(0);
        // Keeps TeamManager's current team in step with spinner position 0, because
        // refreshPlayerList reads the current team.
        TeamManager.setCurrentTeam(TeamManager.getTeams().get(0));
        refreshPlayerList();
    }

    private void bindViews()
    {
        teamSpinner = (Spinner)findViewById(R.id.spn_screenteameditor_teams);
        teamPlayersList = (ListView)findViewById(R.id.lv_screenteameditor_teamplayers);
        createOrUpdateButton = (Button)findViewById(R.id.btn_screenteameditor_createorupdate);
        addPlayerButton = (Button)findViewById(R.id.btn_screenteameditor_addplayer);
        deleteTeamButton = (Button)findViewById(R.id.btn_screenteameditor_deleteteam);
        teamsLabel = (TextView)findViewById(R.id.tv_screenteameditor_teams_label);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
        if (view.getId() == R.id.lv_screenteameditor_teamplayers)
        {
            menu.setHeaderTitle("Remove player");
            menu.add(0, 0, 0, "Remove this player");
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        // The item id, not the list position, is used as the index into the current team's
        // players, so removal depends on the adapter's ids matching player indices.
        int menuItemIndex = (int)info.id;

        Player player = TeamManager.getCurrentTeam().getPlayers().get(menuItemIndex);
        // Removes the player by object, after looking it up by index.
        TeamManager.getCurrentTeam().getPlayers().remove(player);

        refreshPlayerList();

        return true;
    }

    final void refreshPlayerList()
    {
        teamPlayersList.setAdapter(new TeamPlayerAdapter(this, this, R.layout.listitem_screenteameditor_teamplayers, TeamManager.getCurrentTeam().getPlayers()));

        Logger.log("Number of players: " + TeamManager.getCurrentTeam().getPlayers().size());

        // The header is subtracted from the count. With more than 4 players the list gets a fixed
        // height of 100 dp and scrolls: for example, 5 players give a count of 6, and 6 - 1 = 5 >
        // 4. On a density-2.0 screen that height is 200 px. With 4 or fewer players the list wraps
        // its content.
        if (teamPlayersList.getAdapter().getCount()-1 > 4)
        {
            // set the layout height

            ViewGroup.LayoutParams params = teamPlayersList.getLayoutParams();
            params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
            teamPlayersList.setLayoutParams(params);
        }
        else
        {
            // set the layout to wrap content

            ViewGroup.LayoutParams params = teamPlayersList.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            teamPlayersList.setLayoutParams(params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A null intent, as when the picker is left without a choice, is ignored whatever the
        // request code.
        if (data != null)
        {
            if (requestCode == teamEditorRequestCode)
            {
                if (resultCode == Activity.RESULT_OK)
                {
                    // Defaults to -1 when the extra is missing, and that id is still passed to
                    // getPlayerById.
                    int newPlayerId = data.getIntExtra("id", -1);
                    Logger.log("Got here 1...");
                    TeamManager.getCurrentTeam().addPlayer(playerRepository.getPlayerById(newPlayerId));
                    Logger.log("Got here 2...");

                    refreshPlayerList();
                }
            }
        }
    }

    @Override
    public void onBackPressed ()
    {
        super.onBackPressed();

        // Reset everything

        TeamManager.resetTeams();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        playerRepository.close();
    }
}

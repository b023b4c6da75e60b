/*
 * Lets the user pick an existing human or computer player from a spinner, chosen by the playerType
 * extra, and wires the create and edit buttons to listeners that receive this activity. onCreate
 * binds views, reads the kind and sets the listeners. onResume rebuilds the spinner from the
 * database each time the screen comes back. When nothing matches, it shows a single "(No players)"
 * entry and disables selection and editing.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.prilabex.dartsmaster2.PlayerKind;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;

public class Screen_PreEditPlayers extends Activity {

    Button createPlayerButton;
    Button editPlayerButton;
    Spinner playerSpinner;


    DatabaseAccess db;
    /**
     * Read from the launching intent in onCreate and switched on in onResume to choose which names
     * fill the spinner.
     */
    PlayerKind playerType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_preeditplayers);

        createPlayerButton = (Button)findViewById(R.id.btn_screenpreeditplayers_createplayer);
        editPlayerButton = (Button)findViewById(R.id.btn_screenpreeditplayers_editplayer);
        playerSpinner = (Spinner)findViewById(R.id.spn_screenpreeditplayers_computerplayerlist);
        db = new DatabaseAccess(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            playerType = (PlayerKind) extras.getSerializable("playerType");
        }

        createPlayerButton.setOnClickListener(new CreatePlayerListener(this));
        editPlayerButton.setOnClickListener(new EditPlayerListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();

        int spinnerLabelDisplayResId = R.layout.spinner_closed_white_layout;
        int spinnerDropdownDisplayResId = android.R.layout.simple_spinner_dropdown_item;
        boolean noPlayers = false;

        switch (playerType) {
            case HUMAN:
                // Humans are counted first and only then fetched by name; computers are fetched
                // once and the array's length decides which adapter is used.
                if (db.getHumanPlayerCount() == 0) {
                    noPlayers = true;
                    ArrayAdapter createSingleNoPlayersAdapter = new ArrayAdapter(this,
                            spinnerLabelDisplayResId, new String[]{ "(No players)" });
                    playerSpinner.setAdapter(createSingleNoPlayersAdapter);
                } else {
                    ArrayAdapter createPlayerAdapter = new ArrayAdapter(this, spinnerLabelDisplayResId, db.getNonNpcPlayerNames());
                    playerSpinner.setAdapter(createPlayerAdapter);
                }
                break;
            case COMPUTER:
                String[] npcPlayers = db.getUnlockedNpcNames();
                if (npcPlayers.length == 0) {
                    noPlayers = true;
                    ArrayAdapter createSingleNoPlayersAdapter = new ArrayAdapter(this,
                            spinnerLabelDisplayResId, new String[]{ "(No players)" });
                    playerSpinner.setAdapter(createSingleNoPlayersAdapter);
                } else {
                    ArrayAdapter createPlayerAdapter = new ArrayAdapter(this, spinnerLabelDisplayResId, npcPlayers);
                    playerSpinner.setAdapter(createPlayerAdapter);
                }
                break;
        }

        // Each handled kind sets an adapter above, so this reads back whichever ArrayAdapter was
        // set and gives it the dropdown layout.
        ArrayAdapter arrayAdapter = (ArrayAdapter)playerSpinner.getAdapter();
        arrayAdapter.setDropDownViewResource(spinnerDropdownDisplayResId);
        // The placeholder entry cannot be selected or edited, while the create button stays
        // enabled in every case.
        playerSpinner.setEnabled(!noPlayers);
        editPlayerButton.setEnabled(!noPlayers);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }
}

/*
 * Lets the user pick one player from a gallery of player ids taken from DatabaseAccess. The intent
 * extras supply the ids to exclude and whether only non-NPC players are shown. If the filter
 * leaves no players, the screen shows a toast and finishes. Otherwise it binds the stat views, the
 * gallery adapter, the item-selected listener and the select button. It also shows a one-off
 * unlock notice when the nine-player feature is locked, the list is not NPC-only, and the
 * preference showOneOffBuy9PlayersIAP is true (it defaults to true).
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.unlock.UnlockManager;
import com.prilabex.dartsmaster2.unlock.UnlockFeature;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;

import java.util.ArrayList;

public class Screen_SelectPlayer extends BaseActivity {
    TextView threeDartAverageView, winsView, lossesView, playerNameView;
    Button selectButton;
    Gallery playerGallery;
    private ArrayList availablePlayers;
    // One Player per id in availablePlayers, filled by PlayerGalleryAdapter.
    ArrayList players;

    public DatabaseAccess playerRepository;
    private PlayerGalleryAdapter playerAdapter;
    SharedPreferences preferences;

    boolean showOnlyNonNPCs;
    ArrayList selectedPlayers = new ArrayList();
    ArrayList excludedPlayerIds = new ArrayList();

    /**
     * Read once when the activity is constructed, so an unlock that happens while this screen is
     * open is not picked up.
     */
    boolean unlockAllNinePlayers = UnlockManager.isUnlocked(UnlockFeature.UNLOCK_ALL_9_PLAYERS);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_selectplayer);

        playerRepository = new DatabaseAccess(this);

        // Get the incoming ids

        Bundle b = getIntent().getExtras();
        if (b != null)
        {
            // Bundle.getIntegerArrayList returns null when the key is absent, so with extras
            // present but no such key this field becomes null rather than the empty list it
            // started with.
            excludedPlayerIds = b.getIntegerArrayList("excludePlayerIds");
            showOnlyNonNPCs = b.getBoolean("showOnlyNonNPCs");
        }

        availablePlayers = playerRepository.getPlayerIdsFiltered(excludedPlayerIds, showOnlyNonNPCs);

        // finish() does not end onCreate, so the else branch is what stops the views and adapter
        // from being set up for an empty list.
        if (availablePlayers.size() == 0)
        {
            showToast("There are no available players left to choose.");
            finish();
        }
        else
        {
            preferences = PreferenceManager.getDefaultSharedPreferences(this);

            threeDartAverageView = (TextView)findViewById(R.id.tv_selectplayer_3dartavg);
            winsView = (TextView)findViewById(R.id.tv_selectplayer_wins);
            lossesView = (TextView)findViewById(R.id.tv_selectplayer_losses);
            playerNameView = (TextView)findViewById(R.id.tv_selectplayer_playername);
            playerGallery = (Gallery)findViewById(R.id.gal_selectplayer_playergallery);
            selectButton = (Button)findViewById(R.id.btn_selectplayer_selectplayer);

            // selectClickListener is a field initialiser, so it already exists here even though it
            // is declared at the end of the class.
            selectButton.setOnClickListener(selectClickListener);
            selectButton.setVisibility(View.VISIBLE);

            playerAdapter = new PlayerGalleryAdapter(this, this, availablePlayers);
            playerGallery.setAdapter(playerAdapter);
            // With callbacks off during a fling, the selection listener fires once when the
            // gallery settles, not for every player it scrolls past.
            playerGallery.setCallbackDuringFling(false);

            // Handle item selection

            playerGallery.setOnItemSelectedListener(new PlayerSpinnerSelectListener(this));

            // If not unlocked, notify the user with a message

            if (!unlockAllNinePlayers && !showOnlyNonNPCs && preferences.getBoolean("showOneOffBuy9PlayersIAP", true))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.locked).setTitle("Unlock content").setMessage("Want more players? " + getResources().getString(R.string.app_name) +
                        " comes with 3 players for free but up to 9 computer players ranging in difficulty up to Master level which can be unlocked from" +
                        " the 'Unlock content' screen from the main menu.")
                        .setPositiveButton("OK", new Buy9PlayersDismissListener(this));

                builder.create().show();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The repository is opened in onCreate before the empty-list check, so it also has to be
        // closed when the screen finished early.
        playerRepository.close();
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of bmp1, with bmp1 at the origin and bmp2 aligned to
     * its top-right corner. For example, for a 200x200 bmp1 and a 40x40 bmp2, bmp2 is drawn at x =
     * 160, y = 0. A bmp2 wider than bmp1 gets a negative x and is clipped.
     */
    public Bitmap overlayBitmaps(Bitmap bmp1, Bitmap bmp2)
    {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, 0, 0, null);
        canvas.drawBitmap(bmp2, bmp1.getWidth() - bmp2.getWidth(), 0, null);

        return bmOverlay;
    }

    View.OnClickListener unusedClickListener = new LockedPlayerClickListener(this);
    View.OnClickListener selectClickListener = new SelectPlayerClickListener(this);
}

/*
 * Shows statistics as swipeable pages, one for each entry in fragmentObjects, rendered by
 * StatisticsPagerAdapter. The options menu adds a player or team page through a selection dialog
 * and deletes the current page. Two action-bar spinners choose the game mode and the statistic
 * type through StatisticsSpinnerListener. fragmentObjects is saved in onSaveInstanceState and
 * restored in onCreate, so the pages survive recreation. The delete item is shown only while more
 * than one page exists.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilabex.dartsmaster2.DisplayMode;
import com.prilabex.dartsmaster2.GameMode;
import com.prilabex.dartsmaster2.ParticipantKind;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.unlock.UnlockManager;
import com.prilabex.dartsmaster2.unlock.UnlockFeature;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;

import java.util.ArrayList;

public class Screen_ViewStatistics extends android.support.v4.app.FragmentActivity {
    ViewPager pager;
    StatisticsPagerAdapter pagerAdapter;
    DatabaseAccess playerRepository;

    /**
     * Read once when the activity is constructed, and then passed to getPlayerNamesOrdered.
     */
    private boolean unlockAllNinePlayers = UnlockManager.isUnlocked(UnlockFeature.UNLOCK_ALL_9_PLAYERS);

    // Fragment attributes

    String[] playerNames, teamNames;
    /**
     * The page list backing the pager, with one entry per page; a fresh screen starts with a
     * single null entry.
     */
    ArrayList fragmentObjects = new ArrayList();
    /**
     * Controls whether the delete-page menu item is visible; it is set from the page count on
     * restore and cleared when only one page remains.
     */
    boolean canDeletePage = false;

    DisplayMode currentMode = DisplayMode.STATISTICS;
    GameMode currentGameMode = GameMode.CLASSIC;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_statistics);

        if (savedInstanceState != null)
        {
            fragmentObjects = savedInstanceState.getParcelableArrayList("fragmentObjects");
            // After recreation, deleting is allowed only when more than one page was saved.
            canDeletePage = fragmentObjects.size() > 1;
        }

        playerRepository = new DatabaseAccess(this);

        // Fill the playerNames array

        playerNames = playerRepository.getPlayerNamesOrdered(!unlockAllNinePlayers);
        // These arrays feed the player and team selection dialogs; a dialog item's index refers to
        // the same position in its array.
        teamNames = playerRepository.getTeamNames();

        pagerAdapter = new StatisticsPagerAdapter(this, getSupportFragmentManager());

        android.app.ActionBar ab = getActionBar();
        ab.setDisplayShowTitleEnabled(false);

        pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);

        // A fresh screen starts with a single page whose entry is null. notifyDataSetChanged() is
        // called after every change to fragmentObjects.
        if (fragmentObjects.size() == 0)
        {
            fragmentObjects.add(null);
            pagerAdapter.notifyDataSetChanged();
        }

        // Change font size of title strip

        PagerTitleStrip t = (PagerTitleStrip)findViewById(R.id.pager_title_strip);
        // Every child of the title strip is cast to TextView and set to 22 dip.
        for (int i = 0; i < t.getChildCount(); i++)
            ((TextView)t.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
    }

    /**
     * STATISTICTYPES loads the stat types array and any other type loads the game modes array. If
     * the item's action view is not a Spinner, nothing is set up and no error is raised.
     */
    private void configureFilterSpinner(MenuItem item, StatisticSelectionType forType)
    {
        View spinnerView = item.getActionView();

        if (spinnerView instanceof Spinner)
        {
            Spinner spinner = (Spinner)spinnerView;
            spinner.setAdapter(ArrayAdapter.createFromResource(this, forType == StatisticSelectionType.STATISTICTYPES ? R.array.stattypes : R.array.gamemodes, R.layout.spinner_closed_white_layout));
            spinner.setOnItemSelectedListener(new StatisticsSpinnerListener(this, forType));
        }
    }

    /**
     * A PLAYER kind lists playerNames with the title "Select a player"; any other kind lists
     * teamNames with "Select a team".
     */
    private void showSelectItemDialog(ParticipantKind kind)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select a " + (kind == ParticipantKind.PLAYER ? "player" : "team"));
        builder.setItems(kind == ParticipantKind.PLAYER ? playerNames : teamNames, new AddStatisticDialogListener(this, kind));

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.statistics, menu);

        // Add select spinners for game modes and statistic types

        MenuItem spinner1 = menu.findItem(R.id.action_statistics_gamemodes);
        MenuItem spinner2 = menu.findItem(R.id.action_statistics_stattypes);

        configureFilterSpinner(spinner1, StatisticSelectionType.GAMEMODES);
        configureFilterSpinner(spinner2, StatisticSelectionType.STATISTICTYPES);

        MenuItem deletePageItem = menu.findItem(R.id.action_statistics_deletepage);
        // onCreateOptionsMenu runs again after invalidateOptionsMenu, so this visibility follows
        // canDeletePage.
        deletePageItem.setVisible(canDeletePage);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_statistics_addplayer:
            {
                showSelectItemDialog(ParticipantKind.PLAYER);
                break;
            }

            case R.id.action_statistics_addteam:
            {
                showSelectItemDialog(ParticipantKind.TEAM);
                break;
            }

            case R.id.action_statistics_deletepage:
            {
                // Removes the page at the current pager index. For example, with 3 pages, deleting
                // index 2 leaves 2 and deleting stays possible; going from 2 pages to 1 turns it
                // off.
                int whatToDelete = pager.getCurrentItem();

                fragmentObjects.remove(whatToDelete);
                pagerAdapter.notifyDataSetChanged();

                // Prevent user trying to delete first remaining page

                if (fragmentObjects.size() <= 1)
                {
                    // Disable delete button

                    canDeletePage = false;
                    // Rebuilds the menu so the delete item is hidden.
                    android.support.v4.app.ActivityCompat.invalidateOptionsMenu(this);
                }

                break;
            }

            default:
                return super.onOptionsItemSelected(item);

        }
        // Returning true marks the handled items as consumed.
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Null-checked because the repository is created only after the layout and the saved-state
        // restore in onCreate.
        if (playerRepository != null)
            playerRepository.close();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Saved under the same key that onCreate reads back.
        bundle.putParcelableArrayList("fragmentObjects", fragmentObjects);
    }
}

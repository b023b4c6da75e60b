/*
 * Checks the statistics pages against known rows saved before each test. These are one X01 match
 * Ann won over Bob, two X01 rows for her, one cricket match Flights won over Arrows, and one
 * cricket row for Arrows. Pages are added through the options menu and a dialog of names. They are
 * then read by collecting the TextViews of the fragment on the pager's current page, in tree
 * order. Spinners in the action bar set the game mode and statistics type used by pages added
 * after them.
 */
package com.prilabex.dartsmaster2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilabex.dartsmaster2.activities.Screen_Graphs;
import com.prilabex.dartsmaster2.activities.Screen_ViewStatistics;
import com.prilabex.dartsmaster2.dialog.ShareDialog;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The statistics screen and the graph screen, over matches saved through DatabaseAccess.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest
{
    /**
     * Held so pagesSurviveRecreation can recreate the activity; screen must then be replaced by
     * the new instance.
     */
    private ActivityController<Screen_ViewStatistics> controller;
    private Screen_ViewStatistics screen;

    @Before
    public void saveMatches()
    {
        // The database is closed once the rows are in, before the screen opens.
        DatabaseAccess db = new DatabaseAccess(RuntimeEnvironment.getApplication());
        for (String name : new String[] {"Ann", "Bob", "Cid", "Dee"})
        {
            db.createPlayer(name, null);
        }
        Player ann = db.getPlayerByName("Ann");
        Player bob = db.getPlayerByName("Bob");
        db.createTeam("Arrows", new ArrayList<Player>(Arrays.asList(ann, bob)));
        db.createTeam("Flights", new ArrayList<Player>(Arrays.asList(db.getPlayerByName("Cid"), db.getPlayerByName("Dee"))));
        db.insertPlayerVsPlayerStat(GameMode.CLASSIC, ann, bob, ann);
        db.insertX01PlayerStats(ann, 60.5, 40, 45, 3, 2, 1, 1, 4, 2, 1, 180, 100, 1002, 15);
        db.insertX01PlayerStats(ann, 50.25, 20, 60, 3, 1, 1, 0, 3, 0, 0, 140, 40, 900, 0);
        Team arrows = db.getTeamByName("Arrows"), flights = db.getTeamByName("Flights");
        db.insertTeamVsTeamStat(GameMode.CRICKET, arrows, flights, flights);
        db.insertCricketTeamStats(arrows, 40, 60, 2.5, 1, 2, 3, 4, 5);
        db.close();
        controller = Robolectric.buildActivity(Screen_ViewStatistics.class,
                new Intent().putExtra("GAME_MODE", GameMode.CLASSIC)).setup();
        screen = controller.get();
    }

    private Menu menu()
    {
        // Idling first lets any pending menu rebuild run, so the menu returned reflects the latest
        // page changes.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getOptionsMenu();
    }

    private void choose(int spinnerId, int position)
    {
        ((Spinner) menu().findItem(spinnerId).getActionView()).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a page through the menu and the name dialog; returns the names the dialog listed. */
    private List<CharSequence> add(int itemId, String name)
    {
        shadowOf(screen).clickMenuItem(itemId);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> names = Arrays.asList(shadowOf(dialog).getItems());
        // The name must be in the dialog's list. The full list is returned so a test can check who
        // was offered.
        shadowOf(dialog).clickOnItem(names.indexOf(name));
        shadowOf(Looper.getMainLooper()).idle();
        return names;
    }

    private ViewPager pager()
    {
        return (ViewPager) screen.findViewById(R.id.pager);
    }

    private View page()
    {
        // instantiateItem for the current position hands back the fragment for that page, whose
        // view is the page being read.
        return ((Fragment) pager().getAdapter().instantiateItem(pager(), pager().getCurrentItem())).getView();
    }

    /**
     * Searches depth first, checking the root before each child in order. Matches are appended to
     * the list passed in, which is returned so the call can be used inline.
     */
    private static <T> List<T> find(View v, Class<T> type, List<T> found)
    {
        if (type.isInstance(v))
        {
            found.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
        {
            find(((ViewGroup) v).getChildAt(i), type, found);
        }
        return found;
    }

    private List<String> texts()
    {
        List<String> texts = new ArrayList<String>();
        for (TextView tv : find(page(), TextView.class, new ArrayList<TextView>()))
        {
            texts.add(tv.getText().toString());
        }
        return texts;
    }

    private static void assertRun(List<String> texts, String... run)
    {
        // Passes when the given strings appear back to back somewhere in the page's texts; on
        // failure the message lists every text on the page.
        assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList(run)) >= 0);
    }

    @Test
    public void playerPageShowsSavedX01Statistics()
    {
        // Page 0 is the help page, so the first added page lands at index 1 and later ones after
        // it.
        assertEquals("Help", pager().getAdapter().getPageTitle(0));
        List<CharSequence> names = add(R.id.action_statistics_addplayer, "Ann");
        // The locked computer players stay out of the list
        assertTrue(names.contains("Pub Pete"));
        assertFalse(names.contains("Master Max"));

        assertEquals("Ann - X01", pager().getAdapter().getPageTitle(pager().getCurrentItem()));
        List<String> texts = texts();
        // One win and no losses give 100 per cent.
        assertRun(texts, "Wins", "Losses", "Win %", "1", "0", "100");
        assertRun(texts, "Form guide  ", "W");
        assertRun(texts, "Min dart leg", "7", "2", "1", "180", "100", "15");
        // Ann's two averages give the lowest, the highest and their mean: (50.25 + 60.5) / 2 =
        // 55.375, shown as 55.38.
        assertRun(texts, "Three dart avg", "50.25", "60.5", "55.38");
        assertRun(texts, "Legs win %", "2", "1", "50", "6", "3", "50");
    }

    @Test
    public void freshPlayerShowsZerosAndRoundTheClockPage()
    {
        // Dee has no saved rows, so counts show 0 and the form guide and last value show N/A.
        add(R.id.action_statistics_addplayer, "Dee");
        List<String> texts = texts();
        assertRun(texts, "Form guide  ", "N/A");
        assertRun(texts, "Min dart leg", "0", "0", "0", "0", "0", "N/A");

        // Game-mode position 2 is Round The Clock. The page added after it is the third page,
        // index 2, after help and Dee's X01 page.
        choose(R.id.action_statistics_gamemodes, 2);
        add(R.id.action_statistics_addplayer, "Dee");
        assertEquals("Dee - Round The Clock", pager().getAdapter().getPageTitle(2));
        assertRun(texts(), "Dee", "Wins", "Losses", "Win %", "0", "0", "0", "Form guide  ", "N/A");
    }

    @Test
    public void teamPageShowsSavedCricketStatistics()
    {
        // Game-mode position 1 is Cricket. Arrows lost its one match, so the form guide reads L.
        choose(R.id.action_statistics_gamemodes, 1);
        add(R.id.action_statistics_addteam, "Arrows");

        assertEquals("Arrows - Cricket", pager().getAdapter().getPageTitle(1));
        List<String> texts = texts();
        assertRun(texts, "Form guide  ", "L");
        assertRun(texts, "9 marks", "2.5", "1", "2", "3", "4", "5");
    }

    @Test
    public void chartPageDrawsSavedMatchesAndOpensTheFullChart()
    {
        // Statistics-type position 1 gives chart pages. Ann's page then holds two charts, the
        // second with 50.25 as the value at index 1 of its first series.
        choose(R.id.action_statistics_stattypes, 1);
        add(R.id.action_statistics_addplayer, "Ann");

        List<GraphicalView> charts = find(page(), GraphicalView.class, new ArrayList<GraphicalView>());
        assertEquals(2, charts.size());
        assertEquals(50.25, charts.get(1).getSeries(0)[1], 0.001);

        // The icon beside the high scores chart opens it full size
        find(page(), ImageView.class, new ArrayList<ImageView>()).get(0).performClick();
        Screen_Graphs graphs = Robolectric.buildActivity(Screen_Graphs.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        GraphicalView chart = find(graphs.getWindow().getDecorView(), GraphicalView.class, new ArrayList<GraphicalView>()).get(0);
        assertEquals(3, chart.getSeriesCount());
        assertEquals(4, chart.getSeries(0)[0], 0.001);
        graphs.findViewById(R.id.btn_screen_graph_twitter).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void deletesTheShownPageButNotTheLastOne()
    {
        // With only the help page present, the delete item is hidden.
        assertFalse(menu().findItem(R.id.action_statistics_deletepage).isVisible());
        add(R.id.action_statistics_addplayer, "Ann");
        add(R.id.action_statistics_addplayer, "Bob");
        assertTrue(menu().findItem(R.id.action_statistics_deletepage).isVisible());

        // Deleting page 1, Ann's, leaves help and Bob, and Bob's page is shown next. Deleting
        // again removes Bob's page and leaves only help, which can't be deleted.
        pager().setCurrentItem(1);
        shadowOf(screen).clickMenuItem(R.id.action_statistics_deletepage);
        assertEquals(2, pager().getAdapter().getCount());
        assertTrue(texts().contains("Bob"));

        shadowOf(screen).clickMenuItem(R.id.action_statistics_deletepage);
        assertEquals("Help", pager().getAdapter().getPageTitle(0));
        assertFalse(menu().findItem(R.id.action_statistics_deletepage).isVisible());
    }

    @Test
    public void pagesSurviveRecreation()
    {
        add(R.id.action_statistics_addplayer, "Ann");
        // recreate hands back a new activity instance; the added page and the delete item's
        // visibility both come back with it.
        screen = controller.recreate().get();
        assertEquals("Ann - X01", pager().getAdapter().getPageTitle(1));
        assertTrue(menu().findItem(R.id.action_statistics_deletepage).isVisible());
    }
}

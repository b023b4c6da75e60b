/*
 * Robolectric tests that drive the player and team screens by clicks, the way a user reaches them
 * from the players hub. Each step builds a real activity from the intent the previous screen
 * actually sent: open builds a fresh hub and clicks one of its buttons, click presses a view, and
 * next turns the last started intent into a running screen. Dialogs are read through
 * ShadowAlertDialog, and toasts through ShadowToast. The shared DatabaseAccess seeds players and
 * teams before a screen is opened, because lists are filled at setup. It then checks what a save
 * or delete wrote.
 */
package com.prilabex.dartsmaster2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prilabex.dartsmaster2.activities.Screen_InappPurchases;
import com.prilabex.dartsmaster2.activities.Screen_SelectPlayer;
import com.prilabex.dartsmaster2.activities.Screen_ViewPlayersMain;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Players and teams, each job started from the players screen of the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest
{
    /**
     * Separate from the screens' own access but on the same application, so rows it creates show
     * up in their lists and rows they save can be read back here. Each test relies on starting
     * with no players, e.g. exactly one human after creating Anna.
     */
    private final DatabaseAccess database = new DatabaseAccess(RuntimeEnvironment.getApplication());

    @Before
    public void runThrowsAtOnce()
    {
        // Runs AsyncTask background work inline on the calling thread, so it is done when
        // performClick returns. Results posted back to the main thread still wait for a looper
        // idle, as the simulation test does.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Builds the screen that the given one started last, from the intent it sent.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception
    {
        // getNextStartedActivity consumes the queued intent, so each started screen can be built
        // only once. If nothing was started it returns null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The target type comes from the intent's component rather than from the caller. A T that
        // does not match fails only at the caller's assignment, as a ClassCastException.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume with the intent's extras, so
        // its views are filled and clickable as on a device.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Builds a new hub on every call, so a list opened after seeding the database sees the new
     * rows.
     */
    private static <T extends Activity> T open(int hubButton) throws Exception
    {
        Activity hub = Robolectric.buildActivity(Screen_ViewPlayersMain.class).setup().get();
        return click(hub, hubButton);
    }

    /**
     * Clicks the view and builds the screen the click started.
     */
    private static <T extends Activity> T click(Activity screen, int id) throws Exception
    {
        screen.findViewById(id).performClick();
        return next(screen);
    }

    /**
     * Opens a player's edit screen from the list of its kind.
     */
    private static Activity edit(int hubButton, int position) throws Exception
    {
        Activity list = open(hubButton);
        ((AdapterView<?>) list.findViewById(R.id.spn_screenpreeditplayers_computerplayerlist)).setSelection(position);
        // The edit screen gets whichever player the spinner holds at the chosen position when the
        // button is pressed.
        return click(list, R.id.btn_screenpreeditplayers_editplayer);
    }

    private static void type(Activity screen, int id, String text)
    {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog()
    {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Presses the latest dialog's positive button, whose click reaches its listener through the
     * main looper.
     */
    private static void yes()
    {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without this idle the listener would not have run yet, and the toast and database checks
        // that follow would see the old state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(Activity screen, String toast)
    {
        screen.findViewById(R.id.btn_screeneditplayer_saveorcreate).performClick();
        // Compares with the latest toast shown anywhere in the test. A save that shows no toast is
        // checked against the previous toast text.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Same order as the getters in percentages(Player), so the two renderings of one player
     * compare equal string for string.
     */
    private static final int[] PERCENT_FIELDS = {R.id.et_screeneditcomputerplayer_missorbounceout,
            R.id.et_screeneditcomputerplayer_singlenumberpercent, R.id.et_screeneditcomputerplayer_singlebedpercent,
            R.id.et_screeneditcomputerplayer_doublebedpercent, R.id.et_screeneditcomputerplayer_treblebedpercent,
            R.id.et_screeneditcomputerplayer_nearmissvariancepercent};

    private static String percentages(Activity screen)
    {
        StringBuilder all = new StringBuilder();
        for (int id : PERCENT_FIELDS)
        {
            // Each value is followed by a space, giving e.g. "50 90 95 40 35 20 " with a trailing
            // space that both overloads share.
            all.append(text(screen, id)).append(' ');
        }
        return all.toString();
    }

    private static String percentages(Player p)
    {
        return p.getMissPercent() + " " + p.getSingleNumberPercent() + " " + p.getSingleBedPercent() + " " + p.getDoubleBedPercent() + " "
                + p.getTrebleBedPercent() + " " + p.getNearMissVariance() + " ";
    }

    @Test
    public void humanPlayerIsCreatedButAnEmptyOrTakenNameIsRefused() throws Exception
    {
        Activity list = open(R.id.btn_screenviewplayersmain_humanplayers);
        // With no human players there is nothing to edit, so the edit button starts disabled.
        assertFalse(list.findViewById(R.id.btn_screenpreeditplayers_editplayer).isEnabled());
        Activity create = click(list, R.id.btn_screenpreeditplayers_createplayer);
        // Pressed before any name is typed, so an empty name is the case refused.
        save(create, "Please enter a player name.");
        type(create, R.id.et_screeneditplayer_playername, "Anna");
        save(create, "Anna created.");
        // A successful create closes the create screen, so the list is back in front.
        assertTrue(create.isFinishing());

        // The same list screen starts a second create screen, because click always builds a new
        // one from the next intent.
        Activity again = click(list, R.id.btn_screenpreeditplayers_createplayer);
        type(again, R.id.et_screeneditplayer_playername, "anna ");
        // "anna " differs from the stored "Anna" only in case and a trailing space, yet counts as
        // taken.
        save(again, "This player already exists or is reserved, please choose another name.");
        assertEquals(1, database.getHumanPlayerCount().intValue());
    }

    @Test
    public void humanPlayerIsGivenAPhotoAndUpdated() throws Exception
    {
        int id = database.createPlayer("Anna", null);
        Activity edit = edit(R.id.btn_screenviewplayersmain_humanplayers, 0);
        // The name is fixed once a player exists, so only the photo and other fields can change
        // here.
        assertFalse(edit.findViewById(R.id.et_screeneditplayer_playername).isEnabled());

        edit.findViewById(R.id.img_screeneditplayer_profile).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A provider that gives no cursor leaves the photo as it was
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
        File photo = new File(edit.getFilesDir(), "anna.png");
        // Writes a real 40 by 40 PNG to the app's files directory, so the path the cursor hands
        // back points at a decodable image.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        // Every column lookup gives index 0 and every read gives the file path, so whatever column
        // the screen asks the picked URI for, it gets this path.
        shadowOf(edit.getContentResolver()).setCursor(new BaseCursor()
        {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return 0; }
            public String getString(int column) { return photo.getPath(); }
            public void close() { }
        });
        // The same URI now resolves through the stubbed cursor, so this second result is the one
        // that sets the photo.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));

        save(edit, "Anna updated.");
        // The stored player keeps the exact path the cursor returned.
        assertEquals(photo.getPath(), database.getPlayerById(id).getPhotoPath());
    }

    @Test
    public void deletingTheLastHumanOrAPlayerATeamNeedsIsRefused() throws Exception
    {
        database.createPlayer("Anna", null);
        Activity edit = edit(R.id.btn_screenviewplayersmain_humanplayers, 0);
        edit.findViewById(R.id.btn_screeneditplayer_delete).performClick();
        // With Anna the only human, delete shows a "Warning" dialog instead of asking to confirm.
        assertEquals("Warning", shadowOf(dialog()).getTitle().toString());

        // Duo holds exactly Anna and Ben, so removing either would leave a one-player team.
        database.createTeam("Duo", new java.util.ArrayList<Player>(java.util.Arrays.asList(
                database.getPlayerByName("Anna"), database.getPlayerById(database.createPlayer("Ben", null)))));
        database.createPlayer("Cid", null);
        // A new edit screen is opened because the earlier list was built before Ben and Cid
        // existed.
        edit = edit(R.id.btn_screenviewplayersmain_humanplayers, 0);
        edit.findViewById(R.id.btn_screeneditplayer_delete).performClick();
        assertEquals("A team must have at least 2 players.", shadowOf(dialog()).getTitle().toString());

        // Position 2 is Cid, who is in no team and is not the last human, so deletion goes as far
        // as the confirm dialog.
        edit = edit(R.id.btn_screenviewplayersmain_humanplayers, 2);
        edit.findViewById(R.id.btn_screeneditplayer_delete).performClick();
        yes();
        assertEquals("Cid deleted.", ShadowToast.getTextOfLatestToast());
        assertFalse(database.isPlayerNameTaken("Cid"));
        // Only the confirmed player is removed; Anna is untouched.
        assertTrue(database.isPlayerNameTaken("Anna"));
    }

    @Test
    public void computerPlayerIsCreatedWithSixPercentagesAndEdited() throws Exception
    {
        Activity create = click(open(R.id.btn_screenviewplayersmain_computerplayers), R.id.btn_screenpreeditplayers_createplayer);
        type(create, R.id.et_screeneditplayer_playername, "Robo");
        // A name alone is not enough; all six percentages must be filled before saving.
        save(create, "All statistics must have a number.");

        // A preset fills its field; a typed value names its preset on the button
        Button miss = create.findViewById(R.id.btn_screeneditcomputerplayer_missorbounceout);
        miss.performClick();
        // Item 0 of the preset list writes "1" into the miss field.
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("1", text(create, R.id.et_screeneditcomputerplayer_missorbounceout));
        type(create, R.id.et_screeneditcomputerplayer_missorbounceout, "50");
        // The link also runs the other way: typing 50 relabels the preset button with the matching
        // preset name.
        assertEquals("Coin flip", miss.getText().toString());
        String[] values = {"50", "90", "95", "40", "35", "20"};
        // Starts at 1 because index 0, the miss field, already holds 50.
        for (int i = 1; i < 6; i++)
        {
            type(create, PERCENT_FIELDS[i], values[i]);
        }
        save(create, "Robo created.");
        assertEquals("50 90 95 40 35 20 ", percentages(database.getPlayerByName("Robo")));

        Activity edit = edit(R.id.btn_screenviewplayersmain_computerplayers, 0);
        // The edit screen reloads all six values from the database in field order.
        assertEquals("50 90 95 40 35 20 ", percentages(edit));
        type(edit, R.id.et_screeneditcomputerplayer_singlenumberpercent, "75");
        // The computer player's update toast ends in "!", unlike the human's "Anna updated.".
        save(edit, "Robo updated!");
        assertEquals("50 75 95 40 35 20 ", percentages(database.getPlayerByName("Robo")));
    }

    @Test
    public void computerPlayerIsLoadedFromATemplateAndSimulated() throws Exception
    {
        Activity create = click(open(R.id.btn_screenviewplayersmain_computerplayers), R.id.btn_screenpreeditplayers_createplayer);
        create.findViewById(R.id.btn_screeneditplayer_loadfromtemplate).performClick();
        assertEquals("Master Max", shadowOf(dialog()).getItems()[8].toString());
        shadowOf(dialog()).clickOnItem(8);
        // The template fills the six fields with the same values as the stored player with id 13.
        assertEquals(percentages(database.getPlayerById(13)), percentages(create));

        View simulate = create.findViewById(R.id.btn_screeneditplayer_simulate);
        simulate.performClick();
        // The simulation runs inline via the executor override; this idle delivers its posted
        // result, which opens the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = shadowOf(dialog()).getMessage().toString();
        // (?s) lets .* span lines. The dart and double counts must match exactly, while the two
        // averages may be any decimal.
        assertTrue(shown, shown.matches("(?s)Total darts thrown: 204\n.*3da: [0-9.]+\n.*Doubles thrown \\(at D20\\): 102\nHit double %: [0-9.]+"));
        yes();
        // The simulate button is enabled again once the result dialog is confirmed.
        assertTrue(simulate.isEnabled());
    }

    @Test
    public void practicePlayerIsPickedButALockedComputerPlayerIsRefused() throws Exception
    {
        int anna = database.createPlayer("Anna", null);
        // With "loadingPlayerMode" set, the hub starts the selection screen by itself during
        // setup, with no button pressed.
        Activity hub = Robolectric.buildActivity(Screen_ViewPlayersMain.class,
                new Intent().putExtra("loadingPlayerMode", true)).setup().get();
        Intent pick = shadowOf(hub).getNextStartedActivity();
        Activity select = Robolectric.buildActivity(Screen_SelectPlayer.class, pick).setup().get();
        assertEquals("Anna", text(select, R.id.tv_selectplayer_playername));
        select.findViewById(R.id.btn_selectplayer_selectplayer).performClick();
        assertEquals(anna, shadowOf(select).getResultIntent().getIntExtra("id", -1));
        // The selection screen's result is fed back to the hub by hand, since Robolectric does not
        // route it between built activities.
        shadowOf(hub).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(hub).getResultCode());
        // The hub passes the picked id on unchanged as its own OK result.
        assertEquals(anna, shadowOf(hub).getResultIntent().getIntExtra("id", -1));

        // Premium players (ids 8 to 13) lead to the store instead
        Activity team = open(R.id.btn_screenviewplayersmain_teams);
        select = click(team, R.id.btn_screenteameditor_addplayer);
        // Confirms the dialog shown when the selection screen opens from the team editor.
        yes();
        ((AdapterView<?>) select.findViewById(R.id.gal_selectplayer_playergallery)).setSelection(3);
        // The gallery reports a selection change through the main looper, so the name and button
        // label only update after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("League Lucy (Level 4)", text(select, R.id.tv_selectplayer_playername));
        // For a locked player the select button turns into an unlock offer.
        assertEquals("Unlock all players", text(select, R.id.btn_selectplayer_selectplayer));
        select.findViewById(R.id.btn_selectplayer_selectplayer).performClick();
        yes();
        assertEquals(Screen_InappPurchases.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        // No result is set, so the team editor that asked gets no player from a locked pick.
        assertNull(shadowOf(select).getResultIntent());
        assertTrue(select.isFinishing());
    }

    /**
     * Adds a player to the team in the editor as the selection screen returns it.
     */
    private static void add(Activity editor, int playerId)
    {
        // The click queues the selection intent; the reply below answers it as if a player had
        // been picked, without building the selection screen.
        editor.findViewById(R.id.btn_screenteameditor_addplayer).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().putExtra("id", playerId));
    }

    @Test
    public void teamIsCreatedUpdatedAndDeleted() throws Exception
    {
        int anna = database.createPlayer("Anna", null);
        int ben = database.createPlayer("Ben", null);
        Activity editor = open(R.id.btn_screenviewplayersmain_teams);
        Button save = editor.findViewById(R.id.btn_screenteameditor_createorupdate);
        add(editor, anna);
        save.performClick();
        // One player is refused at save, before any name is asked for.
        assertEquals("A team must have at least 2 players.", ShadowToast.getTextOfLatestToast());
        add(editor, ben);
        save.performClick();
        ((EditText) shadowOf(dialog()).getView()).setText("Duo");
        yes();
        assertEquals("Team created successfully!", ShadowToast.getTextOfLatestToast());
        // The new team holds both added players.
        assertEquals(2, database.getTeamByName("Duo").getPlayerCount());

        AdapterView<?> teams = editor.findViewById(R.id.spn_screenteameditor_teams);
        // Position 1 holds Duo, as shown by the save button switching to "Update team".
        teams.setSelection(1);
        // The spinner's selection callback arrives through the main looper, so the button label
        // only changes after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Update team", save.getText().toString());
        add(editor, database.createPlayer("Cid", null));
        save.performClick();
        assertEquals("Duo updated.", ShadowToast.getTextOfLatestToast());
        // The update adds Cid to the existing team rather than creating a second one.
        assertEquals(3, database.getTeamByName("Duo").getPlayerCount());

        // Duo is selected again and the looper idled before deleting, so the delete acts on the
        // saved team.
        teams.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.btn_screenteameditor_deleteteam).performClick();
        yes();
        assertEquals("Team deleted.", ShadowToast.getTextOfLatestToast());
        // After the delete, looking up Duo by name returns null.
        assertNull(database.getTeamByName("Duo"));
    }
}

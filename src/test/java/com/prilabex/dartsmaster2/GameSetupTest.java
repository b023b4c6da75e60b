/*
 * Drives the X01 set-up flow the way the menu does: the configuration screen is started with the
 * classic game type, a mode is chosen on its spinner, sides are picked on the screens it opens,
 * and Begin starts the in-game screen. Robolectric shadows stand in for the user: clicks fire
 * listeners, started activities are read off the shadow, and results are fed back with
 * receiveResult. freshSession resets the static session state and seeds four human players in two
 * teams. lockAgain empties UnlockManager's static set, so an unlock made in one test does not
 * carry into the next. The helpers return the intents they see, so tests can check extras along
 * the way.
 */
package com.prilabex.dartsmaster2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Spinner;

import com.prilabex.dartsmaster2.activities.Screen_GameConfiguration;
import com.prilabex.dartsmaster2.activities.Screen_GameConfiguration_TeamPlayer_Select_NonTournament;
import com.prilabex.dartsmaster2.activities.Screen_GameConfiguration_TeamPlayer_Select_Tournament;
import com.prilabex.dartsmaster2.activities.Screen_GameOptions_Classic;
import com.prilabex.dartsmaster2.activities.Screen_InGame_Classic;
import com.prilabex.dartsmaster2.activities.Screen_SelectPlayer;
import com.prilabex.dartsmaster2.social.GameSession;
import com.prilabex.dartsmaster2.social.TeamManager;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.unlock.UnlockFeature;
import com.prilabex.dartsmaster2.unlock.UnlockManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

/**
 * X01 set-up, from the set-up screen started as the menu starts it to the intent of the game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSetupTest
{
    private final DatabaseAccess database = new DatabaseAccess(RuntimeEnvironment.getApplication());
    /**
     * Ids of the four seeded players, assigned afresh by freshSession before every test.
     */
    private int ann, bob, cat, dan;

    @Before
    public void freshSession()
    {
        // GameSession and TeamManager keep their state in static fields, which outlive a single
        // test. The mode, the tournament flag and any chosen teams are therefore reset before the
        // screens read them.
        TeamManager.setTeams(null);
        GameSession.gameMode = com.prilabex.dartsmaster2.social.GameMode.ONEVSONE;
        GameSession.tournamentMode = false;
        ann = database.createPlayer("Ann", null);
        bob = database.createPlayer("Bob", null);
        cat = database.createPlayer("Cat", null);
        dan = database.createPlayer("Dan", null);
        // Reds holds Ann and Bob, and Blues holds Cat and Dan; the team tests below expect exactly
        // these line-ups.
        database.createTeam("Reds", new ArrayList<Player>(Arrays.asList(database.getPlayerById(ann), database.getPlayerById(bob))));
        database.createTeam("Blues", new ArrayList<Player>(Arrays.asList(database.getPlayerById(cat), database.getPlayerById(dan))));
    }

    @After
    public void lockAgain() throws Exception
    {
        // The unlocked set is private and static, so it is reached by reflection and cleared in
        // place. Without this, the tournament unlock would leave extra options open in
        // lockedExtraOptionsStayLocked.
        java.lang.reflect.Field unlocked = UnlockManager.class.getDeclaredField("unlocked");
        unlocked.setAccessible(true);
        ((Set) unlocked.get(null)).clear();
    }

    /**
     * Opens the set-up screen and picks a mode by spinner position: the tests use 0 for one versus
     * one, 1 for a team game, 2 for solo practice and 3 for team practice.
     */
    private static Screen_GameConfiguration setup(int mode)
    {
        Screen_GameConfiguration setup = Robolectric.buildActivity(Screen_GameConfiguration.class,
                new Intent().putExtra("gameType", GameMode.CLASSIC)).setup().get();
        Spinner modes = setup.findViewById(R.id.spn_gametypes);
        modes.setSelection(mode);
        // Calls the listener directly, so the screen reacts to the new mode before the helper
        // returns instead of waiting for the spinner to report the selection itself.
        modes.getOnItemSelectedListener().onItemSelected(modes, null, mode, mode);
        return setup;
    }

    /**
     * Presses a side's button and answers the player screen it opens with the given player.
     */
    private static Intent pickPlayer(Activity screen, int button, int playerId)
    {
        screen.findViewById(button).performClick();
        // Taking the request off the shadow also removes it from the queue, so a later pick sees
        // only the request that its own click made.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Screen_SelectPlayer.class.getName(), request.intent.getComponent().getClassName());
        // Answers with RESULT_OK and the chosen id under "id". The request intent is returned so
        // the caller can inspect the extras the screen sent.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("id", playerId));
        return request.intent;
    }

    private static void pickTeam(Activity screen, int button, String name)
    {
        screen.findViewById(button).performClick();
        // The team choice is a list dialog. Its item is found by name, and a name that is not in
        // the list gives index -1.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(Arrays.asList(shadowOf(picker).getItems()).indexOf(name));
    }

    /**
     * Opens the sides screen from "Select players" and hands its result back when Done is pressed.
     */
    private static Activity sides(Screen_GameConfiguration setup, Class<? extends Activity> screen)
    {
        setup.findViewById(R.id.btn_gameconfiguration_selectplayers).performClick();
        // Peeks rather than takes, leaving the request queued so that done() can later pair its
        // result with it.
        Intent request = shadowOf(setup).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), request.getComponent().getClassName());
        // Builds the sides screen from the very intent the set-up screen sent, so it sees the same
        // extras.
        return Robolectric.buildActivity(screen, request).setup().get();
    }

    private static void done(Screen_GameConfiguration setup, Activity sides, int doneButton)
    {
        sides.findViewById(doneButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(sides).getResultCode());
        // The result intent carries no extras, so only the result code reaches the set-up screen,
        // matched to the request it made.
        shadowOf(setup).receiveResult(shadowOf(setup).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
    }

    private static ArrayList<Team> begin(Screen_GameConfiguration setup)
    {
        setup.findViewById(R.id.btn_gameconfiguration_begin).performClick();
        // Begin must start the classic in-game screen; the "teams" extra is what that screen will
        // play with.
        Intent game = shadowOf(setup).getNextStartedActivity();
        assertEquals(Screen_InGame_Classic.class.getName(), game.getComponent().getClassName());
        return game.getParcelableArrayListExtra("teams");
    }

    /**
     * Joins each team as "Name:" followed by its players, one space after each. The final space is
     * trimmed, so two one-player sides read "Player 1:Ann Player 2:Bob".
     */
    private static String names(ArrayList<Team> teams)
    {
        StringBuilder names = new StringBuilder();
        for (Team team : teams)
        {
            names.append(team.getName()).append(':');
            for (Player player : team.getPlayers())
            {
                names.append(player.getName()).append(' ');
            }
        }
        return names.toString().trim();
    }

    @Test
    public void oneVersusOnePicksTwoPlayersAndBeginsAMatchWithThem()
    {
        Screen_GameConfiguration setup = setup(0);
        // Begin stays disabled until both sides are picked.
        assertFalse(setup.findViewById(R.id.btn_gameconfiguration_begin).isEnabled());

        Activity sides = sides(setup, Screen_GameConfiguration_TeamPlayer_Select_NonTournament.class);
        // The first pick limits the player list to humans. The second request lists Ann under
        // excludePlayerIds, so she cannot be picked twice.
        assertTrue(pickPlayer(sides, R.id.btn_gameconfiguration_teamplayerselect_teamplayer1, ann).getBooleanExtra("showOnlyNonNPCs", false));
        Intent second = pickPlayer(sides, R.id.btn_gameconfiguration_teamplayerselect_teamplayer2, bob);
        assertEquals(Arrays.asList(ann), second.getSerializableExtra("excludePlayerIds"));
        done(setup, sides, R.id.btn_gameconfiguration_teamplayerselect_finish);

        setup.findViewById(R.id.btn_gameconfiguration_begin).performClick();
        Intent game = shadowOf(setup).getNextStartedActivity();
        // Single players are wrapped in teams named after their position.
        assertEquals("Player 1:Ann Player 2:Bob", names(game.<Team>getParcelableArrayListExtra("teams")));
        assertEquals(MatchFormat.ONEVSONE, game.getSerializableExtra("gameMode"));
        assertEquals(501, ((GameOptionsClassic) game.getParcelableExtra("gameOptionsClassic")).getStartingScore());
        // Starting the game also closes the set-up screen.
        assertTrue(setup.isFinishing());

        Activity x01 = Robolectric.buildActivity(Screen_InGame_Classic.class, game).setup().get();
        String shown = ((android.widget.TextView) x01.findViewById(R.id.tv_team1_player_name)).getText() + " "
                + ((android.widget.TextView) x01.findViewById(R.id.tv_team2_player_name)).getText();
        // The in-game screen may add an asterisk after either name, so the pattern accepts both
        // forms.
        assertTrue(shown, shown.matches("Ann\\*? Bob\\*?"));
    }

    @Test
    public void teamGamePicksTheOwnTeamFirstAndAnOpponentWithOtherPlayers()
    {
        Screen_GameConfiguration setup = setup(1);
        Activity sides = sides(setup, Screen_GameConfiguration_TeamPlayer_Select_NonTournament.class);
        // The own side is picked first, so choosing Blues first puts Cat and Dan ahead of the
        // opponents in the game's teams.
        pickTeam(sides, R.id.btn_gameconfiguration_teamplayerselect_teamplayer1, "Blues");
        pickTeam(sides, R.id.btn_gameconfiguration_teamplayerselect_teamplayer2, "Reds");
        done(setup, sides, R.id.btn_gameconfiguration_teamplayerselect_finish);
        assertEquals("Blues:Cat Dan Reds:Ann Bob", names(begin(setup)));
    }

    @Test
    public void soloPracticePicksOneHumanPlayer()
    {
        Screen_GameConfiguration setup = setup(2);
        // Solo practice has no sides screen: the select-players button opens the player screen
        // straight away, again for humans only.
        assertTrue(pickPlayer(setup, R.id.btn_gameconfiguration_selectplayers, cat).getBooleanExtra("showOnlyNonNPCs", false));
        assertEquals("Player 1:Cat", names(begin(setup)));
    }

    @Test
    public void teamPracticePicksOneTeam()
    {
        Screen_GameConfiguration setup = setup(3);
        // Team practice likewise picks its single team from a dialog on the set-up screen itself.
        pickTeam(setup, R.id.btn_gameconfiguration_selectplayers, "Reds");
        assertEquals("Reds:Ann Bob", names(begin(setup)));
    }

    @Test
    public void tournamentLineUpTakesThreeSides()
    {
        // Tournament mode is locked by default. This unlock stays in the static set until
        // lockAgain clears it.
        UnlockManager.unlock(UnlockFeature.UNLOCK_TOURNAMENT_MODE);
        Screen_GameConfiguration setup = setup(0);
        setup.<android.widget.CheckBox>findViewById(R.id.cb_gameconfiguration_tournamentmode).setChecked(true);
        Activity lineUp = sides(setup, Screen_GameConfiguration_TeamPlayer_Select_Tournament.class);
        pickPlayer(lineUp, R.id.btn_gameconfiguration_teamplayerselect_tournament_teamplayer1, ann);
        pickPlayer(lineUp, R.id.btn_gameconfiguration_teamplayerselect_tournament_selectteamplayer, bob);
        // A third side is added with the same button. Id 5 is a built-in player and appears among
        // the teams as "Beginner Bob".
        pickPlayer(lineUp, R.id.btn_gameconfiguration_teamplayerselect_tournament_selectteamplayer, 5);
        done(setup, lineUp, R.id.btn_gameconfiguration_teamplayerselect_tournament_finish);
        // The tournament box must still be ticked after the line-up screen returns.
        assertTrue(setup.<android.widget.CheckBox>findViewById(R.id.cb_gameconfiguration_tournamentmode).isChecked());
        assertEquals("Player 1:Ann Player 2:Bob Player 3:Beginner Bob", names(begin(setup)));
    }

    private static Screen_GameOptions_Classic options(Screen_GameConfiguration setup)
    {
        setup.findViewById(R.id.btn_gameconfiguration_gameoptions).performClick();
        // Builds the options screen from the intent the set-up screen started, so saving writes
        // where the set-up screen reads.
        return Robolectric.buildActivity(Screen_GameOptions_Classic.class, shadowOf(setup).getNextStartedActivity()).setup().get();
    }

    /**
     * Selects the spinner entry whose text equals value and fires the listener, as setup() does.
     * If no entry matches, the spinner is left as it was.
     */
    private static void choose(Activity options, int spinnerId, String value)
    {
        Spinner spinner = options.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++)
        {
            if (spinner.getItemAtPosition(i).equals(value))
            {
                spinner.setSelection(i);
                spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
            }
        }
    }

    private static String chosen(Activity options, int spinnerId)
    {
        return ((Spinner) options.findViewById(spinnerId)).getSelectedItem().toString();
    }

    @Test
    public void savedOptionsComeBackAndReachTheGame()
    {
        Screen_GameConfiguration setup = setup(2);
        Screen_GameOptions_Classic options = options(setup);
        // Picks 2 sets of 1 leg from 101; these are checked after reopening the screen and again
        // in the intent the game receives.
        choose(options, R.id.spn_gameoptionsclassic_sets, "2");
        choose(options, R.id.spn_gameoptionsclassic_legsinset, "1");
        choose(options, R.id.spn_gameoptionsclassic_startingscore, "101");
        options.findViewById(R.id.btn_gameoptionsclassic_save).performClick();
        // Saving finishes the options screen.
        assertTrue(options.isFinishing());

        options = options(setup);
        // A fresh options screen must show what was saved, not the defaults.
        assertEquals("2 1 101", chosen(options, R.id.spn_gameoptionsclassic_sets) + " "
                + chosen(options, R.id.spn_gameoptionsclassic_legsinset) + " "
                + chosen(options, R.id.spn_gameoptionsclassic_startingscore));

        // Mode 2 needs only one player, so Begin can start the game straight after this pick.
        pickPlayer(setup, R.id.btn_gameconfiguration_selectplayers, ann);
        setup.findViewById(R.id.btn_gameconfiguration_begin).performClick();
        GameOptionsClassic sent = shadowOf(setup).getNextStartedActivity().getParcelableExtra("gameOptionsClassic");
        assertEquals("2 1 101", sent.getSets() + " " + sent.getLegsInSet() + " " + sent.getStartingScore());
    }

    @Test
    public void lockedExtraOptionsStayLocked()
    {
        // Stores values beyond what the locked screen offers; the screen must ignore them rather
        // than show them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("gameConfigX01SetsDefault", 7).putInt("gameConfigX01LegsDefault", 9)
                .putInt("gameConfigX01ScoreDefault", 999).putBoolean("gameConfigX01DoubleIn", true).commit();
        Screen_GameOptions_Classic options = options(setup(0));
        // Opening the options while extras are locked shows the unlock offer at once.
        assertEquals("Unlock content", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(2, ((Spinner) options.findViewById(R.id.spn_gameoptionsclassic_sets)).getCount());
        assertFalse(options.findViewById(R.id.chk_gameoptionsclassic_doublein).isEnabled());
        // The locked screen falls back to 2 sets, 3 legs and 501 in place of the stored 7, 9 and
        // 999.
        assertEquals("2 3 501", chosen(options, R.id.spn_gameoptionsclassic_sets) + " "
                + chosen(options, R.id.spn_gameoptionsclassic_legsinset) + " "
                + chosen(options, R.id.spn_gameoptionsclassic_startingscore));

        options.findViewById(R.id.btn_gameoptionsclassic_save).performClick();
        // Saving while locked writes the locked values back over the stored ones, double-in
        // included.
        GameOptionsClassic saved = GameOptionsClassic.loadFromPreferences(options);
        assertEquals("2 3 501 false", saved.getSets() + " " + saved.getLegsInSet() + " "
                + saved.getStartingScore() + " " + saved.isDoubleIn());
    }
}

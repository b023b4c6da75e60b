package com.prilabex.dartsmaster2.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilabex.dartsmaster2.ComputerStats;
import com.prilabex.dartsmaster2.GameEvent;
import com.prilabex.dartsmaster2.GameMode;
import com.prilabex.dartsmaster2.GameSession;
import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.SavedGameOptions;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.ToastHelper;
import com.prilabex.dartsmaster2.social.TextToSpeechHelper;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;
import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.Segment;
import com.prilabex.dartsmaster2.throwing.ThrowResult;
import com.prilabex.dartsmaster2.throwing.ThrowSimulator;
import com.prilabex.dartsmaster2.tracking.StatsTracker;

import java.util.ArrayList;

/**
 * Base screen for all game types. The team list comes from the intent, and two slots (team one and
 * team two) hold indices into it. In tournaments a slot moves on to the next team in the list
 * after that team wins a leg. Subclasses supply the match setup, display, throw handling and
 * saving of their own state.
 */
public abstract class BaseGameActivity extends Activity {

    /** Whether the game has ended. */
    private boolean gameOver;
    /** Set by the score announcer callback. */
    boolean gameFinished = false;
    /** Set when more than two teams take part. */
    protected boolean tournamentMode = false;

    /** Set when only one team takes part. */
    protected boolean practiceMode = false;

    /** League id, or -1 outside league play. */
    protected int leagueId = -1;
    /** Knock-out table id, or -1 outside knock-out play. */
    protected int knockoutTableId = -1;
    /** Id of the saved match being resumed, or -1. */
    protected int resumingMatchId = -1;

    private SharedPreferences preferences;

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /** The teams taking part. */
    private ArrayList teamList;
    protected ArrayList teamRoster = new ArrayList<>();
    private MatchFormat gameMode;
    /** Index of team one in the team list. */
    private int teamOneIndex = 0;
    /** Index of team two in the team list. */
    private int teamTwoIndex = 1;

    /** The current phase. */
    private int phase = 0;
    /**
     * Phase value of a computer's first dart (see setNpcThrowPhase). The phase then counts up by
     * one after each dart, so it is the number of the dart being thrown.
     */
    protected final static int FIRST_DART = 1;

    /** The team currently throwing. */
    Team activeTeam;

    /** The player name labels and portraits of both teams. */
    public ImageView team1Portrait, team2Portrait;
    public TextView team1NameView, team2NameView;

    /** Delay used for computer throws. */
    public int computerThrowDelay = 1200;
    /** Whether input is enabled. */
    private boolean inputEnabled = true;

    /** Set when a computer turn has been requested. */
    private boolean npcTurnPending;

    public TextToSpeechHelper scoreAnnouncer;

    // Game playing sounds
    private SoundPool soundPool;
    private SparseIntArray soundIds;
    private boolean soundEnabled = true;
    protected int legCompleteSound = 1;
    protected int keypadClickSound = 2;
    protected int eraserSound = 3;
    protected int writingSound = 4;
    protected int dartHitSound1 = 5;
    protected int dartHitSound2 = 6;
    protected int dartBounceSound = 7;
    protected int popSound = 8;
    protected int doubleHitSound = 9;
    protected int swooshSound = 10;
    protected int dart180Sound = 11;
    protected int rtcShotSound = 12;
    protected int cricketOpenSound = 13;
    protected int cricketCloseSound = 14;


    Dialog computerDialog;
    private TextView computerMessage;
    private ImageView computerPortrait;
    Dialog gameCompleteDialog;
    CheckBox saveStatsCheckBox;

    // Disables the save option of the exit dialog.
    protected boolean saveDisabled = false;

    protected GameMode gameType;

    protected StatsTracker statsTracker;

    DatabaseAccess database;

    public boolean hasLeagueId() {
        return leagueId != -1;
    }

    public boolean hasKnockoutTable() {
        return knockoutTableId != -1;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public int getKnockoutTableId() {
        return knockoutTableId;
    }

    public boolean hasResumingMatch() {
        return resumingMatchId != -1;
    }

    public boolean isGameFinished() {
        return gameFinished;
    }

    private void setNpcTurnPending(boolean pending) {
        npcTurnPending = pending;
    }

    public boolean isNpcTurnPending() {
        return npcTurnPending;
    }

    public Team getActiveTeam() {
        return activeTeam;
    }

    /**
     * Compares only against team one, so any active team other than team one gives team one back
     * as the inactive team.
     */
    public Team getInactiveTeam() {
        return (activeTeam == getTeamOne()) ? getTeamTwo() : getTeamOne();
    }

    public void setActiveTeam(Team team) {
        activeTeam = team;
    }

    public MatchFormat getGameMode() {
        return gameMode;
    }

    public int getTeamOneIndex() {
        return teamOneIndex;
    }

    public void setTeamOneIndex(int i) {
        teamOneIndex = i;
    }

    public int getTeamTwoIndex() {
        return teamTwoIndex;
    }

    public void setTeamTwoIndex(int i) {
        teamTwoIndex = i;
    }

    protected ArrayList getTeams() {
        return teamList;
    }

    public Player getActivePlayer() {
        return activeTeam.getActivePlayer();
    }

    /**
     * Any team that is not team one gets team two's active player.
     */
    public Player getPlayerFor(Team team) {
        return team == getTeamOne() ? getTeamOne().getActivePlayer() : getTeamTwo().getActivePlayer();
    }

    public ArrayList getTeamOnePlayers() {
        return getTeamOne().getPlayers();
    }

    public ArrayList getTeamTwoPlayers() {
        return getTeamTwo().getPlayers();
    }

    /**
     * Moves the index of the given team on by one and refreshes the labels and avatars.
     *
     * @param team
     *            the team.
     */
    public void onLegWon(Team team) {
        // These counters are the list indices read by getTeamOne/getTeamTwo, so adding one swaps
        // the next team of the list into that slot. Labels and avatars are refreshed because they
        // read through the new index.
        if (team == getTeamOne()) {
            teamOneIndex += 1;
        } else {
            teamTwoIndex += 1;
        }
        updateNameLabels();
        updateAvatars();
    }

    /**
     * Indicates whether the index of the given team points at the last team in the list.
     *
     * @param team
     *            team.
     * @return Whether it is the last one.
     */
    public boolean isLastLegFor(Team team) {
        // True when the slot is at the end of the list, e.g. index 3 of four teams. Moving that
        // slot on again would index past the list.
        if (team == getTeamOne()) {
            return (teamOneIndex == (teamList.size() - 1));
        } else {
            return (teamTwoIndex == (teamList.size() - 1));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Preferences must load before the announcer, sounds and computer speed, which all read
        // them. The database opens before the extras are read because resuming looks players up by
        // id. setupMatch runs last, once teams, indices and the active team are set.
        super.onCreate(savedInstanceState);

        // Load settings...
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Init text-to-speech...
        if (preferences.getBoolean("scoreAnnouncingPref", false)) {
            scoreAnnouncer = new TextToSpeechHelper(this);
            scoreAnnouncer.init(new GameActivityAnnouncerListener(this));
        }

        loadSounds();
        loadComputerSpeed();

        // Open database access...
        database = new DatabaseAccess(this);

        // Set volume to game music...
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Without extras teamList stays null, so every team lookup needs the intent to carry
        // "teams".
        Bundle b = getIntent().getExtras();
        if (b != null) {
            teamList = b.getParcelableArrayList("teams");
            gameMode = (MatchFormat) b.getSerializable("gameMode");
            if (b.containsKey("leagueId")) {
                leagueId = b.getInt("leagueId");
            }
            if (b.containsKey("knockoutTableId")) {
                knockoutTableId = b.getInt("knockoutTableId");
            }
            if (b.containsKey("resumingMatchId")) {
                resumingMatchId = b.getInt("resumingMatchId");
            }
            // One team means practice and more than two means tournament. Exactly two teams turns
            // on neither mode.
            practiceMode = (teamList.size() == 1);
            if (practiceMode) {
                showToast("Practice mode", Toast.LENGTH_LONG);
            }
            if (teamList.size() > 2) {
                tournamentMode = true;
                Logger.log("Tournament mode enabled!");
            }
            // The slot indices must be restored before setActiveTeam and the player lookups,
            // because getTeamOne/getTeamTwo resolve through them. A stored active team of 1 means
            // team one; any other value means team two.
            if (hasResumingMatch()) {
                setTeamOneIndex(b.getInt("load_teamOneIndex"));
                setTeamTwoIndex(b.getInt("load_teamTwoIndex"));
                setActiveTeam(b.getInt("load_activeTeam") == 1 ? getTeamOne()
                        : getTeamTwo());
                getTeamOne().setActivePlayer(
                        database.getPlayerById(b
                                .getInt("load_team1ActivePlayerID")));
                getTeamTwo().setActivePlayer(
                        database.getPlayerById(b
                                .getInt("load_team2ActivePlayerID")));
            }
        }

        setupMatch();
    }

    /**
     * Maps the speed preference to a delay passed to the throw simulator. An unset preference
     * counts as "Normal". "Normal" and "Medium" both give 1100. Any unlisted string gives the
     * fastest value, 500. The field default of 1200 applies only until this runs.
     */
    private void loadComputerSpeed() {
        String defaultSpeed = "Normal";
        String computerSpeed = preferences.getString("computerThrowSpeedPref", defaultSpeed);
        if (computerSpeed.equals("Very slow")) {
            computerThrowDelay = 2500;
        } else if (computerSpeed.equals("Slow")) {
            computerThrowDelay = 1500;
        } else if (computerSpeed.equals("Normal")) {
            computerThrowDelay = 1100;
        } else if (computerSpeed.equals("Medium")) {
            computerThrowDelay = 1100;
        } else {
            computerThrowDelay = 500;
        }
    }

    protected boolean isActivePlayerNpc() {
        return getActivePlayer().isNpc();
    }

    /**
     * Updates the name labels, marking the active team's player with *.
     */
    protected void updateNameLabels() {

        String team1Name = getPlayerFor(getTeamOne()).getName();
        String team2Name;

        // In practice mode team one is always starred and team two shows "N/A", since there is no
        // real second team.
        if (practiceMode) {
            team1Name += "*";
            team1NameView.setText(team1Name);

            team2Name = "N/A";
            team2NameView.setText(team2Name);
        } else {
            team2Name = getPlayerFor(getTeamTwo()).getName();
            if (getActiveTeam() == getTeamOne()) {
                team1Name += "*";
            } else {
                team2Name += "*";
            }
            team1NameView.setText(team1Name);
            team2NameView.setText(team2Name);

        }

    }

    /**
     * Loads the game sounds.
     */
    protected void loadSounds() {
        // At most 4 sounds play at once. soundIds maps the type constants (1 to 14) to the ids
        // returned by load, and playSound looks sounds up by constant. A type with no entry reads
        // as 0 from SparseIntArray.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundIds = new SparseIntArray();
        soundIds.put(legCompleteSound, soundPool.load(this, R.raw.leg_complete, 1));
        soundIds.put(eraserSound, soundPool.load(this, R.raw.eraser, 1));
        soundIds.put(keypadClickSound, soundPool.load(this, R.raw.keypad_click_1, 1));
        soundIds.put(writingSound, soundPool.load(this, R.raw.writing_on_board, 1));
        soundIds.put(dartHitSound1, soundPool.load(this, R.raw.dart_hit_board_1, 1));
        soundIds.put(dartHitSound2, soundPool.load(this, R.raw.dart_hit_board_2, 1));
        soundIds.put(dartBounceSound, soundPool.load(this, R.raw.dart_bounce_out, 1));
        soundIds.put(popSound, soundPool.load(this, R.raw.pop, 1));
        soundIds.put(doubleHitSound, soundPool.load(this, R.raw.double_hit, 1));
        soundIds.put(swooshSound, soundPool.load(this, R.raw.swoosh, 1));
        soundIds.put(dart180Sound, soundPool.load(this, R.raw.dart_throw_180, 1));
        soundIds.put(rtcShotSound, soundPool.load(this, R.raw.rtc_shot_hit, 1));
        soundIds.put(cricketOpenSound, soundPool.load(this, R.raw.cricket_open, 1));
        soundIds.put(cricketCloseSound, soundPool.load(this, R.raw.cricket_close, 1));
    }

    /**
     * Plays a given sound.
     *
     * @param typeId
     *            The type of sound.
     *
     */
    public void playSound(int typeId) {
        if (soundEnabled) {
            if (preferences.getBoolean("soundsPref", true)) {

                // Volume...
                AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                // Scales playback to the music stream's current level, e.g. 7 of a maximum 15
                // gives about 0.47 on both channels.
                float volume = (streamVolumeCurrent / streamVolumeMax);

                // Sound...
                soundPool.play(soundIds.get(typeId), volume, volume, 1, 0, 1.0f);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.ingame, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case R.id.mnu_quit:
                // Mirrors the back key: once the game is over the completion dialog is shown,
                // otherwise the exit dialog.
                if (isGameOver()) {
                    gameCompleteDialog.show();
                } else {
                    Logger.log("Game not finished, do normal thing.");
                    showExitDialog();
                }
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Returning true consumes the back key, so the activity is not finished by default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.log("Has game finished: " + this.isGameOver());
            if (isGameOver()) {
                gameCompleteDialog.show();
            } else {
                Logger.log("Game not finished, do normal thing.");
                showExitDialog();
            }
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Shows the exit dialog.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_menu_help)
                .setTitle("Are you sure you want exit?")
                .setMessage("This will end the current game. " +
                        "You can save and resume a game for later or " +
                        "exit without saving.")
                .setCancelable(true)
                .setNegativeButton("Cancel", new DismissDialogListener(this))
                .setNeutralButton("Save and quit", new SaveMatchClickListener(this))
                .setPositiveButton("Quit", new FinishActivityListener(this));
        AlertDialog dlg = builder.create();
        dlg.show();
        // Buttons are fetched after show(), since AlertDialog creates them then. Save is off when
        // saveDisabled is set or for Cricket and Round the Clock. Plain quit is off in league and
        // knock-out play, leaving only cancel or save.
        if (saveDisabled) {
            dlg.getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(false);
        } else {
            if (gameType == GameMode.CRICKET
                    || gameType == GameMode.ROUNDTHECLOCK) {
                dlg.getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(false);
            }
        }
        if (hasLeagueId() || hasKnockoutTable()) {
            dlg.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        }

    }

    abstract void setupMatch();

    abstract void applyMatchState(GameSession gameState);

    /**
     * Saves the game.
     * @param gameName The game name.
     */
    void saveGame(String gameName) {
        // Only Classic games are saved; other types just get a toast.
        if (gameType == GameMode.CLASSIC) {
            GameSession gameState = new SavedGameOptions();

            // To allow for resuming a match.
            if (hasResumingMatch()) {
                // Keeps the resumed match's number, so the saved state refers to the same match.
                gameState.setGameNumber(resumingMatchId);
            }

            // 1 when team one is throwing, 2 otherwise.
            gameState.setActiveTeam(getActiveTeam() == getTeamOne() ? 1 : 2);

            // Game options...
            gameState.setGameType(getGameMode());
            gameState.setLeagueId(this.getLeagueId());
            gameState.setKnockoutTableId(this.getKnockoutTableId());
            gameState.setName(gameName);

            // Team 1...
            gameState.setTeam1ActivePlayerId(getTeamOne().getActivePlayer().getId());
            gameState.setTeamOneIndex(getTeamOneIndex());
            ArrayList team1PlayerIds = new ArrayList();
            // One-vs-one stores team one's first player id; other formats store the team id.
            if (getGameMode() == MatchFormat.ONEVSONE) {
                team1PlayerIds
                        .add(
                                ((Player) getTeamOnePlayers()
                                        .get(0)).getId());
            } else {
                team1PlayerIds
                        .add(getTeamOne().getId());
            }
            gameState.setTeam1Ids(team1PlayerIds);

            // Team 2...
            if (practiceMode) {
                gameState.setTeam2ActivePlayerId(-1);
                gameState.setTeamTwoIndex(-1);
            } else {
                gameState.setTeam2ActivePlayerId(getTeamTwo().getActivePlayer().getId());
                gameState.setTeamTwoIndex(getTeamTwoIndex());
            }

            ArrayList team2PlayerIds = null;
            if (!practiceMode) {
                team2PlayerIds = new ArrayList();
                if (getGameMode() == MatchFormat.ONEVSONE) {
                    // Skips list position 0, not team one's current slot, and takes each other
                    // team's first player.
                    int i = 0;
                    for (Team team : (ArrayList<Team>) getTeams()) {
                        if (i > 0) {
                            team2PlayerIds.add(team.getPlayers().get(0).getId());
                        }
                        i++;
                    }
                } else {
                    // Here teams are skipped by matching team one's id instead.
                    for (Team team : (ArrayList<Team>) getTeams()) {
                        if (team.getId() != getTeamOne().getId()) {
                            team2PlayerIds.add(team.getId());
                        }
                    }
                }
            }
            // Subclasses add their own state after these base fields have been filled in.
            gameState.setTeam2Ids(team2PlayerIds);

            // Let sub-classes add their states...
            applyMatchState(gameState);

        } else {
            this.showToast("Not saving at the mo!", Toast.LENGTH_LONG);
        }
    }

    /**
     * Copies the player's statistics into the computer throw statistics.
     * @param player The player.
     */
    protected void applyPlayerStats(Player player) {
        // These are static fields, shared by every game. throwDart calls this before each
        // simulated throw, so they reflect the player about to throw.
        ComputerStats.load(player);
    }

    /**
     * Shows the message box informing what computer is doing.
     */
    protected void showComputerDialog() {

        // The dialog and its views are built once and reused. computerMessage and computerPortrait
        // are assigned only here, so showThrowDetails needs this to have run first.
        if (computerDialog == null) {
            computerDialog = new Dialog(this,
                    android.R.style.Theme_Translucent_NoTitleBar);
            computerDialog.setContentView(R.layout.dialog_computer_scoring);
            computerDialog.setCancelable(false);

            computerMessage = (TextView) computerDialog
                    .findViewById(R.id.tv_computerscoringdialog_message);

            computerPortrait = (ImageView) computerDialog
                    .findViewById(R.id.iv_computerscoringdialog_portrait);
        }
        computerMessage.setText("Simulating computer throw...");

        // Portrait size of 70dp in pixels
        float scaleFactor = getResources().getDisplayMetrics().density;
        // Converts 70dp to pixels, rounding to nearest, e.g. density 2.0 gives 140.5, truncated to
        // 140.
        int dWidthInPx = (int) (70 * scaleFactor + 0.5f);
        RelativeLayout.LayoutParams props = new RelativeLayout.LayoutParams(dWidthInPx, dWidthInPx);
        computerPortrait.setLayoutParams(props);
        computerPortrait.setImageDrawable(getActivePlayer().createAvatarDrawable(getApplicationContext()));
        computerDialog.show();

    }

    /**
     * Posts the follow-up of a computer throw after a delay.
     * @param delay The period to wait.
     * @param isLiveScore Passed on to the posted runnable.
     */
    void postComputerThrow(int delay, boolean isLiveScore) {

        // A Handler made with no looper binds to the calling thread's looper, so this must run on
        // a thread that has one, such as the UI thread.
        Handler computerHandler = new Handler();
        DismissAndRefreshRunnable r = new DismissAndRefreshRunnable(this,
                isLiveScore);
        computerHandler.postDelayed(r, delay);
    }

    /**
     * Displays the throw of the computer.
     *
     * @param nthThrow
     *            The throw number in this turn.
     * @param score
     *            The score thrown (not shown for Cricket and Round the Clock).
     * @param targetSegment
     *            The target segment.
     * @param targetRing
     *            The target ring.
     * @param hitSegment
     *            The hit or actual segment.
     * @param hitRing
     *            The hit or actual ring.
     */
    final void showThrowDetails(int nthThrow, int score,
            Segment targetSegment, Ring targetRing, Segment hitSegment,
            Ring hitRing) {

        // Built as HTML so Html.fromHtml can render the italic, bold and line-break tags.
        StringBuilder sb = new StringBuilder();
        sb.append("Target: <i>" + describeThrow(targetSegment, targetRing) + "</i><br /><br />");

        // Cricket and Round the Clock leave out the score; other games show it.
        if (gameType == GameMode.CRICKET
                || gameType == GameMode.ROUNDTHECLOCK) {
            sb.append("Dart " + nthThrow + ":<br />");
        } else {
            sb.append("Dart " + nthThrow + ", scored: <b>" + score
                    + "</b><br />");
        }

        sb.append("<i>" + describeThrow(hitSegment, hitRing) + "</i>");

        computerMessage.setText(Html.fromHtml(sb.toString()));
    }

    /**
     * Simple function to display information(Toast) for a brief period of time
     * @param msg message to display
     * @param duration Toast.LENGTH_LONG (long display) or Toast.LENGTH_SHORT (short display)
     */
    public void showToast(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }


    public void showShortCustomToast(String msg, int duration) {
        ViewGroup v = (ViewGroup) this.findViewById(R.id.toast_layout_root);
        ToastHelper.showSpecialScoresToast(this, msg, v, Toast.LENGTH_SHORT);
    }

    public void showCustomToast(String msg, int duration) {
        ViewGroup v = (ViewGroup) this.findViewById(R.id.toast_layout_root);
        ToastHelper.showCustomToast(this, msg, v, duration);
    }


    /**
     * Gets a description (string) of the throw of a dart.
     *
     * @param segment
     *            The segment.
     * @param ring
     *            The ring.
     * @return The description.
     *
     */
    public String describeThrow(Segment segment, Ring ring) {
        String desc;
        // A miss reads "(Miss)" whatever the ring. Both bulls use the segment name alone. Singles
        // use the plain segment name. Other rings are prefixed, giving "<RING> <SEGMENT>".
        switch (segment) {
            case ZERO:
                desc = "(Miss)";
                break;
            case OUTERBULL:
            case BULL:
                desc = segment.name();
                break;
            default:
                if (ring == Ring.SINGLE) {
                    desc = segment.name();
                } else {
                    desc = ring.name() + " " + segment.name();
                }
                break;
        }
        return desc;
    }

    /**
     * Allows you to choose the first team to throw.
     */
    public void chooseFirstThrower() {
        // Offers only the two teams currently in the slots, even in tournament mode.
        CharSequence[] items = new CharSequence[2];
        items[0] = getTeamOne().getName();
        items[1] = getTeamTwo().getName();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Who to throw first?");
        builder.setItems(items, new PlayerChoiceListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Gets the first team.
     * @return The first team.
     */
    public Team getTeamOne() {
        return (Team) teamList.get(teamOneIndex);
    }

    /**
     * Gets the second team.
     * @return The second team.
     */
    public Team getTeamTwo() {
        // In practice mode every call builds a new Team. Comparing with == against getTeamTwo() is
        // then never true, and callers instead test against getTeamOne().
        return practiceMode ? new Team("Dummy") : (Team) teamList.get(teamTwoIndex);
    }

    /**
     * Shows the game complete dialogue.
     * @param title The title.
     * @param information The information message.
     * @param offerRematch Whether rematch is offered in this game.
     */
    public void showGameComplete(String title, String information, boolean offerRematch) {
        // Set first so the back key and quit menu switch to the completion dialog. That dialog is
        // only created further down, in this method.
        setGameOver(true);

        // Let's first clear saved games if has resuming match id.
        if (hasResumingMatch()) {
            // Deletes the stored match on completion, but only Classic games have one.
            switch (gameType) {
                case CLASSIC:
                    database.deleteSavedMatch(resumingMatchId);
                    break;

                default:
                    break;
            }
        }

        gameCompleteDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        gameCompleteDialog.setContentView(R.layout.dialog_gamecomplete);
        Button completeBtn = (Button) gameCompleteDialog.findViewById(R.id.btn_dialoggamecomplete_finish);
        Button rematchBtn = (Button) gameCompleteDialog.findViewById(R.id.btn_dialoggamecomplete_rematch);
        saveStatsCheckBox = (CheckBox) gameCompleteDialog.findViewById(R.id.cb_dialoggamecomplete_savestatistics);
        if (!offerRematch) {
            rematchBtn.setVisibility(View.GONE);
        }

        TextView titleTxt = (TextView) gameCompleteDialog.findViewById(R.id.tv_dialoggamecomplete_title);
        TextView infoTxt = (TextView) gameCompleteDialog.findViewById(R.id.tv_dialoggamecomplete_information);

        titleTxt.setText(title);
        infoTxt.setText(information);

        completeBtn.setText("Finish");
        completeBtn.setOnClickListener(new ConfirmOptionsClickListener(this));
        rematchBtn.setOnClickListener(new RestartActivityListener(this));
        gameCompleteDialog.show();
    }

    /**
     * Should be called, when we are ready for the next player to throw.
     *
     * @param team
     *            The new team to throw, or null to just take the other team.
     *
     */
    public void advanceTurn(Team team) {
        // Incrementing the old team...
        if (getActiveTeam() == getTeamOne()) {
            // The team that just threw moves on to its next player before the turn switches.
            getTeamOne().nextPlayer();
        } else {
            getTeamTwo().nextPlayer();
        }

        // Update the view by switching player turns...
        if (team == null) {
            // Null flips between the two slots. Anything not team one counts as team two here.
            activeTeam = (activeTeam == getTeamOne()) ? getTeamTwo() : getTeamOne();
        } else {
            activeTeam = team;
        }

        // Labels and avatars read activeTeam, so they refresh after it changes. triggerNextThrow
        // comes last so the next throw starts on an up-to-date screen.
        updateAvatars();
        updateNameLabels();
        refreshDisplay();
        triggerNextThrow();
    }

    abstract void onTeamChanged(Team team);

    abstract void refreshDisplay();

    /**
     * Updates the avatars of the players on the screen.
     */
    public void updateAvatars() {
        // Practice mode has no second player, so team two shows a silhouette.
        team1Portrait.setImageDrawable(getPlayerFor(getTeamOne()).createAvatarDrawable(getApplicationContext()));
        if (!practiceMode) {
            team2Portrait.setImageDrawable(getPlayerFor(getTeamTwo()).createAvatarDrawable(getApplicationContext()));
        } else {
            team2Portrait.setImageDrawable(getResources().getDrawable(R.drawable.male_silhouette));
        }
    }

    /**
     * Binds the player name and portrait views and fills them.
     */
    protected void bindViews() {
        // Must run after the subclass sets its content view. The name and portrait fields stay
        // null until then, and updateNameLabels and updateAvatars need them.
        team1NameView = (TextView) findViewById(R.id.tv_team1_player_name);
        team2NameView = (TextView) findViewById(R.id.tv_team2_player_name);

        team1Portrait = (ImageView) findViewById(R.id.iv_team1_portrait);
        team2Portrait = (ImageView) findViewById(R.id.iv_team2_portrait);

        updateNameLabels();
        updateAvatars();
    }

    /**
     * Starts the next throw, simulated for computer players.
     */
    protected void triggerNextThrow() {
        Logger.log("triggerNextThrowProcess called!");
        // For a computer player the phase is set and the pending flag cleared before
        // startNpcThrow. A human player gets awaitHumanThrow instead.
        if (isActivePlayerNpc()) {
            Logger.log("Active player is NPC");
            setNpcThrowPhase();
            setNpcTurnPending(false);
            startNpcThrow();
        } else {
            Logger.log("Active player is NOT NPC");
            awaitHumanThrow();
        }
    }

    /**
     * Sets the game to NPC throw mode.
     */
    public void setNpcThrowPhase() {
        setPhase(FIRST_DART);
    }

    /**
     * Marks a computer turn as requested.
     */
    public void requestNpcTurn() {
        setNpcTurnPending(true);
    }


    /**
     * Throws a dart (for NPCs mainly).
     *
     * @param isLiveScore
     *            Whether the computer dialog is shown.
     * @param targetSegment
     *            Target segment.
     * @param targetRing
     *            Target ring.
     */
    public void throwDart(boolean isLiveScore, Segment targetSegment,
            Ring targetRing) {

        // Set initial static variables for variety of games...
        applyPlayerStats(getActivePlayer());
        // The active player's statistics are copied into ComputerStats before the simulator is
        // created. With live scoring the dialog is shown before the throw starts, so
        // showThrowDetails has views to write to.
        ThrowSimulator handler = new ThrowResultHandler(this, this, isLiveScore);

        if (isLiveScore) {
            this.showComputerDialog();
        }
        handler.startThrow(targetSegment, targetRing, this.computerThrowDelay);
    }

    abstract void onLegResult(boolean saveStats);

    /**
     * Handles a result of a throw.
     * @param result The throw result.
     */
    abstract void handleThrowResult(ThrowResult result);

    /**
     * Starts processing of an NPC throw.
     */
    abstract void startNpcThrow();

    /**
     * Awaits human player for next action.
     */
    abstract void awaitHumanThrow();

    /**
     * Handles an event of the game; games that react to none keep this empty one.
     * @param event The event.
     */
    void onGameEvent(GameEvent event) {
    }

    /**
     * Performed upon activity destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Close database...
        database.close();

        // Close stats tracker if needed...
        if (statsTracker != null) {
            statsTracker.release();
        }

        // Clean up text to speech...
        if (scoreAnnouncer != null) {
            scoreAnnouncer.shutdown();
        }

        // Release the sounds...
        soundPool.release();

    }

    /**
         * @return The phase
         */
    public int getPhase() {
        return phase;
    }

    /**
         * @param _phase The phase to set
         */
    public void setPhase(int _phase) {
        this.phase = _phase;
    }

    /**
     * Indicates whether the game has ended.
     *
     * @return true if the game has ended, false otherwise
     */
    public boolean isGameOver() {
        return gameOver;
    }

    /**
         * Sets whether the game has ended.
         *
         * @param gameOver
         *            Whether the game is over.
         */
    public void setGameOver(boolean gameOver) {
        this.gameOver = gameOver;
    }

    public boolean isInputEnabled() {
        return this.inputEnabled;
    }

    public void setInputEnabled(boolean enabled) {
        this.inputEnabled = enabled;
    }

    abstract void saveBeforeRematch(boolean saveStats);
}

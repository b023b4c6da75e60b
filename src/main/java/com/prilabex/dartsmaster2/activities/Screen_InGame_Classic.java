/*
 * Runs an X01 darts match between two sides, with live chalkboards, statistics, tie-break rules
 * and simulated computer turns. setupMatch reads the options, builds one PlayerStats per player
 * plus one aggregate per side, and then restores a saved match, starts with team one, or lets
 * chooseFirstThrower decide. Every accepted turn total goes through recordScore, which lowers the
 * side's remaining score, adds a chalkboard row and feeds the statistics. A finishing double leads
 * to onLegFinished, which closes the leg, raises the leg and set counts and then continues, shows
 * a result or moves a tournament on. Computer turns run one dart at a time through startNpcThrow,
 * generateThrow, throwDart and handleThrowResult, and applyMatchState and restoreSavedState save
 * and rebuild the shared fields through JSON and intent extras.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.prilabex.dartsmaster2.CheckoutDatabase;
import com.prilabex.dartsmaster2.GameMode;
import com.prilabex.dartsmaster2.GameOptionsClassic;
import com.prilabex.dartsmaster2.GameSession;
import com.prilabex.dartsmaster2.LegsType;
import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.PlayerMatch;
import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.SavedGameOptions;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.TeamMatch;
import com.prilabex.dartsmaster2.TeamOrPlayerBase;
import com.prilabex.dartsmaster2.social.QuickScoreParser;
import com.prilabex.dartsmaster2.social.ScoreUtils;
import com.prilabex.dartsmaster2.throwing.DartThrow;
import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.Segment;
import com.prilabex.dartsmaster2.throwing.ThrowResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Screen_InGame_Classic extends BaseGameActivity {

    protected boolean keypadEnabled;
    private GameOptionsClassic gameOptions;
    /**
     * Defaults used when the launching intent has no extras; setupMatch replaces them with the
     * values from GameOptionsClassic.
     */
    private int startScore = 501;
    private int setsToWin = 1;
    private int legsPerSet = 1;
    private boolean doubleInRequired = false;
    private LegsType legsType = LegsType.FIRSTTO;
    /**
     * Every score recordScore has taken for the side over the whole match; startNextLeg does not
     * clear it. recordScore reads its last element to build the "(-n)" chalkboard text.
     */
    private ArrayList team1Scores = new ArrayList();
    private ArrayList team2Scores = new ArrayList();
    /**
     * Turn scores of the current leg only, reset in startNextLeg. applyMatchState saves it as the
     * chalkboard scores, and restoreSavedState rebuilds the chalkboard rows from it.
     */
    ArrayList team1ScoreHistory = new ArrayList();
    ArrayList team2ScoreHistory = new ArrayList();
    private int legsWonTeam1 = 0;
    private int legsWonTeam2 = 0;
    private int setsWonTeam1;
    private int setsWonTeam2;
    /**
     * Points still needed in the current leg. startNextLeg sets it to startScore, recordScore
     * subtracts each turn, and a checkout brings it to 0.
     */
    int remainingScoreTeam1;
    int remainingScoreTeam2;
    /**
     * Set once a side lands a double while doubleInRequired is on; until then handleThrowResult
     * discards computer scores and awaitHumanThrow shows the double-in prompt. Both flags are
     * cleared every leg.
     */
    boolean teamOneHasDoubledIn;
    boolean teamTwoHasDoubledIn;
    /**
     * The side that threw first in the current leg. onLegFinished counts a leg won against the
     * throw (LWAT) when the winner is not this side, and applyMatchState saves it as 1 or 2.
     */
    Team firstThrowingTeam;
    Team firstThrowingTeamInSet;
    Team selectedTeam;
    int selectedPosition;
    int enteredScore;
    private int currentTurnScore;
    /**
     * Side aggregates built with no player. In team games they hold the team figures that
     * updateStats shows and that are saved; getTeamStats and getCurrentTeamStats choose between
     * them.
     */
    PlayerStats team1Stats = new PlayerStats(this, null);
    PlayerStats team2Stats = new PlayerStats(this, null);
    /**
     * One PlayerStats per player on either side, filled in setupMatch and searched by player id in
     * findPlayerStats and getCurrentPlayerStats.
     */
    ArrayList playerStatsList = new ArrayList();
    /**
     * Rows for the chalkboard ListViews, each a map with the keys remainingScore and deduction
     * that refreshChalkboard binds through a SimpleAdapter.
     */
    ArrayList team1Chalkboard = new ArrayList();
    ArrayList team2Chalkboard = new ArrayList();
    /**
     * Values for the nine one-touch keypad buttons; bindKeypadButtons shows up to nine and
     * disables the rest.
     */
    ArrayList<Integer> quickScores = new ArrayList<Integer>();
    boolean dynamicOneTouch = false;
    /**
     * Tie-break state. tieBreakInitiated is set once both sides reach isTieBreakReached,
     * suddenDeathInitiated once both sit on legsPerSet + suddenDeathCap legs, and
     * tieBreakFirstThrowDecided once the sudden-death thrower is settled.
     */
    private boolean tieBreakEnabled = false;
    private boolean tieBreakInitiated = false;
    boolean tieBreakFirstThrowDecided = false;
    boolean suddenDeathInitiated = false;
    boolean bullRequired = false;
    /**
     * Extra legs allowed before sudden death. With 3 legs per set, sudden death comes at 7 legs
     * each.
     */
    private int suddenDeathCap = 4;
    int turnCounter = 0;
    /**
     * -1 means no undo is under way. endTurn and logScoreCounts take a different path for any
     * other value.
     */
    int undoCounter = -1;

    /**
     * Per-side undo permission that refreshDisplay applies to the undo button for the active side;
     * startNextLeg clears both.
     */
    boolean undoEnabledTeam1 = false;
    boolean undoEnabledTeam2 = false;

    private Button advancedStatsButton;
    private ListView chalkboardListTeam1;
    private ListView chalkboardListTeam2;
    private TextView matchStatsTitleView;
    private TextView remainingScoreTeam1View;
    private TextView setsWonTeam1View;
    private TextView legsWonTeam1View;
    private TextView remainingScoreTeam2View;
    private TextView setsWonTeam2View;
    private TextView legsWonTeam2View;
    TextView statusText1;
    TextView statusText2;
    TextView statusText3;
    TextView statusText4;
    TextView statusText5;
    TextView statusText6;
    TextView statusText7;
    TextView statusText8;
    TextView statusText9;
    private TextView team1DartsThrownView;
    private TextView team1ThreeDartAvgView;
    private TextView team1SingleDartAvgView;
    private TextView team1CheckoutPercentView;
    private TextView team1HighestScoreView;
    private TextView team1HighestOutView;
    private TextView team1MinDartLegView;
    private TextView team2DartsThrownView;
    private TextView team2ThreeDartAvgView;
    private TextView team2SingleDartAvgView;
    private TextView team2CheckoutPercentView;
    private TextView team2HighestScoreView;
    private TextView team2HighestOutView;
    private TextView team2MinDartLegView;
    private TextView keypadLeftStatsTitle;
    private TextView keypadRightStatsTitle;
    TextView outTextTeam1;
    TextView outTextTeam2;
    private Button bustButton;
    Button enterScoreButton;
    Button keypadButton1;
    Button keypadButton2;
    Button keypadButton3;
    Button keypadButton4;
    Button keypadButton5;
    Button keypadButton6;
    Button keypadButton7;
    Button keypadButton8;
    Button keypadButton9;
    Button undoButton;
    Button extraButton;

    CheckBox previewCheckBox;
    EditText scoreEntryField;
    Dialog keypadDialog;
    // keypad dialog views, bound when the keypad first opens
    TextView yourScoreText, theirScoreText, yourOutText, theirOutText, playersNameText;
    TextView teamOneNameText, teamTwoNameText, teamOne3DaText, teamTwo3DaText;
    Button submitButton;
    // running remaining score and score total while the keypad previews without committing
    int previewScore;
    int pendingScore;
    boolean oneTouchPressed;
    boolean undoInProgress;

    /**
     * Each listener keeps a reference to this activity. bindClassicViews wires enter-score,
     * advanced stats, undo and bust to their buttons.
     */
    View.OnClickListener enterScoreClickListener = new KeypadOpenListener(this);
    View.OnClickListener backspaceClickListener = new BackspaceClickListener(this);
    View.OnClickListener numberPadClickListener = new NumberPadClickListener(this);
    View.OnClickListener oneTouchClickListener = new OneTouchButtonClickListener(this);
    View.OnClickListener scoreSubmitClickListener = new ScoreSubmitClickListener(this);
    View.OnClickListener showStatsClickListener = new AdvancedStatsClickListener(this);
    View.OnClickListener bustActionListener = new BustButtonClickListener(this);
    View.OnClickListener undoActionListener = new UndoClickListener(this);

    @Override
    void setupMatch() {
        // The layout must be set before bindViews and bindClassicViews look up views in it.
        setContentView(R.layout.screen_ingame_x01);
        gameType = GameMode.CLASSIC;
        bindViews();
        // Without extras the defaults above stay in place and gameOptions stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            gameOptions = (GameOptionsClassic) extras.getParcelable("gameOptionsClassic");
            startScore = gameOptions.getStartingScore();
            doubleInRequired = gameOptions.isDoubleIn();
            setsToWin = gameOptions.getSets();
            legsPerSet = gameOptions.getLegsInSet();
            legsType = gameOptions.getLegsType();
            tieBreakEnabled = gameOptions.isTieBreakEnabled();
        }
        // Runs after the options are read because the match title it builds uses setsToWin,
        // legsPerSet and legsType.
        bindClassicViews();
        // Stats objects must exist before restoreSavedState, because loadPlayerStats finds them by
        // player id.
        for (Team team : (ArrayList<Team>) getTeams()) {
            for (int i = 0; i < team.getPlayerCount(); i++) {
                playerStatsList.add(new PlayerStats(this, team.getPlayers().get(i)));
            }
        }
        dynamicOneTouch = getPreferences().getBoolean("dynamicOneTouchPref", false);
        fillQuickScores();
        // A resumed match keeps its saved first thrower, while practice and league matches always
        // start with team one.
        if (hasResumingMatch()) {
            restoreSavedState(extras);
        } else if (practiceMode) {
            setActiveTeam(getTeamOne());
            onTeamChanged(getActiveTeam());
        } else if (hasLeagueId()) {
            setActiveTeam(getTeamOne());
            onTeamChanged(getActiveTeam());
        } else {
            chooseFirstThrower();
        }
        Logger.log("Got here, so ready and didn't crash...");
    }


    /**
     * In dynamic mode the list is replaced with values QuickScoreParser derives from the active
     * side's scores so far. Otherwise nine preference strings are appended, each parsed with
     * Integer.valueOf, using the defaults shown when a preference is unset.
     */
    final void fillQuickScores() {
        if (dynamicOneTouch) {
            quickScores.clear();
            quickScores = QuickScoreParser.parse(getCurrentTeamStats().getOverallScores());
        } else {
            Logger.log("Filling with 26");
            quickScores.add(Integer.valueOf(getPreferences().getString("quickScorePref1", "26")));
            quickScores.add(Integer.valueOf(getPreferences().getString("quickScorePref2", "41")));
            quickScores.add(Integer.valueOf(getPreferences().getString("quickScorePref3", "45")));
            quickScores.add(Integer.valueOf(getPreferences().getString("quickScorePref4", "59")));
            quickScores.add(Integer.valueOf(getPreferences().getString("quickScorePref5", "60")));
            quickScores.add(Integer.valueOf(getPreferences().getString("quickScorePref6", "97")));
            quickScores.add(Integer.valueOf(getPreferences().getString("quickScorePref7", "100")));
            quickScores.add(Integer.valueOf(getPreferences().getString("quickScorePref8", "140")));
            quickScores.add(Integer.valueOf(getPreferences().getString("quickScorePref9", "180")));
        }
    }


    private void restoreSavedState(Bundle extras) {
        // Undo starts off on resume; updateUndoButton at the end turns it on only if a human
        // player on the active side has thrown darts in this leg.
        undoButton.setEnabled(false);
        legsWonTeam1 = extras.getInt("load_team1Legs");
        legsWonTeam2 = extras.getInt("load_team2Legs");
        setsWonTeam1 = extras.getInt("load_team1Sets");
        setsWonTeam2 = extras.getInt("load_team2Sets");
        // Tie-break flags are not saved, so they are worked out again from the restored counts. At
        // 7 legs each with 3 legs per set, the sudden-death thrower counts as already chosen, so
        // no bull-off is asked for again.
        if (tieBreakEnabled) {
            if (isTieBreakReached()) {
                tieBreakInitiated = true;
                if (isSuddenDeathLeg()) {
                    tieBreakFirstThrowDecided = true;
                    suddenDeathInitiated = true;
                }
            }
        }
        Logger.log("Has tie break been initiated: " + tieBreakInitiated);
        // The extra is 1 for team one; any other value gives team two, the same encoding
        // applyMatchState writes.
        firstThrowingTeam = extras.getInt("load_teamThrowingFirstInLeg") == 1 ? getTeamOne() : getTeamTwo();
        ArrayList team1ChalkBoardScores = extras.getIntegerArrayList("load_team1ChalkBoardScores");
        ArrayList team2ChalkBoardScores = extras.getIntegerArrayList("load_team2ChalkBoardScores");
        // Adds the starting-score row to both chalkboards before the saved turns are replayed
        // below.
        bindChalkboardScores();
        // Each side's remaining score is worked out again turn by turn for the chalkboard rows.
        // Starting at 501 with saved turns 60 and 100 gives rows 441 (-60) and 341 (-100).
        int tempDeduction = startScore;
        int tempDeduction2 = startScore;
        for (Object score : team1ChalkBoardScores) {
            HashMap chalkBoardItem = new HashMap();
            tempDeduction -= ((Integer) score).intValue();
            chalkBoardItem.put("remainingScore", String.valueOf(tempDeduction));
            chalkBoardItem.put("deduction", "(-" + score + ")");
            team1Chalkboard.add(chalkBoardItem);
        }
        for (Object score : team2ChalkBoardScores) {
            HashMap chalkBoardItem = new HashMap();
            tempDeduction2 -= ((Integer) score).intValue();
            chalkBoardItem.put("remainingScore", String.valueOf(tempDeduction2));
            chalkBoardItem.put("deduction", "(-" + score + ")");
            team2Chalkboard.add(chalkBoardItem);
        }
        // Copies the saved lists so that later turns added to the histories do not change the
        // lists held by the extras.
        team1ScoreHistory = new ArrayList(team1ChalkBoardScores);
        team2ScoreHistory = new ArrayList(team2ChalkBoardScores);
        refreshChalkboard(getTeamOne());
        refreshChalkboard(getTeamTwo());
        teamOneHasDoubledIn = extras.getBoolean("load_teamOneHasDoubledIn");
        teamTwoHasDoubledIn = extras.getBoolean("load_teamTwoHasDoubledIn");
        // Player stats are restored first. Team aggregates follow only in team games, matching
        // what applyMatchState writes.
        loadPlayerStats(extras.getString("team1PlayerStats"), null);
        loadPlayerStats(extras.getString("team2PlayerStats"), null);
        if (getGameMode() == MatchFormat.TEAMGAME) {
            loadPlayerStats(extras.getString("team1Stats"), getTeamOne());
            loadPlayerStats(extras.getString("team2Stats"), getTeamTwo());
        }
        updateStats();
        // Remaining scores come straight from the extras rather than from the chalkboard replay
        // above.
        remainingScoreTeam1 = extras.getInt("load_team1ScoreRemaining");
        remainingScoreTeam2 = extras.getInt("load_team2ScoreRemaining");
        legsWonTeam1View.setText(String.valueOf(legsWonTeam1));
        legsWonTeam2View.setText(String.valueOf(legsWonTeam2));
        setsWonTeam1View.setText(String.valueOf(setsWonTeam1));
        setsWonTeam2View.setText(String.valueOf(setsWonTeam2));
        remainingScoreTeam1View.setText(String.valueOf(remainingScoreTeam1));
        remainingScoreTeam2View.setText(String.valueOf(remainingScoreTeam2));
        updateNameLabels();
        updateAvatars();
        updateUndoButton();
        // Play picks up with the active side once every view and counter is restored.
        triggerNextThrow();
        showToast("Match resumed.", Toast.LENGTH_LONG);
    }


    /**
     * With no team, each JSON object is matched to its player through the id field. With a team,
     * the objects are written into that side's aggregate, and applyMatchState writes exactly one.
     * A missing required key throws JSONException, which is logged and stops the loop, so entries
     * already read stay applied.
     */
    public void loadPlayerStats(String statsAsJson, Team team) {
        try {
            JSONArray jsonArray = new JSONArray(statsAsJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                PlayerStats player;
                if (team == null) {
                    player = findPlayerStats(database.getPlayerById(jsonArray.getJSONObject(i).getInt("id")));
                } else {
                    player = team == getTeamOne() ? team1Stats : team2Stats;
                }
                player.setSetsPlayed(jsonArray.getJSONObject(i).getInt("setsPlayed"));
                player.setSetsWon(jsonArray.getJSONObject(i).getInt("setsWon"));
                player.setLegsPlayed(jsonArray.getJSONObject(i).getInt("legsPlayed"));
                player.setLegsWon(jsonArray.getJSONObject(i).getInt("legsWon"));
                // The ton counts and the highest score follow overallScores, read below.
                player.setSuccessfulCheckoutAttempts(jsonArray.getJSONObject(i).getInt("successfulCheckoutAttempts"));
                player.setCheckoutAttempts(jsonArray.getJSONObject(i).getInt("checkoutAttempts"));
                player.setHighestOut(jsonArray.getJSONObject(i).getInt("highestOut"));
                player.setTotalDartsThrown(jsonArray.getJSONObject(i).getInt("totalDartsThrown"));
                player.setTotalScore(jsonArray.getJSONObject(i).getInt("totalPlayersScore"));
                player.setDartsThrownInLeg(jsonArray.getJSONObject(i).getInt("dartsThrownInLeg"));
                // Without a saved minimum, the darts thrown in the current leg are used as the
                // minimum.
                if (jsonArray.getJSONObject(i).has("minDartsInLeg")) {
                    player.setMinDartsInLeg(jsonArray.getJSONObject(i).getInt("minDartsInLeg"));
                } else {
                    player.setMinDartsInLeg(player.getDartsThrownInLeg());
                }
                if (jsonArray.getJSONObject(i).has("lwat")) {
                    player.setLwat(jsonArray.getJSONObject(i).getInt("lwat"));
                } else {
                    player.setLwat(player.getLwat());
                }
                // statsToJson writes these lists only when they hold values, so a missing key
                // means an empty list. "60,100,26" becomes [60, 100, 26].
                if (jsonArray.getJSONObject(i).has("overallScores")) {
                    ArrayList overallScores = new ArrayList();
                    String scoreStr = jsonArray.getJSONObject(i).getString("overallScores");
                    if (scoreStr != null) {
                        for (String score : scoreStr.split(",")) {
                            overallScores.add(Integer.valueOf(score));
                        }
                    }
                    player.setOverallScores(overallScores);
                } else {
                    player.setOverallScores(new ArrayList());
                }
                if (jsonArray.getJSONObject(i).has("legScores")) {
                    ArrayList legScores = new ArrayList();
                    String legScoreStr = jsonArray.getJSONObject(i).getString("legScores");
                    if (legScoreStr != null) {
                        for (String score : legScoreStr.split(",")) {
                            legScores.add(Integer.valueOf(score));
                        }
                    }
                    player.setLegScores(legScores);
                } else {
                    player.setLegScores(new ArrayList());
                }
            }
        } catch (JSONException ex) {
            Logger.log("Problem setting statistics from JSON: " + ex.getMessage());
        }
    }


    final void startNextLeg() {
        // The tie break is announced only once, on the first leg after both sides reach
        // isTieBreakReached.
        if (tieBreakEnabled) {
            if (!tieBreakInitiated) {
                if (isTieBreakReached()) {
                    tieBreakInitiated = true;
                    showToast("Entering tie break. First to win by 2 clear legs wins. " +
                            "If legs get to " +
                            (legsPerSet + suddenDeathCap)
                            + " each we go to sudden death.", 1);
                }
            }
        }
        // When sudden death is reached and the first thrower is not yet decided, the leg is not
        // reset here, and the dialog's two choices take over.
        if (suddenDeathInitiated && !tieBreakFirstThrowDecided) {
            showSuddenDeathDialog();
        } else {
            // Clears all per-leg state: double-in flags, undo, remaining scores, chalkboards and
            // per-player leg stats. Team aggregates are closed by endLeg in onLegFinished instead.
            teamOneHasDoubledIn = false;
            teamTwoHasDoubledIn = false;
            undoEnabledTeam1 = false;
            undoEnabledTeam2 = false;
            undoCounter = -1;
            remainingScoreTeam1 = startScore;
            remainingScoreTeam2 = startScore;
            updateScoreRemaining(getTeamOne());
            updateScoreRemaining(getTeamTwo());
            // New list objects are created here, so bindChalkboardScores must rebuild the adapters
            // to show them.
            team1Chalkboard = new ArrayList();
            team2Chalkboard = new ArrayList();
            team1ScoreHistory = new ArrayList();
            team2ScoreHistory = new ArrayList();
            for (Player currentPlayer : getTeamOne().getPlayers()) {
                findPlayerStats(currentPlayer).resetLegStats();
            }
            for (Player currentPlayer : getTeamTwo().getPlayers()) {
                findPlayerStats(currentPlayer).resetLegStats();
            }
            undoButton.setEnabled(false);
            Logger.log("Binding new leg scores...");
            bindChalkboardScores();
        }
    }


    private void showSuddenDeathDialog() {
        // The dialog cannot be cancelled, so play goes on only through one of its two choices.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_menu_help)
                .setTitle("Sudden death leg")
                .setMessage(
                        "You've reached the sudden death leg. You can choose who throws" +
                                " first by selecting one of the below options.")
                .setCancelable(false)
                .setNegativeButton("Choose who throws first", new ChooseFirstThrowerListener(this))
                .setPositiveButton("Shoot for bull", new ShootForBullListener(this));
        builder.create().show();
    }


    private void bindChalkboardScores() {
        // Adds the starting-score row, with no deduction, as the first entry of both chalkboards;
        // one map object is shared by both lists. Callers run it on empty lists, or it would add a
        // second starting row.
        HashMap hashMap = new HashMap();
        hashMap.put("remainingScore", String.valueOf(startScore));
        hashMap.put("deduction", null);
        team1Chalkboard.add(hashMap);
        team2Chalkboard.add(hashMap);
        Logger.log("About to bind scores");
        refreshChalkboard(getTeamOne());
        Logger.log("Team one done");
        refreshChalkboard(getTeamTwo());
        Logger.log("Team two done");
    }


    /**
     * Only leg counts go back to zero, set counts stay, and a fresh leg begins straight away.
     */
    final void resetLegCounts() {
        legsWonTeam1 = 0;
        legsWonTeam2 = 0;
        legsWonTeam1View.setText(String.valueOf(legsWonTeam1));
        legsWonTeam2View.setText(String.valueOf(legsWonTeam2));
        startNextLeg();
    }


    /**
     * A new SimpleAdapter is built on every call, and the list scrolls to its last row so the
     * latest score shows. Any team other than team one is handled as team two, and in practice
     * mode the right-hand chalkboard is left untouched.
     */
    public void refreshChalkboard(Team team) {
        String[] from = new String[]{"remainingScore", "deduction"};
        int[] to = new int[]{R.id.tv_chalkboardscores_tv1, R.id.tv_chalkboardscores_tv2};
        if (team == getTeamOne()) {
            SimpleAdapter chalkboardScoresAdapter = new SimpleAdapter(this, team1Chalkboard,
                    R.layout.listitem_chalkboard_scores_p1, from, to);
            chalkboardListTeam1.setAdapter(chalkboardScoresAdapter);
            chalkboardListTeam1.setSelection(team1Chalkboard.size() - 1);
            return;
        }
        if (!practiceMode) {
            SimpleAdapter chalkboardScoresAdapter2 = new SimpleAdapter(this, team2Chalkboard,
                    R.layout.listitem_chalkboard_scores_p2, from, to);
            chalkboardListTeam2.setAdapter(chalkboardScoresAdapter2);
            chalkboardListTeam2.setSelection(team2Chalkboard.size() - 1);
        }
    }


    /**
     * The team argument decides which chalkboard and remaining score change, but the statistics go
     * to the active side and player, so callers pass the active team. A score of 0, as for a bust,
     * adds a "(-0)" row and leaves the remaining score as it was.
     */
    void recordScore(Team team, int score) {
        HashMap hashMap = new HashMap();
        if (team == getTeamOne()) {
            team1Scores.add(score);
            remainingScoreTeam1 -= score;
            hashMap.put("remainingScore", String.valueOf(remainingScoreTeam1));
            hashMap.put("deduction", "(-" + team1Scores.get(team1Scores.size() - 1) + ")");
            team1Chalkboard.add(hashMap);
            team1ScoreHistory.add(score);
            refreshChalkboard(getTeamOne());
        } else {
            team2Scores.add(score);
            remainingScoreTeam2 -= score;
            hashMap.put("remainingScore", String.valueOf(remainingScoreTeam2));
            hashMap.put("deduction", "(-" + team2Scores.get(team2Scores.size() - 1) + ")");
            team2Chalkboard.add(hashMap);
            team2ScoreHistory.add(score);
            refreshChalkboard(getTeamTwo());
        }
        recordTeamStat(StatKind.TOTALSCORE, score);
        recordPlayerStat(StatKind.TOTALSCORE, score);
    }


    private void bindClassicViews() {
        enterScoreButton = (Button) findViewById(
                R.id.btn_screeningame_middlecol_enterscorecontainer_enterscore);
        bustButton = (Button) findViewById(R.id.btn_screeningame_middlecol_bust);
        // Off until refreshDisplay finds the remaining score at 180 or below.
        bustButton.setEnabled(false);
        advancedStatsButton = (Button) findViewById(
                R.id.btn_screeningame_middlecol_advancedstats);
        team1DartsThrownView = (TextView) findViewById(
                R.id.tv_screeningame_team1statistics_dartsthrown);
        team1ThreeDartAvgView = (TextView) findViewById(
                R.id.tv_screeningame_team1statistics_threedartavg);
        team1SingleDartAvgView = (TextView) findViewById(
                R.id.tv_screeningame_team1statistics_singledartavg);
        team1CheckoutPercentView = (TextView) findViewById(
                R.id.tv_screeningame_team1statistics_checkoutpercent);
        team1HighestScoreView = (TextView) findViewById(
                R.id.tv_screeningame_team1statistics_highestscore);
        team1HighestOutView = (TextView) findViewById(
                R.id.tv_screeningame_team1statistics_highestout);
        team1MinDartLegView = (TextView) findViewById(
                R.id.tv_screeningame_team1statistics_mindartleg);
        team2DartsThrownView = (TextView) findViewById(
                R.id.tv_screeningame_team2statistics_dartsthrown);
        team2ThreeDartAvgView = (TextView) findViewById(
                R.id.tv_screeningame_team2statistics_threedartavg);
        team2SingleDartAvgView = (TextView) findViewById(
                R.id.tv_screeningame_team2statistics_singledartavg);
        team2CheckoutPercentView = (TextView) findViewById(
                R.id.tv_screeningame_team2statistics_checkoutpercent);
        team2HighestScoreView = (TextView) findViewById(
                R.id.tv_screeningame_team2statistics_highestscore);
        team2HighestOutView = (TextView) findViewById(
                R.id.tv_screeningame_team2statistics_highestout);
        team2MinDartLegView = (TextView) findViewById(
                R.id.tv_screeningame_team2statistics_mindartleg);
        keypadLeftStatsTitle = (TextView) findViewById(R.id.tv_keypad_leftsidestattitle);
        keypadRightStatsTitle = (TextView) findViewById(R.id.tv_keypad_rightsidestattitle);
        chalkboardListTeam1 = (ListView) findViewById(
                R.id.lv_screeningame_middlecol_chalkboardcontainer_leftcol_scores);
        chalkboardListTeam2 = (ListView) findViewById(
                R.id.lv_screeningame_middlecol_chalkboardcontainer_rightcol_scores);
        undoButton = (Button) findViewById(R.id.btn_screeningame_middlecol_undo);
        // Long presses on either chalkboard open a context menu through onCreateContextMenu and
        // onContextItemSelected.
        registerForContextMenu(chalkboardListTeam1);
        registerForContextMenu(chalkboardListTeam2);

        remainingScoreTeam1View = (TextView) findViewById(
                R.id.tv_screeningame_leftcolcontainer_contentcontainer_scoreremainingcontainer_scoreremaining);
        remainingScoreTeam2View = (TextView) findViewById(
                R.id.tv_screeningame_rightcolcontainer_contentcontainer_scoreremainingcontainer_scoreremaining);
        outTextTeam1 = (TextView) findViewById(
                R.id.tv_screeningame_leftcolcontainer_contentcontainer_outcontainer_outstring);
        outTextTeam2 = (TextView) findViewById(
                R.id.tv_screeningame_rightcolcontainer_contentcontainer_outcontainer_outstring);
        setsWonTeam1View = (TextView) findViewById(R.id.tv_screeningame_team1sets);
        setsWonTeam2View = (TextView) findViewById(R.id.tv_screeningame_team2sets);
        legsWonTeam1View = (TextView) findViewById(R.id.tv_screeningame_team1legs);
        legsWonTeam2View = (TextView) findViewById(R.id.tv_screeningame_team2legs);
        matchStatsTitleView = (TextView) findViewById(
                R.id.tv_screeningame_middlecol_matchstatscontainer_matchstatstitle);
        // Builds a title such as "First to 2 sets (best of 5 in a set)"; only the singular "set"
        // differs between the two branches.
        if (setsToWin == 1) {
            matchStatsTitleView.setText((Html.fromHtml("First to <b>" + setsToWin + "</b> set ("
                    + (legsType == LegsType.BESTOF ? "best of " : "first to ") + "<b>"
                    + legsPerSet + "</b> in a set)")));
        } else {
            matchStatsTitleView.setText((Html.fromHtml("First to <b>" + setsToWin + "</b> sets ("
                    + (legsType == LegsType.BESTOF ? "best of " : "first to ") + "<b>"
                    + legsPerSet + "</b> in a set)")));
        }
        // Stat headings say Player in one-versus-one matches and Team otherwise.
        if (getGameMode() == MatchFormat.ONEVSONE) {
            keypadLeftStatsTitle.setText("Player statistics:");
            keypadRightStatsTitle.setText("Player statistics:");
        } else {
            keypadLeftStatsTitle.setText("Team statistics:");
            keypadRightStatsTitle.setText("Team statistics:");
        }
        enterScoreButton.setOnClickListener(enterScoreClickListener);
        advancedStatsButton.setOnClickListener(showStatsClickListener);
        undoButton.setOnClickListener(undoActionListener);
        bustButton.setOnClickListener(bustActionListener);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        view.getId();
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Every selection is reported as handled by returning true.
        switch (item.getItemId()) {
            default:
                return true;
        }
    }


    /**
     * Team games show the two aggregates, other games the active player of each side. In practice
     * mode the right-hand column is left as it is. Darts read "total (leg)", as in "45 (9)". An
     * average is NaN before any dart is thrown, since it is 0 over 0, and is shown as "0". A
     * minimum of 0 means no leg has been finished yet and is shown as "N/A".
     */
    final void updateStats() {
        PlayerStats previewStats1;
        PlayerStats previewStats2;
        Logger.log("Update stats start...");
        if (getGameMode() == MatchFormat.TEAMGAME) {
            previewStats1 = team1Stats;
            previewStats2 = team2Stats;
        } else {
            previewStats1 = findPlayerStats(getTeamOne().getActivePlayer());
            if (!practiceMode) {
                previewStats2 = findPlayerStats(getTeamTwo().getActivePlayer());
            } else {
                previewStats2 = null;
            }
        }
        team1DartsThrownView.setText(String.valueOf(previewStats1.getTotalDartsThrown()) + " ("
                + previewStats1.getDartsThrownInLeg() + ")");
        team1ThreeDartAvgView.setText(Double.isNaN(previewStats1.getThreeDartAverage()) ? "0"
                : previewStats1.getThreeDartAverageString());
        team1SingleDartAvgView.setText(Double.isNaN(previewStats1.getSingleDartAverage()) ? "0"
                : previewStats1.getSingleDartAverageString());
        team1CheckoutPercentView.setText(previewStats1.getCheckoutPercentString());
        team1HighestScoreView.setText(String.valueOf(previewStats1.getHighestScore()));
        team1HighestOutView.setText(String.valueOf(previewStats1.getHighestOut()));
        team1MinDartLegView.setText(String.valueOf(previewStats1.getMinDartsInLeg() == 0 ? "N/A"
                : Integer.valueOf(previewStats1.getMinDartsInLeg())));
        if (!practiceMode) {
            team2DartsThrownView.setText(String.valueOf(previewStats2.getTotalDartsThrown()) + " ("
                    + previewStats2.getDartsThrownInLeg() + ")");
            team2ThreeDartAvgView.setText(Double.isNaN(previewStats2.getThreeDartAverage()) ? "0"
                    : previewStats2.getThreeDartAverageString());
            team2SingleDartAvgView.setText(Double.isNaN(previewStats2.getSingleDartAverage()) ? "0"
                    : previewStats2.getSingleDartAverageString());
            team2CheckoutPercentView.setText(previewStats2.getCheckoutPercentString());
            team2HighestScoreView.setText(String.valueOf(previewStats2.getHighestScore()));
            team2HighestOutView.setText(String.valueOf(previewStats2.getHighestOut()));
            team2MinDartLegView.setText(String.valueOf(previewStats2.getMinDartsInLeg() == 0 ? "N/A"
                    : Integer.valueOf(previewStats2.getMinDartsInLeg())));
        }
    }


    @Override
    void onTeamChanged(Team activeTeam) {
        // The chosen side becomes the first thrower for the leg and the set before a fresh leg
        // starts and its first throw is triggered.
        selectedTeam = activeTeam;
        firstThrowingTeam = activeTeam;
        firstThrowingTeamInSet = activeTeam;
        startNextLeg();
        triggerNextThrow();
    }


    public void updateScoreRemaining(Team team) {
        if (team == getTeamOne()) {
            remainingScoreTeam1View.setText(String.valueOf(remainingScoreTeam1));
        } else if (team == getTeamTwo()) {
            remainingScoreTeam2View.setText(String.valueOf(remainingScoreTeam2));
        }
        // A score that ScoreUtils calls a checkout shows the suggested finish from
        // CheckoutDatabase in yellow, with the database opened and closed on each call. Any other
        // non-zero score shows "No out" in red, and at 0 the previous out text stays.
        if (team == getTeamOne() && ScoreUtils.isCheckoutScore(remainingScoreTeam1)) {
            CheckoutDatabase checkoutDb = new CheckoutDatabase(this);
            outTextTeam1.setTextColor(getResources().getColor(R.color.yellow));
            outTextTeam1.setText(checkoutDb.getSuggestedOut(remainingScoreTeam1));
            checkoutDb.close();
        } else {
            if (team == getTeamOne() && remainingScoreTeam1 != 0) {
                outTextTeam1.setTextColor(getResources().getColor(R.color.red));
                outTextTeam1.setText("No out");
            }
        }
        if (team == getTeamTwo()) {
            if (ScoreUtils.isCheckoutScore(remainingScoreTeam2)) {
                CheckoutDatabase checkoutDb = new CheckoutDatabase(this);
                outTextTeam2.setTextColor(getResources().getColor(R.color.yellow));
                outTextTeam2.setText(checkoutDb.getSuggestedOut(remainingScoreTeam2));
                checkoutDb.close();
                return;
            }
            if (team == getTeamTwo() && remainingScoreTeam2 != 0) {
                outTextTeam2.setTextColor(getResources().getColor(R.color.red));
                outTextTeam2.setText("No out");
            }
        }
    }


    public boolean hasTeamWonSet(Team team) {
        // Once the tie break is on, the set is won only under the tie-break rules.
        if (tieBreakInitiated) {
            return hasTeamWonTieBreak(team);
        }
        // Best of n needs floor(n / 2) + 1 legs: 5 legs need 3 and 4 legs need 3. First to n needs
        // exactly n legs, and both checks compare with ==.
        if (legsType == LegsType.BESTOF) {
            if (team == getTeamOne() && legsWonTeam1 == Math.round(Math.floor(legsPerSet / 2.0D) + 1)
                    || team == getTeamTwo() && legsWonTeam2 == Math
                    .round(Math.floor(legsPerSet / 2.0D) + 1)) {
                return true;
            }
            return false;
        } else if (team == getTeamOne() && legsWonTeam1 == legsPerSet
                || team == getTeamTwo() && legsWonTeam2 == legsPerSet) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Sudden death comes when both sides sit on legsPerSet + suddenDeathCap legs, for example 7-7
     * with 3 legs per set.
     */
    private boolean isSuddenDeathLeg() {
        Logger.log("areWeOnSuddenDeathLeg called");
        int sevenLegFloor = legsPerSet + suddenDeathCap;
        Logger.log("There are: " + legsPerSet + " legs in a set.");
        Logger.log("Sudden death cap is: " + sevenLegFloor);
        Logger.log("When both teams are on: xxx it's the sudden death leg.");
        Logger.log("Team 1 legs on: " + legsWonTeam1 + ", team 2 legs: " + legsWonTeam2);
        return legsWonTeam1 == sevenLegFloor && legsWonTeam2 == sevenLegFloor;
    }


    public void recordLegWon(Team team) {
        if (team == getTeamOne()) {
            legsWonTeam1++;
        } else {
            legsWonTeam2++;
        }
        // During a tie break, sudden death is switched on once and never switched off here.
        if (tieBreakInitiated) {
            if (!suddenDeathInitiated) {
                suddenDeathInitiated = isSuddenDeathLeg();
            }
        }
        legsWonTeam1View.setText(String.valueOf(legsWonTeam1));
        legsWonTeam2View.setText(String.valueOf(legsWonTeam2));
        // Every player and both aggregates get a leg played. Only the players of team get a leg
        // won, while the aggregate that gets it is the active side's, so callers pass the active
        // team.
        for (Player currentPlayerOne : getTeamOne().getPlayers()) {
            findPlayerStats(currentPlayerOne).incrementLegsPlayed();
        }
        for (Player currentPlayerTwo : getTeamTwo().getPlayers()) {
            findPlayerStats(currentPlayerTwo).incrementLegsPlayed();
        }
        getTeamStats(getTeamOne()).incrementLegsPlayed();
        getTeamStats(getTeamTwo()).incrementLegsPlayed();
        for (Player winningPlayer : team.getPlayers()) {
            findPlayerStats(winningPlayer).incrementLegsWon();
        }
        getCurrentTeamStats().incrementLegsWon();
    }


    /**
     * This mirrors recordLegWon for sets. Leg counts are not reset here.
     */
    public void onSetWon(Team team) {
        if (team == getTeamOne()) {
            setsWonTeam1++;
        } else {
            setsWonTeam2++;
        }
        setsWonTeam1View.setText(String.valueOf(setsWonTeam1));
        setsWonTeam2View.setText(String.valueOf(setsWonTeam2));
        for (Player currentPlayerOne : getTeamOne().getPlayers()) {
            findPlayerStats(currentPlayerOne).incrementSetsPlayed();
        }
        for (Player currentPlayerTwo : getTeamTwo().getPlayers()) {
            findPlayerStats(currentPlayerTwo).incrementSetsPlayed();
        }
        getTeamStats(getTeamOne()).incrementSetsPlayed();
        getTeamStats(getTeamTwo()).incrementSetsPlayed();
        for (Player winningPlayer : team.getPlayers()) {
            findPlayerStats(winningPlayer).incrementSetsWon();
        }
        // The aggregate credit goes through getCurrentTeamStats, so team should be the active
        // side, as onLegFinished passes it.
        getCurrentTeamStats().incrementSetsWon();
    }


    /**
     * Only the leg and set counters and their views go back to zero; remaining scores and
     * statistics are left as they are.
     */
    public void resetMatchCounts() {
        legsWonTeam1 = 0;
        setsWonTeam1 = 0;
        legsWonTeam2 = 0;
        setsWonTeam2 = 0;
        legsWonTeam1View.setText(String.valueOf(legsWonTeam1));
        legsWonTeam2View.setText(String.valueOf(legsWonTeam2));
        setsWonTeam1View.setText(String.valueOf(setsWonTeam1));
        setsWonTeam2View.setText(String.valueOf(setsWonTeam2));
    }


    public boolean hasTeamWonMatch(Team team) {
        // During a tie break, winning the tie break also wins the match; otherwise the sets won
        // must equal setsToWin.
        if (tieBreakInitiated) {
            return hasTeamWonTieBreak(team);
        } else if (team == getTeamOne() && setsWonTeam1 == setsToWin
                || team == getTeamTwo() && setsWonTeam2 == setsToWin) {
            return true;
        } else {
            return false;
        }
    }


    public boolean hasTeamWonTieBreak(Team team) {
        Logger.log("hasTeamWonTieBreak has been called, sudden death init value: "
                + suddenDeathInitiated + ", first throw decided val: "
                + tieBreakFirstThrowDecided);
        // Once the sudden-death thrower is settled, the first check is true whatever team is
        // passed, so the side that wins that leg wins. Otherwise a lead of two legs is needed, for
        // example 6-4.
        if (suddenDeathInitiated && tieBreakFirstThrowDecided
                || team == getTeamOne() && legsWonTeam1 - legsWonTeam2 >= 2
                || team == getTeamTwo() && legsWonTeam2 - legsWonTeam1 >= 2) {
            return true;
        }
        return false;
    }


    public boolean isTieBreakReached() {
        // Both sides must be one set short of winning and each at least one leg short of
        // legsPerSet. With 2 sets to win and 3 legs per set, that is 1 set each and 2-2 in legs.
        if (setsWonTeam1 == setsToWin - 1 && legsWonTeam1 >= legsPerSet - 1
                && setsWonTeam2 == setsToWin - 1
                && legsWonTeam2 >= legsPerSet - 1) {
            return true;
        }
        return false;
    }


    /**
     * Order matters here. Leg stats are closed and shown before recordLegWon raises the leg counts,
     * and the league, set and match checks below read those raised counts.
     */
    public void onLegFinished() {
        Logger.log("legHasFinished called");
        if (getGameMode() == MatchFormat.TEAMGAME) {
            // A minimum of 0 means no leg has been won yet, so the first finish always sets it.
            // After that it drops only when this leg took fewer darts.
            if (getCurrentTeamStats().getMinDartsInLeg() == 0) {
                recordTeamStat(StatKind.MINDARTSINLEG, getCurrentTeamStats().getDartsThrownInLeg());
            } else if (getCurrentTeamStats().getDartsThrownInLeg() < getCurrentTeamStats().getMinDartsInLeg()) {
                recordTeamStat(StatKind.MINDARTSINLEG, getCurrentTeamStats().getDartsThrownInLeg());
            }
            Logger.log("Min darts in leg: " + getCurrentTeamStats().getMinDartsInLeg());
        } else {
            if (getCurrentPlayerStats().getMinDartsInLeg() == 0) {
                recordPlayerStat(StatKind.MINDARTSINLEG, getCurrentPlayerStats().getDartsThrownInLeg());
            } else if (getCurrentPlayerStats().getDartsThrownInLeg() < getCurrentPlayerStats().getMinDartsInLeg()) {
                recordPlayerStat(StatKind.MINDARTSINLEG, getCurrentPlayerStats().getDartsThrownInLeg());
            }
            Logger.log("Min darts in leg: " + getCurrentPlayerStats().getMinDartsInLeg());
        }
        // A leg won by the side that did not throw first adds one to the LWAT count of the winning
        // side and player.
        if (getActiveTeam() != firstThrowingTeam) {
            recordTeamStat(StatKind.LWAT, getCurrentTeamStats().getLwat() + 1);
            recordPlayerStat(StatKind.LWAT, getCurrentPlayerStats().getLwat() + 1);
        }
        // endLeg closes the leg for every player and both aggregates, so the stats shown next hold
        // the finished leg.
        for (Player currentPlayerOne : (ArrayList<Player>) getTeamOnePlayers()) {
            findPlayerStats(currentPlayerOne).endLeg();
        }
        for (Player currentPlayerTwo : (ArrayList<Player>) getTeamTwoPlayers()) {
            findPlayerStats(currentPlayerTwo).endLeg();
        }
        getTeamStats(getTeamOne()).endLeg();
        getTeamStats(getTeamTwo()).endLeg();
        updateStats();
        // Input and undo stay off until the next turn is scheduled or a result dialog is shown.
        // Undo would otherwise reach into the leg scores endLeg has just cleared.
        setInputEnabled(false);
        undoButton.setEnabled(false);
        playSound(legCompleteSound);
        recordLegWon(getActiveTeam());
        // League matches are not decided by sets. isMatchFinished ends them, and equal legs-won
        // stats give a draw message.
        if (hasLeagueId()) {
            Logger.log("Is a league match, checking if league is finished...");
            if (isMatchFinished()) {
                StringBuilder resultBuilder = new StringBuilder();
                if (getTeam1LegsWon() == getTeam2LegsWon()) {
                    resultBuilder.append("The game has ended as a draw.");
                } else {
                    resultBuilder.append(getActiveTeam().getName() + " has won this league match!");
                }
                showMatchResult("League match finished", resultBuilder.toString());
                return;
            }
            Logger.log("League not finished, continuing...");
            scheduleNextTurn();
            return;
        }
        Logger.log("NOT a league match");
        // The set check reads the leg count just raised by recordLegWon, and a won set is recorded
        // before the match check reads the set count.
        if (hasTeamWonSet(getActiveTeam())) {
            Logger.log("Team has won set before resume called");
            onSetWon(getActiveTeam());
            if (hasTeamWonMatch(getActiveTeam())) {
                showCustomToast("Match complete!", Toast.LENGTH_SHORT);
            } else {
                showCustomToast("Set complete!", Toast.LENGTH_SHORT);
            }
        } else {
            showCustomToast("Leg complete!", Toast.LENGTH_SHORT);
        }
        // The tournament branch addresses team one as the user. A match won by team one either
        // ends the tournament, when isLastLegFor reports team two, or offers the next opponent
        // with saving ticked by default.
        if (tournamentMode) {
            if (getActiveTeam() == getTeamOne() && hasTeamWonMatch(getTeamOne())) {
                if (isLastLegFor(getTeamTwo())) {
                    showMatchResult("Tournament complete!", "You have won the tournament," +
                            " congratulations!");
                    return;
                }
                CheckBox box = new CheckBox(this);
                box.setText("Save statistics");
                box.setChecked(true);
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setView(box)
                        .setTitle(((getGameMode() == MatchFormat.TEAMGAME ? "Team"
                                : "Player")) + " defeated!")
                        .setMessage("Are you ready to play the next " + (getGameMode() == MatchFormat.TEAMGAME ? "team" : "player") + " in the tournament?")
                        .setPositiveButton("Yes!", new ResetMatchListener(this, box))
                        .show();
            } else if (hasTeamWonMatch(getTeamTwo())) {
                showMatchResult("You lost the tournament, ", "" + getActiveTeam().getName() + " has won!");
            } else {
                scheduleNextTurn();
            }
        } else if (hasTeamWonMatch(getActiveTeam()) && !tournamentMode) {
            showMatchResult("Game complete", "" + getActiveTeam().getName() + " has won!");
        } else {
            scheduleNextTurn();
        }
    }


    /**
     * In one-versus-one matches this reads the active player's legs-won stat, otherwise the team
     * aggregate. It is not the legsWonTeam1 counter used for sets.
     */
    public int getTeam1LegsWon() {
        if (getGameMode() == MatchFormat.ONEVSONE) {
            return findPlayerStats(getTeamOne().getActivePlayer()).getLegsWon();
        }
        return getTeamStats(getTeamOne()).getLegsWon();
    }


    public int getTeam2LegsWon() {
        if (getGameMode() == MatchFormat.ONEVSONE) {
            return findPlayerStats(getTeamTwo().getActivePlayer()).getLegsWon();
        }
        return getTeamStats(getTeamTwo()).getLegsWon();
    }


    public boolean isMatchFinished() {
        int team1Points = getTeam1LegsWon();
        int team2Points = getTeam2LegsWon();
        boolean legsFinished;
        boolean team1WonMajority;
        boolean team2WonMajority;

        // A league match ends when the legs played add up to the legs in a set or when either side
        // reaches a majority. With 4 legs, 2-2 ends with 4 played, and with 5 legs, 3-1 ends on
        // the majority of 3.
        if (team1Points + team2Points == gameOptions.getLegsInSet()) {
            legsFinished = true;
        } else {
            legsFinished = false;
        }

        if (team1Points
                == Math.round(Math.floor(gameOptions.getLegsInSet() / 2.0D) + 1)) {
            team1WonMajority = true;
        } else {
            team1WonMajority = false;
        }

        if (team2Points
                == Math.round(Math.floor(gameOptions.getLegsInSet() / 2.0D) + 1)) {
            team2WonMajority = true;
        } else {
            team2WonMajority = false;
        }

        if (legsFinished || team1WonMajority || team2WonMajority) {
            return true;
        }
        return false;
    }


    void showMatchResult(String title, String message) {
        // Entry and undo are turned off before the completion dialog, so no further score can
        // reach the ended match. The last argument is true only outside league and knockout play.
        enterScoreButton.setEnabled(false);
        undoButton.setEnabled(false);
        showGameComplete(title, message, !hasLeagueId() && !hasKnockoutTable());
    }


    final void scheduleNextTurn() {
        // The Handler is bound to the calling thread's looper, so the turn change runs on that
        // thread after computerThrowDelay.
        new android.os.Handler().postDelayed(new TurnRotationRunnable(this), computerThrowDelay);
    }


    public int getCurrentScoreRemaining() {
        return getActiveTeam() == getTeamOne() ? remainingScoreTeam1 : remainingScoreTeam2;
    }


    @Override
    void handleThrowResult(ThrowResult result) {
        // The score still needed for this turn. With 100 left and a first dart of 60, the target
        // is 40.
        int targetScore = getCurrentScoreRemaining() - currentTurnScore;

        // While the sudden-death bull-off is open, a hit settles the first throw and starts the
        // turn; a miss hands on to LogScoreCountsRunnable. Both run after computerThrowDelay.
        if (bullRequired && !tieBreakFirstThrowDecided) {
            requestNpcTurn();
            if (result.isTargetHit()) {
                tieBreakFirstThrowDecided = true;
                new android.os.Handler().postDelayed(new StartTurnRunnable(this), computerThrowDelay);
            } else {
                new android.os.Handler().postDelayed(new LogScoreCountsRunnable(this), computerThrowDelay);
            }

        } else if (ScoreUtils.isDoubleValue(targetScore)
                && targetScore - result.getScore() == 0 && result.isDoubleFinish()) {
            // The darts charged are getPhase(), and the highest out is the whole turn total: 60
            // then 40 makes an out of 100. The team aggregate is updated only in team games.
            if (getGameMode() == MatchFormat.TEAMGAME) {
                recordTeamStat(StatKind.DARTSTHROWN, getPhase());
                recordTeamStat(StatKind.SUCCESSFULCHECKOUTATTEMPTS, -1);
                if (currentTurnScore + result.getScore() > getCurrentTeamStats().getHighestOut()) {
                    recordTeamStat(StatKind.HIGHESTOUT, currentTurnScore + result.getScore());
                }
            }
            recordPlayerStat(StatKind.DARTSTHROWN, getPhase());
            recordPlayerStat(StatKind.SUCCESSFULCHECKOUTATTEMPTS, -1);
            if (currentTurnScore + result.getScore() > getCurrentPlayerStats().getHighestOut()) {
                recordPlayerStat(StatKind.HIGHESTOUT, currentTurnScore + result.getScore());
            }
            // Recording the full turn total brings the remaining score to 0 before onLegFinished
            // runs.
            recordScore(getActiveTeam(), currentTurnScore + result.getScore());
            updateScoreRemaining(getActiveTeam());
            requestNpcTurn();
            onLegFinished();

        } else {
            // A non-winning dart is added to the running turn total.
            currentTurnScore += result.getScore();

            // Before the side has doubled in, any dart that is not a double resets the turn total
            // to 0 so nothing counts; the double itself does count.
            if (doubleInRequired) {
                if (getActiveTeam() == getTeamOne() && !teamOneHasDoubledIn) {
                    if (result.getHitRing() == Ring.DOUBLE) {
                        teamOneHasDoubledIn = true;
                        playSound(doubleHitSound);
                    } else {
                        currentTurnScore = 0;
                    }
                } else if (getActiveTeam() == getTeamTwo() && !teamTwoHasDoubledIn) {
                    if (result.getHitRing() == Ring.DOUBLE) {
                        teamTwoHasDoubledIn = true;
                        playSound(doubleHitSound);
                    } else {
                        currentTurnScore = 0;
                    }
                }
            }

            // Leaving 1 or less is a bust. 1 cannot be finished on a double, and 0 here was not
            // reached with a winning double. A bust is charged three darts and a score of 0, so
            // the remaining score stays as it was. A checkout attempt was counted when the turn
            // began, in startNpcThrow.
            if (getCurrentScoreRemaining() - currentTurnScore <= 1) {
                showCustomToast("Computer has bust!", Toast.LENGTH_SHORT);
                recordPlayerStat(StatKind.DARTSTHROWN, 3);
                recordTeamStat(StatKind.DARTSTHROWN, 3);
                recordScore(getActiveTeam(), 0);
                endTurn();

            } else if (getPhase() == 3) {
                recordPlayerStat(StatKind.DARTSTHROWN, 3);
                recordTeamStat(StatKind.DARTSTHROWN, 3);
                recordScore(getActiveTeam(), currentTurnScore);
                if (currentTurnScore == 180) {
                    playSound(dart180Sound);
                    showShortCustomToast("1 8 0!", Toast.LENGTH_LONG);
                }

                updateScoreRemaining(getActiveTeam());
                endTurn();

            } else {
                // Otherwise the next dart is thrown right away unless a computer turn is already
                // pending.
                if (!isNpcTurnPending()) {
                    DartThrow nextThrow = generateThrow();
                    throwDart(true, nextThrow.getNumber(), nextThrow.getRing());
                }
            }
        }
    }


    /**
     * Input is enabled only while undoCounter is -1 outside practice mode. Otherwise the
     * player switch runs after computerThrowDelay.
     */
    private void endTurn() {
        // Worked out before requestNpcTurn, so the decision rests on undoCounter and practiceMode
        // as they stand at the end of the turn.
        boolean enableInput;

        if (undoCounter == -1 && !practiceMode) {
            enableInput = true;
        } else {
            enableInput = false;
        }

        Logger.log("Can other team throw? Should be false: " + enableInput);
        setInputEnabled(enableInput);
        requestNpcTurn();
        if (!enableInput) {
            new android.os.Handler().postDelayed(new SwitchPlayerRunnable(this), computerThrowDelay);
        }
    }


    @Override
    void onLegResult(boolean isChecked) {

        // Statistics are saved only when the dialog's box was ticked, before any league or
        // knockout results are written.
        if (isChecked) {
            saveStatsToDatabase();
        }

        if (hasLeagueId() || hasKnockoutTable()) {
            if (getGameMode() == MatchFormat.ONEVSONE) {
                Player teamOnePlayer = getTeamOne().getActivePlayer();
                Player teamTwoPlayer = getTeamTwo().getActivePlayer();
                PlayerStats teamOneStats = findPlayerStats(teamOnePlayer);
                PlayerStats teamTwoStats = findPlayerStats(teamTwoPlayer);
                // League results use the legs-won stats of the two active players, and equal
                // counts are stored as a draw with no winner.
                int teamOneScore = teamOneStats.getLegsWon();
                int teamTwoScore = teamTwoStats.getLegsWon();
                PlayerMatch match;

                if (hasLeagueId()) {
                    match = database.getNextPlayerLeagueMatch(leagueId);
                    if (teamOneScore == teamTwoScore) {
                        database.setLeaguePlayerWinner(leagueId, match.getSequence(), (Player) null);
                    } else if (teamOneScore > teamTwoScore) {
                        database.setLeaguePlayerWinner(leagueId, match.getSequence(), match.getPlayerOne());
                    } else {
                        database.setLeaguePlayerWinner(leagueId, match.getSequence(), match.getPlayerTwo());
                    }
                    // Each player gets a row with their own score first and the opponent's second,
                    // together with LWAT, ton counts, average, highest out and checkout
                    // percentage.
                    database.insertLeaguePlayerData(leagueId, match.getSequence(), match.getPlayerOne(), teamOneScore, teamTwoScore,
                            teamOneStats.getLwat(), teamOneStats.get100sCount(), teamOneStats.get140sCount(),
                            teamOneStats.get180sCount(), teamOneStats.getThreeDartAverage(),
                            teamOneStats.getHighestOut(), teamOneStats.getCheckoutPercent());

                    database.insertLeaguePlayerData(leagueId, match.getSequence(), match.getPlayerTwo(), teamTwoScore, teamOneScore,
                            teamTwoStats.getLwat(), teamTwoStats.get100sCount(), teamTwoStats.get140sCount(),
                            teamTwoStats.get180sCount(), teamTwoStats.getThreeDartAverage(),
                            teamTwoStats.getHighestOut(), teamTwoStats.getCheckoutPercent());

                }

                if (hasKnockoutTable()) {
                    // The winner's row takes the active side's numbers, the loser's row the other side's.
                    if (getActiveTeam() != getTeamOne()) {
                        teamOneStats = teamTwoStats;
                        teamTwoStats = findPlayerStats(teamOnePlayer);
                    }
                    // The fixture winner is the active player, since this runs after the active
                    // side has won the match.
                    match = database.getNextPlayerKnockoutMatch(getKnockoutTableId());
                    database.setKnockoutFixtureWinner(getKnockoutTableId(), match.getSequence(), (TeamOrPlayerBase) getActivePlayer());
                    database.insertKnockoutX01Data(getKnockoutTableId(), match.getSequence(), getActivePlayer(),
                            teamOneStats.get100sCount(), teamOneStats.get140sCount(), teamOneStats.get180sCount(),
                            teamOneStats.getThreeDartAverage(), teamOneStats.getHighestOut(),
                            teamOneStats.getCheckoutPercent(), teamOneStats.getSetsWon(), teamOneStats.getLegsWon());
                    database.insertKnockoutX01Data(getKnockoutTableId(), match.getSequence(), getInactiveTeam().getActivePlayer(),
                            teamTwoStats.get100sCount(), teamTwoStats.get140sCount(), teamTwoStats.get180sCount(),
                            teamTwoStats.getThreeDartAverage(), teamTwoStats.getHighestOut(),
                            teamTwoStats.getCheckoutPercent(), teamTwoStats.getSetsWon(), teamTwoStats.getLegsWon());
                }
            } else {
                // Team matches follow the same league and knockout flow, using the two side
                // aggregates in place of player stats.
                int teamOneScore;
                int teamTwoScore;
                TeamMatch match;
                PlayerStats tempStats1 = team1Stats;
                PlayerStats tempStats2 = team2Stats;
                teamOneScore = tempStats1.getLegsWon();
                teamTwoScore = tempStats2.getLegsWon();
                if (hasLeagueId()) {
                    match = database.getNextTeamLeagueMatch(leagueId);
                    if (teamOneScore == teamTwoScore) {
                        database.setLeagueTeamWinner(leagueId, match.getSequence(), (Team) null);
                    } else if (teamOneScore > teamTwoScore) {
                        database.setLeagueTeamWinner(leagueId, match.getSequence(), match.getTeamOne());
                    } else {
                        database.setLeagueTeamWinner(leagueId, match.getSequence(), match.getTeamTwo());
                    }
                    database.insertLeagueTeamData(leagueId, match.getSequence(), match.getTeamOne(), teamOneScore, teamTwoScore,
                            tempStats1.getLwat(), tempStats1.get100sCount(), tempStats1.get140sCount(),
                            tempStats1.get180sCount(), tempStats1.getThreeDartAverage(),
                            tempStats1.getHighestOut(), tempStats1.getCheckoutPercent());

                    database.insertLeagueTeamData(leagueId, match.getSequence(), match.getTeamTwo(), teamTwoScore, teamOneScore,
                            tempStats2.getLwat(), tempStats2.get100sCount(), tempStats2.get140sCount(),
                            tempStats2.get180sCount(), tempStats2.getThreeDartAverage(),
                            tempStats2.getHighestOut(), tempStats2.getCheckoutPercent());

                }

                if (hasKnockoutTable()) {
                    if (getActiveTeam() != getTeamOne()) {
                        tempStats1 = team2Stats;
                        tempStats2 = team1Stats;
                    }
                    match = database.getNextTeamKnockoutMatch(getKnockoutTableId());
                    database.setKnockoutFixtureWinner(getKnockoutTableId(), match.getSequence(), (TeamOrPlayerBase) getActiveTeam());
                    database.insertKnockoutX01Data(getKnockoutTableId(), match.getSequence(), getActiveTeam(),
                            tempStats1.get100sCount(), tempStats1.get140sCount(), tempStats1.get180sCount(),
                            tempStats1.getThreeDartAverage(), tempStats1.getHighestOut(),
                            tempStats1.getCheckoutPercent(), tempStats1.getSetsWon(), tempStats1.getLegsWon());
                    database.insertKnockoutX01Data(getKnockoutTableId(), match.getSequence(), getInactiveTeam(),
                            tempStats2.get100sCount(), tempStats2.get140sCount(), tempStats2.get180sCount(),
                            tempStats2.getThreeDartAverage(), tempStats2.getHighestOut(),
                            tempStats2.getCheckoutPercent(), tempStats2.getSetsWon(), tempStats2.getLegsWon());
                }

            }
        }
        // League and knockout matches return to their overview screen, and every path closes this
        // screen.
        if (hasLeagueId()) {
            Intent overview = new Intent(this, Screen_LeagueOverview.class);
            overview.putExtra("leagueId", getLeagueId());
            startActivity(overview);
        }
        if (hasKnockoutTable()) {
            Intent intent = new Intent(this, Screen_Knockout_Overview.class);
            intent.putExtra("knockoutTableId", getKnockoutTableId());
            startActivity(intent);
        }
        finish();
    }


    @Override
    void saveBeforeRematch(boolean isChecked) {
        // Statistics are stored only when the dialog's box was ticked; nothing else happens before
        // the rematch.
        if (isChecked) {
            saveStatsToDatabase();
        }
    }


    void saveStatsToDatabase() {
        if (getGameMode() == MatchFormat.ONEVSONE) {
            // Outside practice, a head-to-head row is written with the active player passed as the
            // winner.
            if (!practiceMode) {
                database.insertPlayerVsPlayerStat(GameMode.CLASSIC, getActivePlayer(),
                        getInactiveTeam().getActivePlayer(), getActivePlayer());
            }
            for (PlayerStats stats : (ArrayList<PlayerStats>) playerStatsList) {
                // In practice mode set and leg counts are zeroed in the stats objects themselves
                // before saving, so they do not count as real matches.
                if (practiceMode) {
                    stats.setSetsPlayed(0);
                    stats.setSetsWon(0);
                    stats.setLegsPlayed(0);
                    stats.setLegsWon(0);
                }
                database.insertX01PlayerStats(stats.getPlayer(), stats.getThreeDartAverage(), stats.getCheckoutPercent(),
                        stats.getTotalDartsThrown(), stats.getLegsPlayed(), stats.getLegsWon(),
                        stats.getSetsPlayed(), stats.getSetsWon(), stats.get100sCount(),
                        stats.get140sCount(), stats.get180sCount(), stats.getHighestScore(),
                        stats.getHighestOut(), stats.getTotalScore(), stats.getMinDartsInLeg());
                Logger.log(stats.getPlayer().getName() + " individual stats added.");
                Logger.log(stats.getPlayer().getName() + " + LWAT: " + stats.getLwat());
            }
            Logger.log("1 v 1 stats added.");
        } else {
            // Team games save only the side aggregates, and team two is skipped in practice mode.
            if (!practiceMode) {
                database.insertTeamVsTeamStat(GameMode.CLASSIC, getActiveTeam(),
                        getInactiveTeam(), getActiveTeam());
                Logger.log("Team v team stats added.");
            }
            database.insertX01TeamStats(getTeamOne(), team1Stats.getThreeDartAverage(), team1Stats.getCheckoutPercent(),
                    team1Stats.getTotalDartsThrown(), team1Stats.getLegsPlayed(), team1Stats.getLegsWon(),
                    team1Stats.getSetsPlayed(), team1Stats.getSetsWon(), team1Stats.get100sCount(),
                    team1Stats.get140sCount(), team1Stats.get180sCount(), team1Stats.getHighestScore(),
                    team1Stats.getHighestOut(), team1Stats.getTotalScore(), team1Stats.getMinDartsInLeg());
            Logger.log("Team 1 stats added.");
            if (!practiceMode) {
                database.insertX01TeamStats(getTeamTwo(), team2Stats.getThreeDartAverage(), team2Stats.getCheckoutPercent(),
                        team2Stats.getTotalDartsThrown(), team2Stats.getLegsPlayed(), team2Stats.getLegsWon(),
                        team2Stats.getSetsPlayed(), team2Stats.getSetsWon(), team2Stats.get100sCount(),
                        team2Stats.get140sCount(), team2Stats.get180sCount(), team2Stats.getHighestScore(),
                        team2Stats.getHighestOut(), team2Stats.getTotalScore(), team2Stats.getMinDartsInLeg());
                Logger.log("Team 2 stats added.");
            }
            Logger.log(getTeamOne().getName() + " + LWAT: " + team1Stats.getLwat());
            Logger.log(getTeamTwo().getName() + " + LWAT: " + team2Stats.getLwat());
        }
    }


    @Override
    void refreshDisplay() {
        updateStats();
        if (getActiveTeam() == getTeamOne()) {
            // Undo is shown per side from the flags kept for each side.
            undoButton.setEnabled(undoEnabledTeam1);
        } else {
            undoButton.setEnabled(undoEnabledTeam2);
        }
        // Bust is offered only from 180 or below, the highest score three darts can make.
        bustButton.setEnabled(getCurrentScoreRemaining() <= 180);
    }


    @Override
    void startNpcThrow() {
        // The turn total starts at 0. A checkout attempt is counted once per turn, when the turn
        // begins on a checkout score; the -1 is ignored by those stat kinds.
        currentTurnScore = 0;
        if (ScoreUtils.isCheckoutScore(getCurrentScoreRemaining())) {
            recordPlayerStat(StatKind.CHECKOUTATTEMPTS, -1);
            recordTeamStat(StatKind.CHECKOUTATTEMPTS, -1);
        }
        DartThrow nextThrow = generateThrow();
        throwDart(true, nextThrow.getNumber(), nextThrow.getRing());
    }


    @Override
    void awaitHumanThrow() {
        // Prompts come in priority order: a missing double-in first, then the sudden-death bull,
        // and only then the keypad.
        if (doubleInRequired && (getActiveTeam() == getTeamOne() && !teamOneHasDoubledIn
                || getActiveTeam() == getTeamTwo() && !teamTwoHasDoubledIn)) {
            showDoubleInPrompt();
        } else if (suddenDeathInitiated && !tieBreakFirstThrowDecided) {
            showBullPrompt();
        } else {
            Logger.log("Showing keypad...");
            // When the preference is unset it counts as on, and the keypad opens by itself after
            // 500 ms.
            if (getPreferences().getBoolean("autoKeyPadPref", true)) {
                new Handler().postDelayed(new PerformClickRunnable(this), 500L);
            }
            if (isGameFinished() && ScoreUtils
                    .isCheckoutScore(getCurrentScoreRemaining())) {
                scoreAnnouncer.speak(getActivePlayer().getName() + ", you require " + getCurrentScoreRemaining());
            }
        }
    }


    public DartThrow generateThrow() {
        DartThrow dart = new DartThrow();
        // The bull-off aims at the bull and an unmet double-in at double 20, before any other
        // target.
        if (bullRequired && !tieBreakFirstThrowDecided) {
            dart.setRing(Ring.SINGLE);
            dart.setNumber(Segment.BULL);
        } else if (doubleInRequired && (getActiveTeam() == getTeamOne() && !teamOneHasDoubledIn
                || getActiveTeam() == getTeamTwo() && !teamTwoHasDoubledIn)) {
            dart.setRing(Ring.DOUBLE);
            dart.setNumber(Segment.TWENTY);
        } else {
            Random random = new Random();
            int targetScore = getCurrentScoreRemaining() - currentTurnScore;

            // A double value on the bull sector uses the checkout table half the time (nextInt(2)
            // == 0). The other half falls to the double branch below, since it is a double value.
            if (ScoreUtils.isDoubleValue(targetScore)
                    && ScoreUtils.getSectorByValue(targetScore) == Segment.BULL
                    && random.nextInt(2) == 0) {

                CheckoutDatabase checkoutDb = new CheckoutDatabase(this);
                dart = checkoutDb.getCheckoutDarts(targetScore);
                checkoutDb.close();

            } else if (ScoreUtils.isCheckoutScore(targetScore)
                    && !ScoreUtils.isDoubleValue(targetScore)) {

                CheckoutDatabase checkoutDb = new CheckoutDatabase(this);
                dart = checkoutDb.getCheckoutDarts(targetScore);
                dart.setRing(dart.getRing());
                dart.setNumber(dart.getNumber());
                checkoutDb.close();

            } else if (ScoreUtils.isDoubleValue(targetScore)) {

                CheckoutDatabase checkoutDb = new CheckoutDatabase(this);
                dart.setRing(Ring.DOUBLE);
                dart.setNumber(checkoutDb.getDoubleToHit(targetScore));
                checkoutDb.close();
                if (dart.getNumber() == Segment.BULL) {
                    dart.setRing(Ring.SINGLE);
                }

            } else {
                dart.setRing(Ring.TREBLE);
                // nextInt(101) gives 0 to 100. 0-95 aims at treble 20 (96 of 101), 96-98 at treble
                // 19 (3), 99 at treble 18 (1) and 100 at the bull with the SINGLE ring (1).
                int trebleRoll = random.nextInt(101);
                if (trebleRoll <= 95) {
                    dart.setNumber(Segment.TWENTY);
                } else if (trebleRoll > 95 && trebleRoll <= 98) {
                    dart.setNumber(Segment.NINETEEN);
                } else if (trebleRoll > 98 && trebleRoll <= 99) {
                    dart.setNumber(Segment.EIGHTEEN);
                } else if (trebleRoll > 99 && trebleRoll <= 100) {
                    dart.setNumber(Segment.BULL);
                    dart.setRing(Ring.SINGLE);
                }
            }
        }
        return dart;
    }


    /**
     * The dialog cannot be cancelled, so the player must answer before play continues.
     */
    private void showDoubleInPrompt() {
        CharSequence[] resultOptions = new CharSequence[]{"Yes, I've hit my double", "No"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getActivePlayer().getName() + ", have you doubled in?");
        builder.setItems(resultOptions, new DoubleInPromptListener(this));
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }


    /**
     * This dialog cannot be cancelled either, so a yes or no is needed to go on with the
     * sudden-death bull-off.
     */
    final void showBullPrompt() {
        CharSequence[] resultOptions = new CharSequence[]{"Yes, I've hit bull", "No"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getActivePlayer().getName() + ", have you hit bull?");
        builder.setItems(resultOptions, new BullPromptListener(this));
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }


    final void logScoreCounts() {
        Logger.log("Team 1 scores count: " + team1ScoreHistory.size());
        Logger.log("Team 2 scores count: " + team2ScoreHistory.size());
        // advanceTurn gets null only while undoCounter is -1 outside practice mode.
        // Otherwise it gets the active team.
        if (undoCounter == -1) {
            if (practiceMode) {
                advanceTurn(getActiveTeam());
            } else {
                advanceTurn(null);
            }
        } else {
            advanceTurn(getActiveTeam());
        }
    }


    /**
     * Buttons past the end of quickScores are disabled and read "0"; with five values, buttons six
     * to nine are off. The keypad buttons must already be bound.
     */
    protected void bindKeypadButtons() {
        Button[] buttons = {keypadButton1, keypadButton2, keypadButton3, keypadButton4,
                keypadButton5, keypadButton6, keypadButton7, keypadButton8, keypadButton9};
        for (int position = 0; position < buttons.length; position++) {
            if (quickScores.size() > position) {
                buttons[position].setText(String.valueOf(quickScores.get(position)));
                buttons[position].setEnabled(true);
            } else {
                buttons[position].setEnabled(false);
                buttons[position].setText("0");
            }
        }
    }


    /**
     * This only turns undo on, never off. It does so when any human player on the active side has
     * thrown darts in this leg, and computer players are skipped.
     */
    final void updateUndoButton() {
        if (getActiveTeam() == getTeamOne()) {
            Iterator iterator = getTeamOne().getPlayers().iterator();
            Player currentPlayer;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                currentPlayer = (Player) iterator.next();
            } while (currentPlayer.isNpc() || findPlayerStats(currentPlayer).getDartsThrownInLeg() <= 0);
            undoButton.setEnabled(true);
            return;
        }
        for (Player currentPlayer2 : getTeamTwo().getPlayers()) {
            if (!currentPlayer2.isNpc() && findPlayerStats(currentPlayer2).getDartsThrownInLeg() > 0) {
                undoButton.setEnabled(true);
                return;
            }
        }
    }


    public void showAdvancedStats() {
        Dialog statsDialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE. Width -1 (MATCH_PARENT) and height -2
        // (WRAP_CONTENT) stretch the dialog across the screen.
        statsDialog.requestWindowFeature(1);
        statsDialog.setContentView(R.layout.screen_ingame_classic_advancedstats);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = statsDialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = -1;
        layoutParams.height = -2;
        window.setAttributes(layoutParams);
        TableLayout parentLayout = (TableLayout) statsDialog
                .findViewById(R.id.tbl_screeningameadvancedstats_tablelayoutwrapper);
        int rowCount;

        // One row per index up to the larger roster; a shorter side leaves its cell empty in the
        // later rows.
        if (getTeamOnePlayers().size() > getTeamTwoPlayers().size()) {
            rowCount = getTeamOnePlayers().size();
        } else {
            rowCount = getTeamTwoPlayers().size();
        }

        // Shows at most one decimal place, so 53.27 is shown as "53.3" and 40.0 as "40".
        DecimalFormat format = new DecimalFormat("#.#");
        // Column 0 holds team one and column 1 team two in every section below.
        parentLayout.addView(ScoreRowFactory.buildRow(this, getTeamOne().getName(), practiceMode ? "" : getTeamTwo().getName()));
        parentLayout.addView(ScoreRowFactory.buildSpanRow(this, getGameMode() == MatchFormat.TEAMGAME ? "Three dart averages" : "Three dart average"));
        TableRow teamRow;
        TableRow.LayoutParams columnLayout;
        TextView tv;
        int i;
        Player player;
        Player player2;
        PlayerStats playerStats;
        PlayerStats playerStats2;
        StringBuilder sb;

        if (getGameMode() == MatchFormat.TEAMGAME) {
            teamRow = new TableRow(this);
            tv = ScoreRowFactory.newWhiteTextView(this);
            columnLayout = new TableRow.LayoutParams(0);

            tv.setLayoutParams(columnLayout);
            tv.setText(getTeamOne().getName() + ": " + team1Stats.getThreeDartAverageString());
            teamRow.addView(tv);
            if (!practiceMode) {
                tv = ScoreRowFactory.newWhiteTextView(this);
                columnLayout = new TableRow.LayoutParams(1);

                tv.setLayoutParams(columnLayout);
                tv.setText(getTeamTwo().getName() + ": " + team2Stats.getThreeDartAverageString());
                teamRow.addView(tv);
            }
            parentLayout.addView(teamRow);
        }

        for (i = 0; i < rowCount; i++) {
            teamRow = new TableRow(this);
            PlayerStats threeDartStats;

            if (i < getTeamOnePlayers().size()) {
                player = (Player) getTeamOnePlayers().get(i);
                threeDartStats = findPlayerStats(player);
                double threeDartAvg = threeDartStats.getThreeDartAverage();
                tv = ScoreRowFactory.newWhiteTextView(this);
                columnLayout = new TableRow.LayoutParams(0);

                tv.setLayoutParams(columnLayout);
                tv.setText(((Player) getTeamOnePlayers().get(i)).getName() + ": "
                        + (Double.isNaN(threeDartAvg) ? "0"
                        : format.format(findPlayerStats(
                        (Player) getTeamOnePlayers().get(i)).getThreeDartAverage())));
                if (getGameMode() == MatchFormat.TEAMGAME) {
                    // This is the player's share of the team's total score. 300 of 1200 is 25%.
                    // Before any score, 0 of 0 is shown as 0%.
                    double percent = ((double) findPlayerStats(
                            (Player) getTeamOnePlayers().get(i)).getTotalScore()
                            / ((double) team1Stats.getTotalScore())) * 100.0D;
                    tv.setText(tv.getText() + " (" + (Double.isNaN(percent) ? "0" : format.format(percent)) + "%)");

                }
                teamRow.addView(tv);
            }

            if (i < getTeamTwoPlayers().size()) {
                player2 = (Player) getTeamTwoPlayers().get(i);
                playerStats2 = findPlayerStats(player2);
                double threeDartAvg2 = playerStats2.getThreeDartAverage();
                tv = ScoreRowFactory.newWhiteTextView(this);
                columnLayout = new TableRow.LayoutParams(1);

                tv.setLayoutParams(columnLayout);
                sb = new StringBuilder(
                        String.valueOf(((Player) getTeamTwoPlayers().get(i)).getName()))
                        .append(": ");
                tv.setText(sb.append(Double.isNaN(threeDartAvg2) ? "0"
                        : format.format(findPlayerStats(
                        (Player) getTeamTwoPlayers().get(i)).getThreeDartAverage())).toString());
                if (getGameMode() == MatchFormat.TEAMGAME) {
                    double percent = ((double) findPlayerStats(
                            (Player) getTeamTwoPlayers().get(i)).getTotalScore()
                            / ((double) team2Stats.getTotalScore())) * 100.0D;
                    tv.setText(tv.getText() + " (" + (Double.isNaN(percent) ? "0" : format.format(percent)) + "%)");

                }
                teamRow.addView(tv);
            }
            parentLayout.addView(teamRow);
        }

        PlayerStats highScores;
        TextView textView;

        parentLayout.addView(ScoreRowFactory.buildSpanRow(this, "High scores"));
        for (i = 0; i < rowCount; i++) {
            teamRow = new TableRow(this);
            if (i < getTeamOnePlayers().size()) {
                player = (Player) getTeamOnePlayers().get(i);
                highScores = findPlayerStats(player);
                // describeTons returns null when there is nothing to list, and that is shown as
                // "No high scores".
                String playerHighScore = ScoreRowFactory.describeTons(highScores);
                textView = ScoreRowFactory.newWhiteTextView(this);
                sb = new StringBuilder(
                        String.valueOf(((Player) getTeamOnePlayers().get(i)).getName()))
                        .append(": ");
                if (playerHighScore == null) {
                    playerHighScore = "No high scores";
                }
                textView.setText(sb.append(playerHighScore).toString());

                columnLayout = new TableRow.LayoutParams(0);
                textView.setLayoutParams(columnLayout);
                teamRow.addView(textView);
            }
            if (i < getTeamTwoPlayers().size()) {
                player2 = (Player) getTeamTwoPlayers().get(i);
                playerStats = findPlayerStats(player2);
                String playerHighScore2 = ScoreRowFactory.describeTons(playerStats);
                textView = ScoreRowFactory.newWhiteTextView(this);
                sb = new StringBuilder(
                        String.valueOf(((Player) getTeamTwoPlayers().get(i)).getName()))
                        .append(": ");
                if (playerHighScore2 == null) {
                    playerHighScore2 = "No high scores";
                }
                textView.setText(sb.append(playerHighScore2).toString());

                columnLayout = new TableRow.LayoutParams(1);
                textView.setLayoutParams(columnLayout);
                teamRow.addView(textView);
            }
            parentLayout.addView(teamRow);
        }

        parentLayout.addView(ScoreRowFactory.buildSpanRow(this, "Highest scores"));
        for (i = 0; i < rowCount; i++) {
            teamRow = new TableRow(this);
            if (i < getTeamOnePlayers().size()) {
                textView = ScoreRowFactory.newWhiteTextView(this);
                textView.setText(((Player) getTeamOnePlayers().get(i))
                        .getName()
                        + ": "
                        + format.format(findPlayerStats((Player) getTeamOnePlayers()
                        .get(i)).getHighestScore()));
                columnLayout = new TableRow.LayoutParams(0);

                textView.setLayoutParams(columnLayout);
                teamRow.addView(textView);
            }
            if (i < getTeamTwoPlayers().size()) {
                textView = ScoreRowFactory.newWhiteTextView(this);
                textView.setText(((Player) getTeamTwoPlayers().get(i))
                        .getName()
                        + ": "
                        + format.format(findPlayerStats((Player) getTeamTwoPlayers()
                        .get(i)).getHighestScore()));
                columnLayout = new TableRow.LayoutParams(1);

                textView.setLayoutParams(columnLayout);
                teamRow.addView(textView);
            }
            parentLayout.addView(teamRow);
        }

        parentLayout.addView(ScoreRowFactory.buildSpanRow(this, "Checkout %"));
        if (getGameMode() == MatchFormat.TEAMGAME) {
            teamRow = new TableRow(this);
            tv = ScoreRowFactory.newWhiteTextView(this);

            tv.setLayoutParams(new TableRow.LayoutParams(0));
            tv.setText("Team 1: " + format.format(team1Stats.getCheckoutPercent()));
            teamRow.addView(tv);
            if (!practiceMode) {
                tv = ScoreRowFactory.newWhiteTextView(this);

                tv.setLayoutParams(new TableRow.LayoutParams(1));
                tv.setText("Team 2: " + format.format(team2Stats.getCheckoutPercent()));
                teamRow.addView(tv);
            }
            parentLayout.addView(teamRow);
        }
        for (i = 0; i < rowCount; i++) {
            double checkoutPercent;
            teamRow = new TableRow(this);
            if (i < getTeamOnePlayers().size()) {
                checkoutPercent = findPlayerStats(
                        (Player) getTeamOnePlayers().get(i))
                        .getCheckoutPercent();
                tv = ScoreRowFactory.newWhiteTextView(this);
                StringBuilder append = new StringBuilder(
                        String.valueOf(((Player) getTeamOnePlayers().get(i)).getName()))
                        .append(": ");
                Object obj = (checkoutPercent == 0.0d) ? "0"
                        : format.format(findPlayerStats(
                        (Player) getTeamOnePlayers().get(i)).getCheckoutPercent());
                tv.setText(append.append(obj).toString());
                // In team games the player's share of the team's successful checkouts is added, so
                // 2 of 5 gives 40%. With none yet, it stays 0%.
                if (getGameMode() == MatchFormat.TEAMGAME) {
                    double percent = 0.0d;
                    if (findPlayerStats(
                            (Player) getTeamOnePlayers().get(i)).getSuccessfulCheckoutAttempts() > 0) {
                        percent = ((double) findPlayerStats(
                                (Player) getTeamOnePlayers().get(i)).getSuccessfulCheckoutAttempts()
                                / ((double) team1Stats.getSuccessfulCheckoutAttempts())) * 100.0D;
                    }
                    tv.setText(tv.getText() + " (" + format.format(percent) + "%)");

                }
                tv.setLayoutParams(new TableRow.LayoutParams(0));
                teamRow.addView(tv);
            }
            if (i < getTeamTwoPlayers().size()) {
                checkoutPercent = findPlayerStats((Player) getTeamTwoPlayers()
                        .get(i)).getCheckoutPercent();
                tv = ScoreRowFactory.newWhiteTextView(this);
                tv.setText(new StringBuilder(String
                        .valueOf(((Player) getTeamTwoPlayers().get(i)).getName()))
                        .append(": ")
                        .append((checkoutPercent == 0.0d) ? "0"
                                : format.format(findPlayerStats(
                                (Player) getTeamTwoPlayers().get(i)).getCheckoutPercent()))
                        .toString());
                if (getGameMode() == MatchFormat.TEAMGAME) {
                    double percent = 0.0d;
                    if (findPlayerStats(
                            (Player) getTeamTwoPlayers().get(i)).getSuccessfulCheckoutAttempts() > 0) {
                        percent = ((double) findPlayerStats(
                                (Player) getTeamTwoPlayers().get(i)).getSuccessfulCheckoutAttempts()
                                / ((double) team2Stats.getSuccessfulCheckoutAttempts())) * 100.0D;
                    }
                    tv.setText(tv.getText() + " (" + format.format(percent) + "%)");

                }
                tv.setLayoutParams(new TableRow.LayoutParams(1));
                teamRow.addView(tv);
            }
            parentLayout.addView(teamRow);
        }

        TextView text;

        int playerHighOut;

        parentLayout.addView(ScoreRowFactory.buildSpanRow(this, getGameMode() == MatchFormat.TEAMGAME ? "Highest outs" : "Highest out"));
        for (i = 0; i < rowCount; i++) {
            teamRow = new TableRow(this);
            if (i < getTeamOnePlayers().size()) {
                text = ScoreRowFactory.newWhiteTextView(this);
                playerHighOut = findPlayerStats((Player) getTeamOnePlayers().get(i))
                        .getHighestOut();
                tv = text;
                tv.setText(new StringBuilder(String
                        .valueOf(((Player) getTeamOnePlayers().get(i)).getName()))
                        .append(": ").append(playerHighOut).toString());

                text.setLayoutParams(new TableRow.LayoutParams(0));
                teamRow.addView(text);
            }
            if (i < getTeamTwoPlayers().size()) {
                text = ScoreRowFactory.newWhiteTextView(this);
                playerHighOut = findPlayerStats((Player) getTeamTwoPlayers().get(i))
                        .getHighestOut();
                tv = text;
                tv.setText(new StringBuilder(String
                        .valueOf(((Player) getTeamTwoPlayers().get(i)).getName()))
                        .append(": ").append(playerHighOut).toString());

                text.setLayoutParams(new TableRow.LayoutParams(1));
                teamRow.addView(text);
            }
            parentLayout.addView(teamRow);
        }
        statsDialog.show();
    }


    /**
     * A linear search by player id that returns null when no stats match; callers use the result
     * without a null check.
     */
    PlayerStats findPlayerStats(Player playerToMatch) {
        PlayerStats stats = null;
        for (int i = 0; i < playerStatsList.size(); i++) {
            if (((PlayerStats) playerStatsList.get(i)).getPlayer().getId() == playerToMatch.getId()) {
                stats = (PlayerStats) playerStatsList.get(i);
                break;
            }
        }
        return stats;
    }


    /**
     * Same search as findPlayerStats, keyed on the active player.
     */
    final PlayerStats getCurrentPlayerStats() {
        PlayerStats playerStats = null;
        for (int i = 0; i < playerStatsList.size(); i++) {
            if (((PlayerStats) playerStatsList.get(i)).getPlayer().getId() == getActivePlayer().getId()) {
                playerStats = (PlayerStats) playerStatsList.get(i);
                break;
            }
        }
        return playerStats;
    }


    final PlayerStats getCurrentTeamStats() {
        if (getActiveTeam()
                == getTeamOne()) {
            return team1Stats;
        } else {
            return team2Stats;
        }
    }


    /**
     * Any team other than team one maps to the team two aggregate.
     */
    private PlayerStats getTeamStats(Team t) {
        return t == getTeamOne() ? team1Stats : team2Stats;
    }


    /**
     * Applies to the active player's stats. statValue is used only by DARTSTHROWN, TOTALSCORE,
     * HIGHESTOUT, LWAT and MINDARTSINLEG, so callers pass -1 for the rest. HIGHESTOUT and
     * MINDARTSINLEG overwrite the value, so callers compare before calling.
     */
    void recordPlayerStat(StatKind statName, int statValue) {
        switch (statName) {
            case LEGSPLAYED:
                getCurrentPlayerStats().incrementLegsPlayed();
                return;
            case LEGSWON:
                getCurrentPlayerStats().incrementLegsWon();
                return;
            case DARTSTHROWN:
                getCurrentPlayerStats().addDartsThrown(statValue);
                return;
            case TOTALSCORE:
                getCurrentPlayerStats().addScore(statValue);
                return;
            case HIGHESTOUT:
                getCurrentPlayerStats().setHighestOut(statValue);
                return;
            case CHECKOUTATTEMPTS:
                getCurrentPlayerStats().incrementCheckoutAttempts();
                return;
            case SUCCESSFULCHECKOUTATTEMPTS:
                getCurrentPlayerStats().incrementSuccessfulCheckoutAttempts();
                return;
            case LWAT:
                getCurrentPlayerStats().setLwat(statValue);
                return;
            case SETSWON:
                getCurrentPlayerStats().incrementSetsWon();
                return;
            case SETSPLAYED:
                getCurrentPlayerStats().incrementSetsPlayed();
                return;
            case MINDARTSINLEG:
                getCurrentPlayerStats().setMinDartsInLeg(statValue);
                return;
            default:
                return;
        }
    }


    /**
     * Same mapping as recordPlayerStat, applied to the active side's aggregate; it is updated this
     * way in one-versus-one games too.
     */
    void recordTeamStat(StatKind statName, int statValue) {
        switch (statName) {
            case LEGSPLAYED:
                getCurrentTeamStats().incrementLegsPlayed();
                break;
            case LEGSWON:
                getCurrentTeamStats().incrementLegsWon();
                break;
            case DARTSTHROWN:
                getCurrentTeamStats().addDartsThrown(statValue);
                break;
            case TOTALSCORE:
                getCurrentTeamStats().addScore(statValue);
                break;
            case HIGHESTOUT:
                getCurrentTeamStats().setHighestOut(statValue);
                break;
            case CHECKOUTATTEMPTS:
                getCurrentTeamStats().incrementCheckoutAttempts();
                break;
            case SUCCESSFULCHECKOUTATTEMPTS:
                getCurrentTeamStats().incrementSuccessfulCheckoutAttempts();
                break;
            case LWAT:
                getCurrentTeamStats().setLwat(statValue);
                break;
            case SETSWON:
                getCurrentTeamStats().incrementSetsWon();
                break;
            case SETSPLAYED:
                getCurrentTeamStats().incrementSetsPlayed();
                break;
            case MINDARTSINLEG:
                getCurrentTeamStats().setMinDartsInLeg(statValue);
                break;
            default:
                break;
        }
    }


    @Override
    void applyMatchState(GameSession session) {
        SavedGameOptions gameInfo = (SavedGameOptions) session;
        // Only the current leg's turn scores are saved; restoreSavedState rebuilds the chalkboard
        // from them.
        gameInfo.setTeam1ChalkBoardScores(team1ScoreHistory);
        gameInfo.setTeam1Legs(legsWonTeam1);
        gameInfo.setTeam1RemainingScore(remainingScoreTeam1);
        gameInfo.setTeam1Sets(setsWonTeam1);
        gameInfo.setTeam1HasDoubledIn(teamOneHasDoubledIn);
        gameInfo.setTeam2ChalkBoardScores(team2ScoreHistory);
        gameInfo.setTeam2Legs(legsWonTeam2);
        gameInfo.setTeam2RemainingScore(remainingScoreTeam2);
        gameInfo.setTeam2Sets(setsWonTeam2);
        gameInfo.setTeam2HasDoubledIn(teamTwoHasDoubledIn);
        // Encoded as 1 or 2 to match the load_teamThrowingFirstInLeg check in restoreSavedState.
        gameInfo.setTeamThrowingFirstInLeg(firstThrowingTeam == getTeamOne() ? 1 : 2);
        JSONArray team1PlayerStats = new JSONArray();
        JSONArray team2PlayerStats = new JSONArray();

        // Only the two playing sides are written; every player's stats go into the array for their
        // side.
        for (Team t : (ArrayList<Team>) getTeams()) {
            if (t == getTeamOne() || t == getTeamTwo()) {
                for (Player p : t.getPlayers()) {
                    PlayerStats currentPlayerStats = findPlayerStats(p);
                    if (t == getTeamOne()) {
                        team1PlayerStats.put(statsToJson(currentPlayerStats));
                    } else {
                        team2PlayerStats.put(statsToJson(currentPlayerStats));
                    }
                }
            }
        }

        gameInfo.setTeam1PlayerStatsJson(team1PlayerStats.toString());
        gameInfo.setTeam2PlayerStatsJson(team2PlayerStats.toString());

        // Aggregates are saved only in team games, since restoreSavedState reads them only then.
        if (getGameMode() == MatchFormat.TEAMGAME) {
            JSONArray jsonTeam1Stats = new JSONArray();
            JSONArray jsonTeam2Stats = new JSONArray();
            jsonTeam1Stats.put(statsToJson(team1Stats));
            jsonTeam2Stats.put(statsToJson(team2Stats));
            gameInfo.setTeam1StatsJson(jsonTeam1Stats.toString());
            gameInfo.setTeam2StatsJson(jsonTeam2Stats.toString());

        } else {
            gameInfo.setTeam1StatsJson(null);
            gameInfo.setTeam2StatsJson(null);
        }

        gameInfo.setGameOptionsJson(GameOptionsClassic.toJson(gameOptions));
        // Once the match is stored, the message says where it can be resumed and the screen
        // closes.
        database.saveMatch(gameInfo);
        if (hasLeagueId()) {
            showToast("Match has been saved and will be resumed when" +
                    " resuming your league.", 1);
        } else if (hasKnockoutTable()) {
            showToast("Match has been saved and will be resumed when" +
                    " resuming your knockout tournament.", 1);
        } else {
            showToast("Match has been saved and can be resumed from " +
                    "the main menu.", 1);
        }
        finish();
    }


    private JSONObject statsToJson(PlayerStats stats) {
        JSONObject obj = new JSONObject();
        try {
            // Side aggregates have no player, so their objects carry no id, and loadPlayerStats
            // reads them through the team argument instead.
            if (stats.getPlayer() != null) {
                obj.put("id", stats.getPlayer().getId());
            }
            obj.put("totalDartsThrown", stats.getTotalDartsThrown());
            obj.put("dartsThrownInLeg", stats.getDartsThrownInLeg());

            obj.put("totalPlayersScore", stats.getTotalScore());

            obj.put("100sCount", stats.get100sCount());

            obj.put("140sCount", stats.get140sCount());

            obj.put("180sCount", stats.get180sCount());

            obj.put("highestScore", stats.getHighestScore());

            obj.put("checkoutAttempts", stats.getCheckoutAttempts());

            obj.put("successfulCheckoutAttempts", stats.getSuccessfulCheckoutAttempts());

            obj.put("highestOut", stats.getHighestOut());

            obj.put("legsPlayed", stats.getLegsPlayed());

            obj.put("legsWon", stats.getLegsWon());

            obj.put("setsPlayed", stats.getSetsPlayed());

            obj.put("setsWon", stats.getSetsWon());

            obj.put("minDartsInLeg", stats.getMinDartsInLeg());

            obj.put("lwat", stats.getLwat());
            // Lists are flattened by removing brackets and spaces, so [60, 100, 26] becomes
            // "60,100,26", the form loadPlayerStats splits. Empty lists are left out, and
            // loadPlayerStats reads a missing key as empty.
            if (stats.getOverallScores().size() > 0) {
                String overallScores = stats.getOverallScores().toString()
                        .replace("[", "").replace("]", "").replace(", ", ",");

                obj.put("overallScores", overallScores);
            }

            if (stats.getLegScores().size() > 0) {
                String legScores = stats.getLegScores().toString()
                        .replace("[", "").replace("]", "").replace(", ", ",");

                obj.put("legScores", legScores);
            }

        } catch (JSONException ex) {
            // Any fields already put stay in the returned object.
            Logger.log("Problem saving statistic as JSON: " + ex.getMessage());
        }

        return obj;
    }
}

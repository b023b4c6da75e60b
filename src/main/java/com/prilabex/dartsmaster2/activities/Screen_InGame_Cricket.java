/*
 * Runs one Cricket darts leg on an Android screen. Each side's marks per segment live in two maps,
 * scores in two ints, and dart, mark and MPR figures in CricketPlayerStats objects, one per player
 * plus one per team. setupMatch binds the views, counts a trial play when the unlimited-plays
 * feature is not unlocked, and calls initMatchState. That method builds the segment cells from
 * button tags, resets all state and starts the first turn. Each dart result given to
 * handleThrowResult updates marks and score, then either schedules the game-complete task, closes
 * the turn when getPhase() is 3, or aims the next computer dart through chooseComputerThrow.
 * Between turns refreshDisplay clears the per-turn counters, and updateCellStates decides which
 * add buttons the thrower may use.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.prilabex.dartsmaster2.GameEvent;
import com.prilabex.dartsmaster2.GameMode;
import com.prilabex.dartsmaster2.GameSession;
import com.prilabex.dartsmaster2.Logger;
import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.Player;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.unlock.UnlockFeature;
import com.prilabex.dartsmaster2.unlock.UnlockManager;
import com.prilabex.dartsmaster2.social.Dice;
import com.prilabex.dartsmaster2.throwing.Ring;
import com.prilabex.dartsmaster2.throwing.Segment;
import com.prilabex.dartsmaster2.throwing.ThrowResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Extends BaseGameActivity, which supplies the team, player, phase, sound and throw members used
 * unqualified here; this class fills in the Cricket-specific hooks such as setupMatch,
 * handleThrowResult, startNpcThrow, refreshDisplay and onTeamChanged.
 */
public class Screen_InGame_Cricket extends BaseGameActivity {

    private Button confirmButton, statsButton;
    private EditText team1Score, team2Score, team1MPR, team2MPR;
    /**
     * Holds the seven scoring segments in the fixed order TWENTY, BULL, NINETEEN, EIGHTEEN,
     * SEVENTEEN, SIXTEEN, FIFTEEN. Every segment search below walks this list in that order, so
     * earlier entries win ties; OUTERBULL is not in it.
     */
    private ArrayList scoringSegments;
    /**
     * One CricketCell per side per segment, each joining an add button, a remove button and a mark
     * TextView; filled by bindCellButtons and searched linearly by findCell and findCellByButton.
     */
    private ArrayList markCells;
    /**
     * Team aggregates carry a null player; initMatchState replaces both objects, so these first
     * instances only matter before a leg is set up.
     */
    CricketPlayerStats teamOneStats = new CricketPlayerStats(this, null);
    CricketPlayerStats teamTwoStats = new CricketPlayerStats(this, null);
    /**
     * Per-player stats, team one's players first and then team two's, looked up by player identity
     * rather than by index.
     */
    private ArrayList playerStats = new ArrayList<>();
    /**
     * Mark count per Segment for each side, keyed by the seven createMarkMap segments. Counts can
     * go past 3, because handleThrowResult stores the full sum of old and new marks.
     */
    Map teamOneMarks;
    Map teamTwoMarks;
    /**
     * A separate copy of the segment keys, all at 0 when initMatchState creates it;
     * updateCellStates and addButtonState take the counts they pass around from here, not from the
     * live team maps.
     */
    Map<Segment, Integer> marksTemplate;
    Map<Segment, Integer> cachedMarks;
    /**
     * Points shown as '(+n)' beside the active score by addPendingPoints; they are only displayed,
     * not added to teamOneScore or teamTwoScore, and refreshDisplay resets them each turn.
     */
    int pendingPoints = 0;
    int teamOneScore = 0;
    int teamTwoScore = 0;
    /**
     * Marks credited during the current turn, summed dart by dart in handleThrowResult and
     * consumed by applyHitTally. refreshDisplay zeroes it, so the tally must be applied before
     * that reset.
     */
    int hitsThisTurn = 0;
    /**
     * Set by countPlay once the trial limit is passed; setupMatch then skips initMatchState, so no
     * leg is started.
     */
    private boolean playsExhausted = false;
    /**
     * Evaluated once, at construction; countPlay runs only while this is false, that is while
     * UnlockManager does not report the unlimited-plays feature as unlocked.
     */
    private boolean shouldApplyPlayLimit = UnlockManager.isUnlocked(UnlockFeature.UNLOCK_CRICKET_UNLIMITED_PLAYS);

    /**
     * Order matters here. bindInputViews must run before statsButton gets its listener. markCells
     * must exist before initMatchState fills it through bindCellButtons. countPlay runs first, so
     * its dialog or toast appears as the screen opens.
     */
    @Override
    void setupMatch() {
        setContentView(R.layout.screen_ingame_cricket);
        gameType = GameMode.CRICKET;

        // Count this play towards the free play limit
        if (!shouldApplyPlayLimit) {
            countPlay();
        }

        bindViews();
        bindInputViews();
        statsButton.setOnClickListener(new CricketAdvancedStatsListener(this));
        initSegmentList();
        markCells = new ArrayList();

        // When the trial is used up, no cells are bound and no leg starts, leaving only the limit
        // dialog on screen.
        if (!playsExhausted) {
            initMatchState();
        }
    }

    /**
     * Reads the stored count under 'cp' (0 when absent), adds one and writes it back with a
     * synchronous commit, then mirrors it into the database. Example: with a trial limit of 10,
     * the tenth game shows 'Remaining plays after this game: 0' and the eleventh shows the lock
     * dialog.
     */
    private void countPlay() {
        int currentPlays = 0;
        if (getPreferences().getInt("cp", 0) != 0) {
            currentPlays = getPreferences().getInt("cp", 0);
        }
        currentPlays += 1;

        // The write goes through the default shared preferences of the base context, while the
        // read above goes through getPreferences().
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
        editor.putInt("cp", currentPlays);
        editor.commit();

        database.setCricketPlays(currentPlays);

        // Strictly greater, so the play that reaches the limit exactly is still allowed and only
        // the next one is blocked.
        if (currentPlays > UnlockManager.cricketTrialLimit) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder
                    .setIcon(R.drawable.locked)
                    .setTitle("No more plays")
                    .setMessage("Sorry, but you have used all your free Cricket plays. To unlock unlimited plays, view the 'Unlock content' screen from the main menu.")
                    .setPositiveButton("OK", new FinishActivityListener2(this));
            AlertDialog dialog = builder.create();
            dialog.show();

            playsExhausted = true;
        } else {
            showToast("Remaining plays after this game: " + (UnlockManager.cricketTrialLimit - currentPlays), Toast.LENGTH_LONG);
        }
    }

    /**
     * Each map is a fresh HashMap built from its own createMarkMap call, so the two sides and the
     * template never share entries. bindInputViews must have run already, because
     * refreshScoreViews writes the score fields found there.
     */
    final void initMatchState() {
        this.teamOneMarks = new HashMap(createMarkMap());
        this.teamTwoMarks = new HashMap(createMarkMap());
        this.playerStats = new ArrayList();
        this.marksTemplate = new HashMap(createMarkMap());
        // Scores and per-turn counters are zeroed, so a repeat call starts a clean leg rather than
        // continuing the last one.
        this.teamTwoScore = 0;
        this.teamOneScore = 0;
        this.hitsThisTurn = 0;
        this.cachedMarks = null;
        this.pendingPoints = 0;

        // Setup stats tracking
        for (int o = 0; o < this.getTeamOnePlayers().size(); o++) {
            this.playerStats.add(new CricketPlayerStats(this, (Player) this.getTeamOnePlayers().get(o)));
        }
        for (int o = 0; o < this.getTeamTwoPlayers().size(); o++) {
            this.playerStats.add(new CricketPlayerStats(this, (Player) this.getTeamTwoPlayers().get(o)));
        }

        // The team aggregates carry a null player and are reached only through getActiveTeamStats
        // and the teamOneStats and teamTwoStats fields.
        this.teamOneStats = new CricketPlayerStats(this, null);
        this.teamTwoStats = new CricketPlayerStats(this, null);
        // Cells are built before clearCellScores, the row reset and disableTeamCells, all of which
        // walk markCells and would do nothing on an empty list.
        this.bindCellButtons();
        this.refreshScoreViews();
        this.clearCellScores();

        // Reset all row highlighting
        for (Object object : this.markCells) {
            CricketCell cell = (CricketCell) object;
            TableRow row = (TableRow) cell.getAddButton().getParent();
            row.setBackgroundColor(Color.TRANSPARENT);
        }

        // Both boards start locked, so no '-' can take a mark below zero; onTeamChanged then opens
        // the thrower's add buttons.
        this.disableTeamCells(this.getTeamOne());
        this.disableTeamCells(this.getTeamTwo());

        // In practice mode team one throws straight away; otherwise the start goes through
        // chooseFirstThrower.
        if (this.practiceMode) {
            this.setActiveTeam(this.getTeamOne());
            this.onTeamChanged(this.getActiveTeam());
        } else {
            this.chooseFirstThrower();
        }
    }

    /**
     * Each Button's tag must read 'side|ACTION|SEGMENT|viewIdName'. The side is 'team1' for team
     * one, and any other text means team two. ACTION is a ScoreAction name, SEGMENT a Segment
     * name, and viewIdName the resource id name of the cell's mark TextView.
     */
    private void bindCellButtons() {
        TableLayout cellTable = (TableLayout) this.findViewById(R.id.tl_cricket_container);
        for (int o = 0; o < cellTable.getChildCount(); o++) {
            TableRow row = (TableRow) cellTable.getChildAt(o);
            for (int i = 0; i < row.getChildCount(); i++) {
                Button btn;

                // Non-button children such as the mark TextViews are skipped here and are reached
                // only through the id name in a button's tag.
                if (row.getChildAt(i) instanceof Button) {
                    btn = (Button) row.getChildAt(i);
                    btn.setOnClickListener(this.cellListener);
                    btn.setBackgroundResource(R.drawable.btn_style_2);
                    btn.setPadding(0, 0, 0, 0);

                    // Associate buttons with their data, read from the button's tag
                    String[] associativeData = btn.getTag().toString().split("\\|");
                    // valueOf throws IllegalArgumentException on a name that matches no enum
                    // constant, and a tag with fewer than four parts fails on the array index.
                    Segment associatedSegment = Segment.valueOf(associativeData[2]);
                    ScoreAction associatedAction = ScoreAction.valueOf(associativeData[1]);

                    // Lookup core data pieces
                    TextView scoreCell = (TextView) findViewById(this.getResources().getIdentifier(associativeData[3], "id", this.getPackageName()));
                    Team associatedTeam = associativeData[0].equals("team1") ? this.getTeamOne() : this.getTeamTwo();
                    // Looking the cell up first merges the add and remove buttons of one side and
                    // segment into one cell, and lets a repeat call reuse cells instead of adding
                    // duplicates.
                    CricketCell markCell = this.findCell(associatedTeam, associatedSegment);

                    // The first button of a pair found in the layout sets the cell's team, segment
                    // and score view. Every cell needs both buttons, since disableTeamCells and
                    // the row lookups use both without null checks.
                    if (markCell == null) {
                        markCell = new CricketCell(this);
                        markCell.setTeam(associatedTeam);
                        markCell.setScoreView(scoreCell);
                        markCell.setSegment(associatedSegment);
                        if (associatedAction == ScoreAction.ADD) {
                            markCell.setAddButton(btn);
                        } else {
                            markCell.setRemoveButton(btn);
                        }

                        markCells.add(markCell);
                    } else {
                        if (associatedAction == ScoreAction.ADD) {
                            markCell.setAddButton(btn);
                        } else {
                            markCell.setRemoveButton(btn);
                        }
                    }
                }
            }
        }
    }

    // Clears the mark text of every segment cell
    private void clearCellScores() {
        // setText(null) leaves each label empty, which matches marksSymbol(0).
        for (Object object : this.markCells) {
            CricketCell markCell = (CricketCell) object;

            TextView score = markCell.getScoreView();
            score.setText(null);
        }
    }

    /**
     * Only these seven segments score; handleThrowResult maps OUTERBULL onto BULL, and a hit on
     * any other segment changes neither marks nor score.
     */
    private void initSegmentList() {
        this.scoringSegments = new ArrayList();
        this.scoringSegments.add(Segment.TWENTY);
        this.scoringSegments.add(Segment.BULL);
        this.scoringSegments.add(Segment.NINETEEN);
        this.scoringSegments.add(Segment.EIGHTEEN);
        this.scoringSegments.add(Segment.SEVENTEEN);
        this.scoringSegments.add(Segment.SIXTEEN);
        this.scoringSegments.add(Segment.FIFTEEN);
    }

    /**
     * Writes plain totals to both fields, so any '(+n)' suffix from addPendingPoints is
     * overwritten; setActiveScore calls this after every score change.
     */
    final void refreshScoreViews() {
        this.team1Score.setText(String.valueOf(this.teamOneScore));
        this.team2Score.setText(String.valueOf(this.teamTwoScore));
        Logger.log("Updating score views, in main thread: " + (Looper.myLooper() == Looper.getMainLooper()));
    }

    /**
     * Colours each segment row cream once both sides have 3 or more marks on it, and clears it
     * otherwise.
     */
    final void checkHighlightedRows() {
        for (Object object : this.markCells) {
            CricketCell cell = (CricketCell) object;
            // The row is taken as the add button's parent, so each cell's add button must sit
            // directly inside its TableRow.
            TableRow row = (TableRow) cell.getAddButton().getParent();
            // Unboxing the map value needs the key to be present, so cells may only use the seven
            // createMarkMap segments.
            if ((Integer) this.teamOneMarks.get(cell.getSegment()) >= 3 && (Integer) this.teamTwoMarks.get(cell.getSegment()) >= 3) {
                row.setBackgroundColor(this.getResources().getColor(R.color.disabled_cream));
            } else {
                row.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    private void bindInputViews() {
        this.confirmButton = (Button) this.findViewById(R.id.btn_cricket_confirmscorechanges);
        // confirmListener is already set by the time this runs, since field initializers run
        // during construction, before setupMatch.
        this.confirmButton.setOnClickListener(this.confirmListener);

        this.team1Score = (EditText) this.findViewById(R.id.et_cricket_team1_score);
        this.team2Score = (EditText) this.findViewById(R.id.et_cricket_team2_score);
        this.team1MPR = (EditText) this.findViewById(R.id.et_cricket_team1_mpr1);
        this.team2MPR = (EditText) this.findViewById(R.id.et_cricket_team2_mpr2);
        this.statsButton = (Button) this.findViewById(R.id.btn_cricket_statistics);
    }

    /**
     * Compares 'is team one' on both sides rather than the teams themselves, so any team other
     * than team one selects team two's cells. Both add and remove buttons are disabled, but
     * updateCellStates re-enables only add buttons.
     */
    private void disableTeamCells(Team team) {
        for (Object object : markCells) {
            CricketCell markCell = (CricketCell) object;

            if ((markCell.getTeam() == this.getTeamOne()) == (team == this.getTeamOne())) {
                markCell.getAddButton().setEnabled(false);
                markCell.getRemoveButton().setEnabled(false);
            }
        }
    }

    /**
     * Turns with fewer than 5 or more than 9 marks only add to the totals. Example: a treble 20, a
     * double 19 and a single 18 on segments still being opened give hitsThisTurn 3 + 2 + 1 = 6.
     * The active player and team then each count one six-mark turn and gain 6 total marks.
     */
    final void applyHitTally() {
        // Record turns with 5 to 9 marks
        switch (this.hitsThisTurn) {
            case 5:
                this.getActivePlayerStats().incrementFiveMarks();
                this.getActiveTeamStats().incrementFiveMarks();
                break;
            case 6:
                this.getActivePlayerStats().incrementSixMarks();
                this.getActiveTeamStats().incrementSixMarks();
                break;
            case 7:
                this.getActivePlayerStats().incrementSevenMarks();
                this.getActiveTeamStats().incrementSevenMarks();
                break;
            case 8:
                this.getActivePlayerStats().incrementEightMarks();
                this.getActiveTeamStats().incrementEightMarks();
                break;
            case 9:
                this.getActivePlayerStats().incrementNineMarks();
                this.getActiveTeamStats().incrementNineMarks();
                break;
        }
        Logger.log("Adding a total number of: " + this.hitsThisTurn + " marks hit.");
        // addPoints receives marks, not game points, so these totals are the mark counts behind
        // the MPR figures.
        this.getActivePlayerStats().addPoints(this.hitsThisTurn);
        this.getActiveTeamStats().addPoints(this.hitsThisTurn);
    }

    /**
     * Passes the active team in practice mode and null otherwise; advanceTurn in the base class
     * decides what each value means.
     */
    final void advanceTurnForMode() {
        if (this.practiceMode) {
            this.advanceTurn(this.getActiveTeam());
        } else {
            this.advanceTurn(null);
        }
    }

    /**
     * Team games show the team aggregates. Other formats show the stats of each team's current
     * active player, found by identity. In practice mode team two's field is left as it was.
     */
    private void refreshMprFields() {
        // MPR of each side
        CricketPlayerStats stats1;
        CricketPlayerStats stats2;

        if (this.getGameMode() == MatchFormat.TEAMGAME) {
            stats1 = this.teamOneStats;
            stats2 = this.teamTwoStats;
        } else {
            stats1 = this.findPlayerStats(this.getTeamOne().getActivePlayer());
            stats2 = (!this.practiceMode) ? this.findPlayerStats(this.getTeamTwo().getActivePlayer()) : null;
        }

        // Update view
        this.team1MPR.setText(stats1.formatAverage());
        if (!this.practiceMode) {
            this.team2MPR.setText(stats2.formatAverage());
        }
    }

    /**
     * The active team is the winner here, because hasWonLeg tests the side that has just thrown.
     */
    final void onGameCompleted() {
        refreshMprFields();

        Logger.log("Game completed, total darts thrown: " + this.getActivePlayerStats().getDartsThrown());

        // Disable the team one and two UI elements
        this.disableTeamCells(this.getTeamOne());
        this.disableTeamCells(this.getTeamTwo());

        // If we're in tournament mode, inform the user or end the tournament..
        if (this.tournamentMode) {
            // Team one won, check whether the tournament is over
            if (this.getActiveTeam() == this.getTeamOne()) {
                // When isLastLegFor reports team two, the tournament ends with a win; otherwise
                // team one is offered the next opponent.
                if (this.isLastLegFor(this.getTeamTwo())) {
                    this.showFinishDialog("Tournament complete!", "You have won the tournament, congratulations!");
                } else {
                    // Ask whether to play the next opponent
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setText("Save statistics");
                    checkBox.setChecked(true);

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false).setView(checkBox)
                            .setTitle(((this.getGameMode() == MatchFormat.TEAMGAME) ? "Team" : "Player") + " defeated!")
                            .setMessage("Are you ready to play the next " + ((this.getGameMode() == MatchFormat.TEAMGAME) ? "team" : "player") + " in the tournament?")
                            .setPositiveButton("Yes!", new CheckBoxConfirmListener(this, checkBox)).show();
                }
            } else {
                // A loss for team one in tournament mode ends like a normal game.
                this.showGameFinished();
            }
        } else {
            this.showGameFinished();
        }
    }

    /**
     * Example: 'Reds wins! Reds score: 120, Blues score: 80.'; in practice mode the opponent part
     * is dropped, leaving 'Reds wins! Reds score: 120.'.
     */
    private void showGameFinished() {
        StringBuilder dialogMessage = new StringBuilder();
        dialogMessage.append(this.getActiveTeam().getName() + " wins! " + this.getActiveTeam().getName() + " score: " + this.getActiveScore());
        if (this.practiceMode) {
            dialogMessage.append(".");
        } else {
            dialogMessage.append(", " + this.getInactiveTeam().getName() + " score: " + this.getInactiveScore() + ".");
        }
        this.showFinishDialog("Game finished!", dialogMessage.toString());
    }

    /**
     * Locks both boards and the confirm button before the completion dialog appears, so no mark
     * button or confirm button stays usable behind it.
     */
    void showFinishDialog(String title, String information) {
        this.disableTeamCells(this.getTeamOne());
        this.disableTeamCells(this.getTeamTwo());
        this.confirmButton.setEnabled(false);
        this.showGameComplete(title, information, true);
    }

    /**
     * Needs every segment at 3 or more for the active side and a score at least level with the
     * other side. Example: all seven closed at 60 against 60 wins the leg; at 55 against 60 play
     * goes on.
     */
    final boolean hasWonLeg() {
        boolean allSegmentsClosed = (this.findFirstOpenSegment() == null);
        return allSegmentsClosed && (this.getActiveScore() >= this.getInactiveScore());
    }

    /**
     * Matches either the add or the remove button of a cell; returns null for a button that
     * belongs to no cell.
     */
    CricketCell findCellByButton(Button button) {
        CricketCell target = null;
        for (Object o : this.markCells) {
            CricketCell markCell = (CricketCell) o;

            if (markCell.getAddButton() == button || markCell.getRemoveButton() == button) {
                target = markCell;
                break;
            }
        }
        return target;
    }

    /**
     * Example: with team one active at 40, adding 20 and then 19 shows '40 (+39)'; adding -39
     * brings the sum to 0 and both fields back to plain totals. The stored scores are not changed.
     */
    void addPendingPoints(int points) {
        this.pendingPoints += points;

        if (this.pendingPoints > 0) {
            if (this.getActiveTeam() == this.getTeamOne()) {
                this.team1Score.setText(this.teamOneScore + " (+" + this.pendingPoints + ")");
            } else {
                this.team2Score.setText(this.teamTwoScore + " (+" + this.pendingPoints + ")");
            }
        } else {
            this.team1Score.setText(String.valueOf(this.teamOneScore));
            this.team2Score.setText(String.valueOf(this.teamTwoScore));
        }
    }

    /**
     * Any team other than team one gets team two's map.
     */
    public Map marksFor(Team team) {
        return (team == this.getTeamOne()) ? this.teamOneMarks : this.teamTwoMarks;
    }

    /**
     * Moves the count by exactly one with no range check, so keeping counts in range depends on
     * which buttons are enabled. The segment must be a createMarkMap key, or unboxing the missing
     * value throws NullPointerException.
     */
    public void adjustMarks(Team team, Segment segment, ScoreAction action) {
        int mark;
        if (team == this.getTeamOne()) {
            mark = (Integer) this.teamOneMarks.get(segment);
            if (action == ScoreAction.ADD) {
                this.teamOneMarks.put(segment, mark + 1);
            } else {
                this.teamOneMarks.put(segment, mark - 1);
            }
        } else {
            mark = (Integer) this.teamTwoMarks.get(segment);
            if (action == ScoreAction.ADD) {
                this.teamTwoMarks.put(segment, mark + 1);
            } else {
                this.teamTwoMarks.put(segment, mark - 1);
            }
        }
    }

    /**
     * Counts above 3, such as the 4 or 5 that handleThrowResult can store, also show 'O'.
     */
    public String marksSymbol(int marks) {
        String buffer;

        switch (marks) {
            case 0:
                buffer = "";
                break;
            case 1:
                buffer = "/";
                break;
            case 2:
                buffer = "X";
                break;
            case 3:
                buffer = "O";
                break;
            default:
                buffer = "O";
                break;
        }

        return buffer;
    }

    /**
     * Returns a new map on each call, with the seven scoring segments at 0. OUTERBULL is not a
     * key, so callers map it to BULL before any lookup.
     */
    public Map createMarkMap() {
        Map map = new HashMap();
        map.put(Segment.FIFTEEN, 0);
        map.put(Segment.SIXTEEN, 0);
        map.put(Segment.SEVENTEEN, 0);
        map.put(Segment.EIGHTEEN, 0);
        map.put(Segment.NINETEEN, 0);
        map.put(Segment.TWENTY, 0);
        map.put(Segment.BULL, 0);
        return map;
    }

    @Override
    void onTeamChanged(Team team) {
        this.disableTeamCells(this.getInactiveTeam());
        this.updateCellStates();
        this.triggerNextThrow();
    }

    /**
     * Saves when asked, then always finishes the activity. saveBeforeRematch saves the same way but
     * keeps the activity open.
     */
    @Override
    void onLegResult(boolean saved) {
        if (saved) {
            recordStats();
        }
        this.finish();
    }

    @Override
    void saveBeforeRematch(boolean saved) {
        if (saved) {
            recordStats();
        }
    }

    /**
     * One-vs-one games save every entry in playerStats, while team games save only the two team
     * aggregates. In practice mode the head-to-head row is skipped, and in team games so are team
     * two's aggregates.
     */
    final void recordStats() {
        if (this.getGameMode() == MatchFormat.ONEVSONE) {

            // added one vs ones
            if (!this.practiceMode) {
                // Passes the active player as both the first and the last argument, with the other
                // team's active player in between.
                database.insertPlayerVsPlayerStat(GameMode.CRICKET, this.getActivePlayer(), this.getInactiveTeam().getActivePlayer(), this.getActivePlayer());
            }

            // Save individual player stats
            for (Object playerStat : this.playerStats) {
                CricketPlayerStats stats = (CricketPlayerStats) playerStat;
                database.insertCricketPlayerStats(stats.getPlayer(), stats.getTotalPoints(), stats.getDartsThrown(), stats.getAverage(),
                        stats.getFiveMarks(), stats.getSixMarks(), stats.getSevenMarks(),
                        stats.getEightMarks(), stats.getNineMarks());
                Logger.log(stats.getPlayer().getName() + " individual stats added.");
            }
            Logger.log("1 v 1 stats added, cricket");
        } else {

            // added team games
            if (!this.practiceMode) {
                database.insertTeamVsTeamStat(GameMode.CRICKET, this.getActiveTeam(), this.getInactiveTeam(), this.getActiveTeam());
            }
            database.insertCricketTeamStats(this.getTeamOne(), this.teamOneStats.getTotalPoints(), this.teamOneStats.getDartsThrown(),
                    this.teamOneStats.getAverage(), this.teamOneStats.getFiveMarks(), this.teamOneStats.getSixMarks(),
                    this.teamOneStats.getSevenMarks(), this.teamOneStats.getEightMarks(),
                    this.teamOneStats.getNineMarks());
            Logger.log("Team 1 stats added.");

            if (!this.practiceMode) {
                database.insertCricketTeamStats(this.getTeamTwo(), this.teamTwoStats.getTotalPoints(), this.teamTwoStats.getDartsThrown(),
                        this.teamTwoStats.getAverage(), this.teamTwoStats.getFiveMarks(), this.teamTwoStats.getSixMarks(),
                        this.teamTwoStats.getSevenMarks(), this.teamTwoStats.getEightMarks(),
                        this.teamTwoStats.getNineMarks());
                Logger.log("Team 2 stats added.");
            }
            Logger.log("Team stats added, cricket");
        }
    }

    /**
     * The confirm button is made INVISIBLE, not GONE, so it keeps its layout space while hidden.
     */
    @Override
    void startNpcThrow() {
        // Hide the record score button
        this.confirmButton.setVisibility(View.INVISIBLE);

        // Prevent user clicking on any more buttons..
        this.disableTeamCells(this.getTeamOne());
        this.disableTeamCells(this.getTeamTwo());

        // ..and make the computers move :)
        CricketMark mark = this.chooseComputerThrow();
        // throwDart receives the chosen segment and ring, always the treble ring here, with true
        // as its first argument.
        this.throwDart(true, mark.getSegment(), mark.getMultiplier());
    }

    /**
     * Always aims at the treble ring. Priority runs as follows. First, a segment the opponent has
     * 3 on and we do not (case 1). Next, points on a segment only we have at 3 (case 2).
     * Otherwise, a segment we still need (case 3). When goForFinish is set, cases 1 and 2
     * instead aim at the first segment still below 3.
     */
    private CricketMark chooseComputerThrow() {
        CricketMark mark;
        Segment targetSegment;
        int pointsMinimum;

        // Level counts as ahead, since closing every segment then wins the leg (hasWonLeg).
        boolean isAhead = (this.getActiveScore() >= this.getInactiveScore());
        // Counts the active side's segments still below 3, from 0 to 7. goForFinish needs the side
        // ahead or level and this count to equal a fresh Dice.between(1, 2) roll.
        int segmentsLeftToClose = this.countOpenSegments();
        boolean goForFinish = (isAhead && (segmentsLeftToClose == Dice.between(1, 2)));

        // case 1 - our opponent has 3 marks on a segment we do not - get it first!
        Segment opponentSegment = this.findOpponentClosedSegment();
        if (opponentSegment == null) {

            // case 2 - we are 40-80 points (random) or more ahead, shoot for the highest scoring open segment
            pointsMinimum = Dice.between(40, 80);
            targetSegment = this.findOpenSegmentToScore();
            if (targetSegment != null) {
                Logger.log("Case 2 hit");
                if (!goForFinish) {
                    // Example: with scores of 100 to 70 and a roll of 50, the lead of 30 is under
                    // the roll. The dart goes for points, unless the side is ahead with only one
                    // segment left to close.
                    if ((this.getActiveScore() - this.getInactiveScore()) < pointsMinimum) {
                        Logger.log("Case 2b hit");
                        if (isAhead) {
                            Logger.log("Attempting override if we are in the lead, but only 1 segment is left to close");
                            if (segmentsLeftToClose == 1) {
                                Logger.log("Overriding points ahead range as we only have one segment left to close and are ahead (but not by specified range).");
                                // With exactly one segment below 3, pickTargetSegment returns that
                                // segment whether or not its Dice roll succeeds, because its
                                // fallback takes the first open one.
                                return new CricketMark(this, this.pickTargetSegment(this.getActiveTeam()), Ring.TREBLE);
                            }
                        }

                        Logger.log("We're shooting for points as we're not ahead by: " + pointsMinimum + ", so aim for the highest scoring open segment.");
                        // shoot for the first segment we have open and the opponent has not
                        return new CricketMark(this, this.findOpenSegmentToScore(), Ring.TREBLE);
                    }
                    Logger.log("We are more than " + pointsMinimum + " ahead, moving to case 3.");
                } else {
                    Logger.log("Case 2a hit");
                    Logger.log("We're ignoring the opponents open segment as segments left to close: " + segmentsLeftToClose + " and we're ahead so want to finish.");
                    mark = new CricketMark(this, this.findFirstOpenSegment(), Ring.TREBLE);
                    Logger.log("Aiming for: " + mark.getSegment() + " " + mark.getMultiplier());
                    return mark;
                }
            }

            // case 3 - aim for a randomly chosen segment we still need to close
            Logger.log("Case 3 hit, enough points ahead or no segments open.");
            // Reached when the lead is at least the roll, or when no segment is ours alone to
            // score on.
            mark = new CricketMark(this, this.pickTargetSegment(this.getActiveTeam()), Ring.TREBLE);
        } else {
            Logger.log("Case 1 hit, segment available: " + opponentSegment);

            if (goForFinish) {
                Logger.log("Case 1a hit");
                Logger.log("We're ignoring the opponents open segment as segments left to close: " + segmentsLeftToClose + " and we're ahead so want to finish.");
                targetSegment = this.findFirstOpenSegment();
                mark = new CricketMark(this, targetSegment, Ring.TREBLE);
                Logger.log("Aiming for: " + mark.getSegment() + " " + mark.getMultiplier());
            } else {
                Logger.log("Case 1b hit");
                mark = new CricketMark(this, opponentSegment, Ring.TREBLE);
            }
            return mark;
        }

        return mark;
    }

    @Override
    void handleThrowResult(ThrowResult throwResult) {
        CricketCell markCell;
        Logger.log("Dart thrown, hit: " + throwResult.getHitRing() + " " + throwResult.getHitNumber());

        // Count the dart for the player and the team
        this.getActivePlayerStats().addDarts(1);
        this.getActiveTeamStats().addDarts(1);

        // Process throw score
        if (this.scoringSegments.contains(throwResult.getHitNumber()) || (throwResult.getHitNumber() == Segment.OUTERBULL)) {
            // Outer bull shots count on the bull cell
            if (throwResult.getHitNumber() == Segment.OUTERBULL) {
                markCell = this.findCell(this.getActiveTeam(), Segment.BULL);
            } else {
                markCell = this.findCell(this.getActiveTeam(), throwResult.getHitNumber());
            }

            // How many marks do both players have on this segment?
            int activeMarks = (Integer) this.marksFor(this.getActiveTeam()).get(markCell.getSegment());
            int passiveMarks = (Integer) this.marksFor(this.getInactiveTeam()).get(markCell.getSegment());
            int activeHits = 0;

            // Work out how many marks we're going to add
            if (throwResult.getHitNumber() == Segment.BULL) {
                activeHits = 2;
            } else if (throwResult.getHitNumber() == Segment.OUTERBULL) {
                activeHits = 1;
            } else if (throwResult.getHitRing() == Ring.SINGLE) {
                activeHits = 1;
            } else if (throwResult.getHitRing() == Ring.DOUBLE) {
                activeHits = 2;
            } else if (throwResult.getHitRing() == Ring.TREBLE) {
                activeHits = 3;
            }

            // Once both players get the marks score counted, we do not want one of them to continue getting extra ones
            if (passiveMarks >= 3) {
                // Example: the opponent is closed and we hold 1 mark, and a treble is capped to 3
                // - 1 = 2, reaching exactly 3 with nothing left over.
                if ((activeMarks + activeHits) >= 3) {
                    activeHits = (3 - activeMarks);
                }
            }

            // store the marks we're about to hit (used for the marks statistics)
            this.hitsThisTurn += activeHits;

            // Segment not yet at 3 marks?
            if (activeMarks < 3) {
                // Hit: Segment remains closed but we're getting closer..
                if ((activeMarks + activeHits) <= 3) {
                    this.marksFor(this.getActiveTeam()).put(markCell.getSegment(), activeMarks + activeHits);
                    markCell.getScoreView().setText(this.marksSymbol(activeMarks + activeHits));
                } else {
                    // Hit: Scoring value - increase our marks, then -add- any leftover marks to our score if shot is a double/treble
                    this.marksFor(this.getActiveTeam()).put(markCell.getSegment(), activeMarks + activeHits);
                    markCell.getScoreView().setText(this.marksSymbol(3));
                    if (passiveMarks < 3) {
                        // Leftover marks calculation
                        int pointValue = (activeMarks + activeHits) - 3;
                        Logger.log("Now over 3, with left over hits: " + pointValue + ", calculating as: " + (pointValue * throwResult.getHitNumber().getValue()));
                        if (throwResult.getHitNumber() == Segment.BULL) {
                            this.setActiveScore((this.getActiveScore()) + (pointValue * Segment.OUTERBULL.getValue()));
                        } else {
                            this.setActiveScore((this.getActiveScore()) + (pointValue * throwResult.getHitNumber().getValue()));
                        }
                    }
                }

                // Play a sound once the segment reaches 3 marks
                if ((activeMarks + activeHits) >= 3) {
                    if (passiveMarks < 3) {
                        this.playSound(this.cricketOpenSound);
                    } else {
                        this.playSound(this.cricketCloseSound);
                    }
                }
            } else {
                // Hit: Segment already has 3 marks, so add the dart's score while the opponent is below 3
                if (passiveMarks < 3) {
                    Logger.log("We already have 3 or more for this segment, so just add the score total score value");
                    // Adds the dart's full getScore, since every mark of this dart lies beyond the
                    // third.
                    this.setActiveScore(this.getActiveScore() + throwResult.getScore());
                }
            }

            // Highlight the row once both sides have 3 marks
            activeMarks = (Integer) this.marksFor(this.getActiveTeam()).get(markCell.getSegment());
            if (passiveMarks >= 3 && activeMarks >= 3) {
                TableRow row = (TableRow) markCell.getAddButton().getParent();
                row.setBackgroundColor(this.getResources().getColor(R.color.disabled_cream));
            }
        }

        // Move the game on
        if (this.hasWonLeg()) {
            // Input goes off and the turn's tally is recorded before the completion task is
            // posted, so the tally is in place when CricketGameCompleteTask runs after
            // computerThrowDelay.
            this.setInputEnabled(false);
            this.requestNpcTurn();
            this.applyHitTally();
            // Handler() binds to the Looper of the thread calling this method.
            Handler handler = new Handler();
            handler.postDelayed(new CricketGameCompleteTask(this), this.computerThrowDelay);
        } else {
            // getPhase() of 3 closes the turn; the tally is applied now, before the next
            // refreshDisplay zeroes hitsThisTurn.
            if (this.getPhase() == 3) {
                boolean inputEnabled = !this.practiceMode;
                this.setInputEnabled(inputEnabled);
                this.requestNpcTurn();
                this.applyHitTally();

                // Without input, continue automatically after a short delay
                if (!inputEnabled) {
                    Handler handler = new Handler();
                    handler.postDelayed(new CricketRefreshTask(this), this.computerThrowDelay);
                }
            } else {
                // While no computer turn is pending, the next dart is aimed and thrown at once,
                // without waiting for a turn change.
                if (!this.isNpcTurnPending()) {
                    // Aim and throw the next dart
                    CricketMark mark = this.chooseComputerThrow();
                    this.throwDart(true, mark.getSegment(), mark.getMultiplier());
                }
            }
        }
    }

    /**
     * Returns the first segment, in scoringSegments order, on which the inactive side has 3 or
     * more and the active side fewer, or null if there is none. Example: opponent closed on TWENTY
     * and NINETEEN, we hold 3 on TWENTY, so NINETEEN is returned.
     */
    private Segment findOpponentClosedSegment() {
        Segment targetSegment = null;
        Map activePlayerMarksMap = this.marksFor(this.getActiveTeam());
        Map passivePlayerMarksMap = this.marksFor(this.getInactiveTeam());

        // Find a segment the opponent has 3 marks on and we do not
        for (Object scoringSegment : this.scoringSegments) {
            Segment segment = (Segment) scoringSegment;

            if (((Integer) passivePlayerMarksMap.get(segment)) >= 3) // Opponent open already
            {
                if (((Integer) activePlayerMarksMap.get(segment)) < 3) // Not at 3 marks our side yet
                {
                    // Found one, kill it!
                    targetSegment = segment;
                    Logger.log("Opponent segment open we have closed: " + segment);
                    break;
                }
            }
        }

        return targetSegment;
    }

    /**
     * Counts the active side's segments below 3, from 0 to 7, treating BULL like any number.
     */
    private int countOpenSegments() {
        int onesLeft = 0;
        Map activePlayerScores = this.marksFor(this.getActiveTeam());

        for (Object scoringSegment : this.scoringSegments) {
            Segment segment = (Segment) scoringSegment;

            if (((Integer) activePlayerScores.get(segment)) < 3) // Not sure on the exact rules, but assume bull always needs 3 marks
            {
                onesLeft++;
            }
        }

        return onesLeft;
    }

    /**
     * Example: we hold 3 on TWENTY and BULL and the opponent holds 3 on TWENTY only, so TWENTY is
     * passed over and BULL is returned, since it comes next in order.
     */
    private Segment findOpenSegmentToScore() {
        /* Returns the first segment the active team has 3 marks on and the opponent does not. */

        Segment targetSegment = null;
        Map activePlayerMarksMap = this.marksFor(this.getActiveTeam());
        Map passivePlayerMarksMap = this.marksFor(this.getInactiveTeam());

        for (Object scoringSegment : this.scoringSegments) {
            Segment segment = (Segment) scoringSegment;

            if (((Integer) activePlayerMarksMap.get(segment)) >= 3) // Our side has 3 marks
            {
                if (((Integer) passivePlayerMarksMap.get(segment)) < 3) // The other side does not
                {
                    // Found one, aim for the damn thing!
                    targetSegment = segment;
                    break;
                }
            }
        }

        return targetSegment;
    }

    /**
     * Returns null when every segment is at 3 or more for the active side.
     */
    private Segment findFirstOpenSegment() {
    /* Returns the first segment the active team has fewer than 3 marks on. */

        Segment targetSegment = null;
        Map activePlayerMarksMap = this.marksFor(this.getActiveTeam());

        for (Object scoringSegment : this.scoringSegments) {
            Segment segment = (Segment) scoringSegment;

            if (((Integer) activePlayerMarksMap.get(segment)) < 3) {
                targetSegment = segment;
                break;
            }
        }

        if (targetSegment == null) {
            Logger.log("No closed segments, basically game over but will crash now as null is returned for a shot");
        }

        return targetSegment;
    }

    /**
     * Walks scoringSegments in order and gives each segment below 3 a Dice.chance roll, 90 for
     * most numbers and 50 for NINETEEN and BULL; the first success is chosen. Segments at 3 are
     * passed without a roll. Example: TWENTY closed and BULL's roll failing, so NINETEEN is tried
     * next.
     */
    private Segment pickTargetSegment(Team team) {
        Segment targetSegment = null;
        Map teamMarks = this.marksFor(team);

        for (Object scoringSegment : this.scoringSegments) {
            Segment segment = (Segment) scoringSegment;

            if (segment == Segment.TWENTY && ((Integer) teamMarks.get(segment)) < 3 && Dice.chance(90)) {
                targetSegment = segment;
            } else if (segment == Segment.NINETEEN && ((Integer) teamMarks.get(segment)) < 3 && Dice.chance(50)) {
                targetSegment = segment;
            } else if (segment == Segment.BULL && ((Integer) teamMarks.get(segment)) < 3 && Dice.chance(50)) {
                targetSegment = segment;
            } else if (segment == Segment.EIGHTEEN && ((Integer) teamMarks.get(segment)) < 3 && Dice.chance(90)) {
                targetSegment = segment;
            } else if (segment == Segment.SEVENTEEN && ((Integer) teamMarks.get(segment)) < 3 && Dice.chance(90)) {
                targetSegment = segment;
            } else if (segment == Segment.SIXTEEN && ((Integer) teamMarks.get(segment)) < 3 && Dice.chance(90)) {
                targetSegment = segment;
            } else if (segment == Segment.FIFTEEN && ((Integer) teamMarks.get(segment)) < 3 && Dice.chance(90)) {
                targetSegment = segment;
            }

            if (targetSegment != null) {
                break;
            }
        }

        // If every roll failed, the fallback takes the first open segment, so null is returned
        // only when all seven are at 3 or more.
        if (targetSegment == null) {
            // Otherwise take the first segment still below 3 marks
            for (Object scoringSegment : this.scoringSegments) {
                Segment segment = (Segment) scoringSegment;

                if (((Integer) teamMarks.get(segment)) < 3) {
                    targetSegment = segment;
                    break;
                }
            }
        }

        if (targetSegment == null) {
            Logger.log("No closed segments, basically game over but will crash now as null is returned for a shot");
        }

        return targetSegment;
    }

    /**
     * The side is chosen by identity with team one; any other active team reads team two's score.
     */
    public int getActiveScore() {
        return (this.getActiveTeam() == this.getTeamOne()) ? this.teamOneScore : this.teamTwoScore;
    }

    /**
     * Tests the inactive team against team one, so it returns the score opposite to getActiveScore
     * as long as the active and inactive teams differ.
     */
    public int getInactiveScore() {
        return (this.getInactiveTeam() == this.getTeamOne()) ? this.teamOneScore : this.teamTwoScore;
    }

    /**
     * Refreshes both views at once, which also replaces any '(+n)' pending text.
     */
    public void setActiveScore(int score) {
        if (this.getActiveTeam() == this.getTeamOne()) {
            this.teamOneScore = score;
        } else {
            this.teamTwoScore = score;
        }

        this.refreshScoreViews();
    }

    @Override
    void awaitHumanThrow() {
        // Show the confirm button
        this.confirmButton.setVisibility(View.VISIBLE);

        if (this.getPreferences().getBoolean("showOneOffCricketFirstTimeHelp", true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("Cricket help")
                    .setMessage("In Cricket, you must hit a segment 3 times to open it. Press '+' to add and '-' to minus. Once your segment is open (and the opponents is closed) you can start scoring.\n\nIf both players/teams segments are open, the segment is then removed from play. The first player to open all their segments with the highest score wins.")
                    .setPositiveButton("OK", new FirstTimeHelpDismissListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    void refreshDisplay() {
        this.disableTeamCells(this.getInactiveTeam());
        this.cachedMarks = null;
        this.pendingPoints = 0;
        this.hitsThisTurn = 0;

        this.updateCellStates();
        this.refreshMprFields();
    }

    /**
     * Touches only the active side's add buttons, leaving remove buttons and the other side's
     * board as they were. The both-closed test inside addButtonState uses the live maps, while the
     * counts it is given come from marksTemplate.
     */
    final void updateCellStates() {
        Iterator iterator = this.marksTemplate.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry segment = (Map.Entry) iterator.next();
            int hitState = this.addButtonState((Segment) segment.getKey(), (Integer) segment.getValue());
            if (hitState == 0) {
                // findCell must return a cell for each of the seven keys, or the setEnabled call
                // throws on null.
                CricketCell cell = this.findCell(this.getActiveTeam(), (Segment) segment.getKey());
                cell.getAddButton().setEnabled(false);
            } else {
                CricketCell cell = this.findCell(this.getActiveTeam(), (Segment) segment.getKey());
                cell.getAddButton().setEnabled(true);
            }
        }
    }

    /**
     * Returns 0 when both sides have 3 or more marks on requestedSegment. updateCellStates reads
     * only 0 (disable the add button) versus non-zero (enable it).
     */
    private int addButtonState(Segment requestedSegment, int marks) {
        int result = 0;

        // Only while the segment is below 3 marks on either side
        int activeTeamMarks = (Integer) marksFor(this.getActiveTeam()).get(requestedSegment);
        int passiveTeamMarks = (Integer) marksFor(this.getInactiveTeam()).get(requestedSegment);
        if (activeTeamMarks < 3 || passiveTeamMarks < 3) {
            // Now check all other segments in their current state, to figure out the value
            int identifiedScoringValue = 3;
            Iterator iterator = this.marksTemplate.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry segment = (Map.Entry) iterator.next();
                identifiedScoringValue -= this.markLevel((Segment) segment.getKey(), (Integer) segment.getValue());
            }

            // Currently hit marks on requested segment
            switch (requestedSegment) {
                // For bull, 1, 3 or 5 marks give 1. Any other count gives 2, or 0 when
                // identifiedScoringValue is 0.
                case BULL:
                    if (marks != 1 && marks != 3 && marks != 5) {
                        result = (identifiedScoringValue == 0) ? 0 : 2;
                    } else {
                        result = 1;
                    }
                    break;
                default:
                    // For numbers, 2, 5 or 8 marks give 1 and 1, 4 or 7 marks give 2. Anything
                    // else gives 3, or 0 when identifiedScoringValue is 0.
                    if (marks != 2 && marks != 5 && marks != 8) {
                        if (marks == 1 || marks == 4 || marks == 7) {
                            result = 2;
                        } else {
                            result = (identifiedScoringValue == 0) ? 0 : 3;
                        }
                    } else {
                        result = 1;
                    }
                    break;
            }
        }

        return result;
    }

    /**
     * Maps a count to a level from 0 to 3. 0 marks gives 0. Numbers give 1 for 1 to 3, 2 for 4 to
     * 6, and 3 otherwise. BULL gives 1 for 1 to 2, 2 for 3 to 4, and 3 otherwise. A negative count
     * also falls to 3.
     */
    private int markLevel(Segment segment, int marks) {
        int result;
        if (marks == 0) {
            result = 0;
        } else {
            switch (segment) {
                case BULL:
                    if (marks <= 2 && marks >= 1) {
                        result = 1;
                    } else if (marks <= 4 && marks >= 3) {
                        result = 2;
                    } else {
                        result = 3;
                    }
                    break;
                default:
                    if (marks <= 3 && marks >= 1) {
                        result = 1;
                    } else if (marks <= 6 && marks >= 4) {
                        result = 2;
                    } else {
                        result = 3;
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * Returns null, after logging, when no cell matches the segment and side. Any team other than
     * team one counts as team two, as in adjustMarks.
     */
    public CricketCell findCell(Team team, Segment segment) {
        CricketCell result = null;
        for (Object o : markCells) {
            CricketCell markCell = (CricketCell) o;
            if (markCell.getSegment() == segment && (markCell.getTeam() == this.getTeamOne()) == (team == this.getTeamOne())) {
                result = markCell;
                break;
            }
        }
        if (result == null) {
            Logger.log("Returned null");
        }
        return result;
    }

    /**
     * Identity search for getActivePlayer in playerStats; returns null when the active player has
     * no entry.
     */
    final CricketPlayerStats getActivePlayerStats() {
        CricketPlayerStats activeStats = null;
        for (int index = 0; index < this.playerStats.size(); index++) {
            if (((CricketPlayerStats) this.playerStats.get(index)).getPlayer() == this.getActivePlayer()) {
                activeStats = ((CricketPlayerStats) this.playerStats.get(index));
                break;
            }
        }
        return activeStats;
    }

    /**
     * Uses the same team-one identity test as marksFor, so any other team gets team two's
     * aggregate.
     */
    final CricketPlayerStats getActiveTeamStats() {
        return (this.getActiveTeam() == this.getTeamOne()) ? this.teamOneStats : this.teamTwoStats;
    }

    /**
     * Same identity search as getActivePlayerStats, but for any player passed in; null when none
     * matches.
     */
    private CricketPlayerStats findPlayerStats(Player player) {
        CricketPlayerStats result = null;
        for (int o = 0; o < this.playerStats.size(); o++) {
            if (((CricketPlayerStats) playerStats.get(o)).getPlayer() == player) {
                result = ((CricketPlayerStats) playerStats.get(o));
                break;
            }
        }
        return result;
    }

    /**
     * Builds an untitled, full-width dialog. It shows MPR, total marks and darts, then
     * MarksRowFactory.describeMarks text, first for the team aggregates in team games and then for
     * each player. Row o pairs team one's o-th player in column 0 with team two's o-th player in
     * column 1.
     */
    public void showAdvancedStats() {
        Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.screen_ingame_cricket_advancedstats);

        WindowManager.LayoutParams l = new WindowManager.LayoutParams();
        Window w = d.getWindow();
        l.copyFrom(w.getAttributes());

        l.width = WindowManager.LayoutParams.MATCH_PARENT;
        l.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(l);

        TableLayout lt = (TableLayout) d.findViewById(R.id.tbl_screeningameadvancedstats_tablelayoutwrapper);

        // Player rows needed for the larger team
        int sum = (this.getTeamOnePlayers().size() > this.getTeamTwoPlayers().size()) ? this.getTeamOnePlayers().size() : this.getTeamTwoPlayers().size();
        // '#.#' prints at most one decimal, so 2.25 shows as 2.2 under DecimalFormat's default
        // half-even rounding and 3.0 shows as 3.
        DecimalFormat df = new DecimalFormat("#.#");

        // Headings
        TableRow topRow = MarksRowFactory.buildRow(this, this.getTeamOne().getName(), practiceMode ? "" : this.getTeamTwo().getName());
        lt.addView(topRow);

        if (getGameMode() == MatchFormat.TEAMGAME) {
        }

        TableRow mprTitle = MarksRowFactory.buildSpanRow(this, "MPR / Total marks / Darts thrown");
        lt.addView(mprTitle);

        // TEAM MPR first
        if (getGameMode() == MatchFormat.TEAMGAME) {
            TableRow tr1 = new TableRow(this);

            TextView teamCol1 = MarksRowFactory.newWhiteTextView(this);
            teamCol1.setLayoutParams(new TableRow.LayoutParams(0));
            teamCol1.setText(this.getTeamOne().getName() + ": " + this.teamOneStats.formatAverage() + " / " + this.teamOneStats.getTotalPoints() + " / " + this.teamOneStats.getDartsThrown());
            tr1.addView(teamCol1);

            if (!practiceMode) {
                TextView teamCol2 = MarksRowFactory.newWhiteTextView(this);
                teamCol2.setLayoutParams(new TableRow.LayoutParams(1));
                teamCol2.setText(this.getTeamTwo().getName() + ": " + this.teamTwoStats.formatAverage() + " / " + this.teamTwoStats.getTotalPoints() + " / " + this.teamTwoStats.getDartsThrown());
                tr1.addView(teamCol2);
            }

            lt.addView(tr1);
        }

        // Player MPRs
        for (int o = 0; o < sum; o++) {
            TableRow tr1 = new TableRow(this);

            if (o < getTeamOnePlayers().size()) {
                Player player = (Player) this.getTeamOnePlayers().get(o);
                TextView cola = MarksRowFactory.newWhiteTextView(this);
                cola.setLayoutParams(new TableRow.LayoutParams(0));
                // The conditional wraps all of the remaining text, so a NaN average prints only
                // '0', with no total marks or darts.
                cola.setText(player.getName() + ": " + ((Double.isNaN(this.findPlayerStats(player).getAverage())) ? "0" : df.format(this.findPlayerStats(player).getAverage()) + " / " + this.findPlayerStats(player).getTotalPoints() + " / " + this.findPlayerStats(player).getDartsThrown()));
                tr1.addView(cola);
            }

            if (o < getTeamTwoPlayers().size()) {
                Player player = (Player) this.getTeamTwoPlayers().get(o);
                TextView colb = MarksRowFactory.newWhiteTextView(this);
                colb.setLayoutParams(new TableRow.LayoutParams(1));
                colb.setText(player.getName() + ": " + ((Double.isNaN(this.findPlayerStats(player).getAverage())) ? "0" : df.format(this.findPlayerStats(player).getAverage()) + " / " + this.findPlayerStats(player).getTotalPoints() + " / " + this.findPlayerStats(player).getDartsThrown()));
                tr1.addView(colb);
            }

            lt.addView(tr1);
        }

        // Span heading for marks stats
        if (getGameMode() == MatchFormat.TEAMGAME) {
        }

        TableRow marksTitle = MarksRowFactory.buildSpanRow(this, "Top marks");
        lt.addView(marksTitle);

        if (getGameMode() == MatchFormat.TEAMGAME) {
            TableRow tr1 = new TableRow(this);

            TextView teamCol1 = MarksRowFactory.newWhiteTextView(this);
            teamCol1.setLayoutParams(new TableRow.LayoutParams(0));
            teamCol1.setText(this.getTeamOne().getName() + ": " + MarksRowFactory.describeMarks(this.teamOneStats));
            tr1.addView(teamCol1);

            if (!practiceMode) {
                TextView teamCol2 = MarksRowFactory.newWhiteTextView(this);
                teamCol2.setLayoutParams(new TableRow.LayoutParams(1));
                teamCol2.setText(this.getTeamTwo().getName() + ": " + MarksRowFactory.describeMarks(this.teamTwoStats));
                tr1.addView(teamCol2);
            }

            lt.addView(tr1);
        }

        // players marks second heading
        for (int o = 0; o < sum; o++) {
            TableRow tr1 = new TableRow(this);

            if (o < getTeamOnePlayers().size()) {
                Player player = (Player) this.getTeamOnePlayers().get(o);
                TextView cola = MarksRowFactory.newWhiteTextView(this);
                cola.setLayoutParams(new TableRow.LayoutParams(0));
                cola.setText(player.getName() + ": " + MarksRowFactory.describeMarks(this.findPlayerStats(player)));
                tr1.addView(cola);
            }

            if (o < getTeamTwoPlayers().size()) {
                Player player = (Player) this.getTeamTwoPlayers().get(o);
                TextView colb = MarksRowFactory.newWhiteTextView(this);
                colb.setLayoutParams(new TableRow.LayoutParams(1));
                colb.setText(player.getName() + ": " + MarksRowFactory.describeMarks(this.findPlayerStats(player)));
                tr1.addView(colb);
            }

            lt.addView(tr1);
        }

        d.show();
    }

    /**
     * Cricket games are not saved, so there is no state to add.
     */
    @Override
    void applyMatchState(GameSession gameState) {
    }

    @Override
    void onGameEvent(GameEvent event) {
    }

    /**
     * Field initializers run during construction, before setupMatch, so both listeners exist when
     * bindInputViews and bindCellButtons attach them; every cell button shares this one
     * cellListener.
     */
    View.OnClickListener confirmListener = new CricketConfirmListener(this);
    View.OnClickListener cellListener = new CricketScoreClickListener(this);
}

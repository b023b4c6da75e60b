/*
 * Round the clock match built on BaseGameActivity's turn machinery, which calls the hooks defined
 * here: setupMatch, onTeamChanged, refreshDisplay, awaitHumanThrow, startNpcThrow and
 * handleThrowResult. hits, misses and turnDarts always describe the active side. updateDisplay
 * copies hits and misses into sideHits and sideMisses, and refreshDisplay copies the new side's
 * pair back, so these two calls must bracket every change of team. Each dart's result arrives in
 * handleThrowResult, which counts it and then chooses between game over, end of turn and the next
 * computer dart.
 */
package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prilabex.dartsmaster2.GameMode;
import com.prilabex.dartsmaster2.GameOptionsRTC;
import com.prilabex.dartsmaster2.GameSession;
import com.prilabex.dartsmaster2.MatchFormat;
import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.SetupChoice;
import com.prilabex.dartsmaster2.Team;
import com.prilabex.dartsmaster2.throwing.ThrowResult;

import java.util.ArrayList;

/**
 * Round the clock: each side works through the shot list in order, one press of Hit or Miss per
 * dart. A hit moves that side on to its next target, so its hit count is also its place in the
 * list. After three darts, or End turn, play passes on; the first side to hit the last target wins.
 */
public class Screen_InGame_RoundTheClock extends BaseGameActivity {

    /**
     * Darts thrown in the current turn. It is reset to 0 by End turn and whenever a side's counts
     * are restored.
     */
    int turnDarts = 0;
    /**
     * Also the index of the active side's next target: with hits at 4 the target is
     * shotList.get(4), shown as number 5.
     */
    int hits = 0;
    int misses = 0;
    View hitButton;
    /**
     * Raw list of SetupChoice entries from the game options; elements are cast where they are
     * used.
     */
    ArrayList shotList;

    // Hits and misses of team one [0] and team two [1], kept while the other side throws
    private int[] sideHits = new int[2];
    private int[] sideMisses = new int[2];
    private TextView targetView, progressView;
    private View missButton, endTurnButton;

    @Override
    void setupMatch() {
        setContentView(R.layout.screen_ingame_roundtheclock);
        gameType = GameMode.ROUNDTHECLOCK;

        // The extras must carry a gameOptionsRTC Parcelable, or options is null when its JSON is
        // read.
        GameOptionsRTC options = getIntent().getExtras().getParcelable("gameOptionsRTC");
        shotList = GameOptionsRTC.fromJson(options.getShotListJson());

        bindViews();
        targetView = (TextView) findViewById(R.id.tv_roundtheclock_target);
        progressView = (TextView) findViewById(R.id.tv_roundtheclock_progress);
        hitButton = findViewById(R.id.btn_roundtheclock_hit);
        missButton = findViewById(R.id.btn_roundtheclock_miss);
        endTurnButton = findViewById(R.id.btn_roundtheclock_endturn);
        // Hit and Miss each get a RoundClockClickListener, while End turn has its own listener,
        // which clears turnDarts first.
        hitButton.setOnClickListener(new RoundClockClickListener(this));
        missButton.setOnClickListener(new RoundClockClickListener(this));
        endTurnButton.setOnClickListener(new RoundClockEndTurnListener(this));
        findViewById(R.id.btn_roundtheclock_shotlist).setOnClickListener(new ShotListClickListener(this));

        // The rules are shown until the box is ticked
        if (getPreferences().getBoolean("showOneOffRTCHelp", true)) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText("Don't show again");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false).setView(checkBox)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("Round the clock help")
                    .setMessage("Hit every target of the shot list in order. Press 'Hit' or 'Miss' for each dart; after three darts, or 'End turn', the turn is over. The first to hit the last target wins.")
                    .setPositiveButton("OK", new RoundClockCheckBoxListener(this, checkBox)).show();
        } else {
            startAutoUpdate();
        }
    }

    void saveDontShowAgain() {
        // commit writes synchronously, so the flag is stored before this method returns.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("showOneOffRTCHelp", false);
        editor.commit();
    }

    int getStartSound() {
        return popSound;
    }

    /**
     * Starts play: a solo player throws at once, otherwise the user picks who throws first.
     */
    void startAutoUpdate() {
        // Practice has a single side, team one, which is made active and set up at once.
        if (practiceMode) {
            setActiveTeam(getTeamOne());
            onTeamChanged(getActiveTeam());
        } else {
            chooseFirstThrower();
        }
    }

    /**
     * The game is over once the active side has hit the last target.
     */
    @Override
    public boolean isGameOver() {
        // With a 20-target list, the active side is done when hits reaches 20.
        return super.isGameOver() || hits >= shotList.size();
    }

    /**
     * Keeps the active side's counts and shows its next target.
     */
    void updateDisplay() {
        // Team one is matched by identity; any other team uses slot 1.
        int side = (getActiveTeam() == getTeamOne()) ? 0 : 1;
        sideHits[side] = hits;
        sideMisses[side] = misses;

        // Once hits equals the list size there is no target left to index, so the finished text is
        // shown instead.
        if (hits < shotList.size()) {
            SetupChoice target = (SetupChoice) shotList.get(hits);
            targetView.setText("Target " + (hits + 1) + "/" + shotList.size() + ": " + describeThrow(target.getSegment(), target.getRing()));
        } else {
            targetView.setText("Finished!");
        }
        progressView.setText("Hits: " + hits + "   Misses: " + misses + "   Darts: " + turnDarts);
    }

    /**
     * Ends the turn. A solo player throws again; otherwise play passes to the other side, which
     * is what either caller's team or null asks for.
     */
    void refreshTurn(Team team) {
        // The argument to advanceTurn depends on practiceMode alone, not on the team passed in.
        advanceTurn(practiceMode ? getActiveTeam() : null);
    }

    void endGame() {
        setButtonsEnabled(false);
        playSound(legCompleteSound);
        // misses here is the winner's own count, because the active side is the one whose hit
        // ended the game.
        showGameComplete("Game finished!", getActiveTeam().getName() + " wins after " + misses + " missed darts!", true);
    }

    private void setButtonsEnabled(boolean enabled) {
        hitButton.setEnabled(enabled);
        missButton.setEnabled(enabled);
        endTurnButton.setEnabled(enabled);
    }

    /**
     * Only the result is saved, as a player or team win; practice saves nothing.
     */
    private void recordResult() {
        if (practiceMode) {
            return;
        }
        // The active side is passed as the winner, because the game ends right after that side's
        // final hit.
        if (getGameMode() == MatchFormat.ONEVSONE) {
            database.insertPlayerVsPlayerStat(GameMode.ROUNDTHECLOCK, getActivePlayer(), getPlayerFor(getInactiveTeam()), getActivePlayer());
        } else {
            database.insertTeamVsTeamStat(GameMode.ROUNDTHECLOCK, getActiveTeam(), getInactiveTeam(), getActiveTeam());
        }
    }

    @Override
    void onLegResult(boolean saved) {
        // saved arrives from the base class. The screen closes whether or not it is true.
        if (saved) {
            recordResult();
        }
        finish();
    }

    @Override
    void saveBeforeRematch(boolean saved) {
        // Unlike onLegResult, the screen stays open for the rematch.
        if (saved) {
            recordResult();
        }
    }

    /**
     * Round the clock games are not saved.
     */
    @Override
    void applyMatchState(GameSession gameState) {
    }

    @Override
    void onTeamChanged(Team team) {
        // The display is refreshed before the next throw is triggered, so a computer turn begins
        // with the right target shown.
        updateDisplay();
        triggerNextThrow();
    }

    /**
     * Runs after the active team changed: brings back that side's counts for its new turn.
     */
    @Override
    void refreshDisplay() {
        // A side that left off with 5 hits and 2 misses resumes at target 6 with those counts.
        int side = (getActiveTeam() == getTeamOne()) ? 0 : 1;
        hits = sideHits[side];
        misses = sideMisses[side];
        turnDarts = 0;
        updateDisplay();
    }

    @Override
    void awaitHumanThrow() {
        // Human turns enable the three buttons. startNpcThrow disables them, so presses cannot mix
        // with computer darts.
        setButtonsEnabled(true);
    }

    @Override
    void startNpcThrow() {
        setButtonsEnabled(false);
        // hits is below the list size here, because a finished game ends before another throw is
        // started.
        SetupChoice target = (SetupChoice) shotList.get(hits);
        throwDart(true, target.getSegment(), target.getRing());
    }

    /**
     * A computer dart hits when ring and number match the target (bulls by number alone). The
     * third dart ends the turn, as in Cricket.
     */
    @Override
    void handleThrowResult(ThrowResult result) {
        // Every dart counts toward turnDarts, hit or miss.
        turnDarts++;
        // A result whose isDoubleFinish is true counts as a hit and moves the side to its next
        // target. Any other result is a miss.
        if (result.isDoubleFinish()) {
            hits++;
        } else {
            misses++;
        }
        // Shown before the game-over check, so the final hit already displays as finished.
        updateDisplay();

        // The order is: input off, requestNpcTurn, then endGame, which disables the buttons and
        // shows the result.
        if (isGameOver()) {
            setInputEnabled(false);
            requestNpcTurn();
            endGame();
        } else if (getPhase() == 3) {
            // In practice the throw dialog only closes, and the refresh task keeps the player on
            boolean inputEnabled = !practiceMode;
            setInputEnabled(inputEnabled);
            requestNpcTurn();
            if (!inputEnabled) {
                // The refresh task runs after computerThrowDelay milliseconds, leaving the last
                // dart visible before the turn passes.
                new Handler().postDelayed(new RoundClockRefreshTask(this), computerThrowDelay);
            }
        } else if (!isNpcTurnPending()) {
            startNpcThrow();
        }
    }
}

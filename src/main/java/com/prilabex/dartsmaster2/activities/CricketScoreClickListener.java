package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

import com.prilabex.dartsmaster2.R;
import com.prilabex.dartsmaster2.throwing.Segment;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles a cell's '+' and '-' buttons. It updates marks, the turn's mark and point tallies,
 * sounds and row highlights.
 */
class CricketScoreClickListener implements View.OnClickListener
{
    final Screen_InGame_Cricket cricket;

    CricketScoreClickListener(Screen_InGame_Cricket c)
    {
        super();
        this.cricket = c;
    }

    public void onClick(View arg0)
    {
        cricket.playSound(cricket.keypadClickSound);

        // The plus sign will automatically increment the amount of marks
        CricketCell buttonHelper = cricket.findCellByButton((Button) arg0);
        // The clicked cell's team picks which marks map is read and updated.
        Map<Segment, Integer> teamScore =
         buttonHelper.getTeam() == cricket.getTeamOne() ? cricket.teamOneMarks : cricket.teamTwoMarks;

        // Check the helper to see if this is the add button
        // or the remove button
        boolean isAdd = false;
        // Identity check: any view other than this cell's add button counts as a remove.
        if (buttonHelper.getAddButton() == arg0)
        {
            isAdd = true;
        }

        // Update the number of marks data
        if (cricket.cachedMarks == null)
        {
            // If we come in here it means that we are in a new turn,
            // so cache the marks as they were at its start
            cricket.cachedMarks = new HashMap<>(teamScore);
        }

        // Register the changes
        cricket.adjustMarks(buttonHelper.getTeam(), buttonHelper.getSegment(),
         isAdd ? ScoreAction.ADD : ScoreAction.MINUS);

        // Update the text view with the new number of marks
        buttonHelper.getScoreView().setText(
         cricket.marksSymbol(teamScore.get(buttonHelper.getSegment())));
        // Read after adjustMarks, so this is the count including this press.
        int marks = teamScore.get(buttonHelper.getSegment());

        // On the first time use, show a helpful tip
        if (marks == 3)
        {
            // Also reached when a remove brings the count back down to three. The stored flag
            // decides whether anything shows.
            showScoringHelp();
        }

        // Enable the remove button after an add
        // Disable it once the marks are back to where
        // they were at the start of the turn
        if (isAdd)
        {
            buttonHelper.getRemoveButton().setEnabled(true);
        } else
        {
            // Unboxed compare that stops removing below where this turn began. The segment needs
            // an entry in cachedMarks.
            if (marks == cricket.cachedMarks.get(buttonHelper.getSegment()))
            {
                buttonHelper.getRemoveButton().setEnabled(false);
            }
        }

        if (isAdd)
        {
            // On confirm this total decides which dart-count choices are offered.
            cricket.hitsThisTurn++; // This indicates how many marks were obtained so far
            // this turn

            // Play the triple sound
            if (marks >= 3)
            {
                // Sounds from the third mark on, when this add opens or scores.
                cricket.playSound(cricket.cricketOpenSound);
            }

        } else
        {
            cricket.hitsThisTurn--;

            // Play a triple sound on an undo as well
            if (marks >= 2)
            {
                // On a remove, marks is the count afterwards, so two or more means a third or
                // later mark came off.
                cricket.playSound(cricket.cricketCloseSound);
            }
        }

        // Marks beyond three score points
        if (isAdd && marks > 3)
        {

            // An add past three scores. Example: going from 3 to 4 marks on 20 adds 20 points.
            if (buttonHelper.getSegment() == Segment.BULL)
            {
                // A bull mark scores the outer bull value
                cricket.addPendingPoints(Segment.OUTERBULL.getValue());
            } else
            {
                cricket.addPendingPoints(buttonHelper.getSegment().getValue());
            }
        } else if (!isAdd && marks >= 3)
        {
            // A remove that leaves three or more took off a scoring mark. Example: 4 to 3 on 20
            // subtracts 20.
            if (buttonHelper.getSegment() == Segment.BULL)
            {
                // A bull mark scores the outer bull value
                cricket.addPendingPoints(Segment.OUTERBULL.getValue() * -1);
            } else
            {
                cricket.addPendingPoints(buttonHelper.getSegment().getValue() * -1);
            }
        }

        // Update UI button
        if (marks >= 3)
        {
            buttonHelper.getAddButton().setBackgroundResource(R.drawable.btn_style_2_cricket_score_ready);
            // A background drawable can bring its own padding, so zeroing it keeps the button's
            // size.
            buttonHelper.getAddButton().setPadding(0, 0, 0, 0);
        } else
        {
            buttonHelper.getAddButton().setBackgroundResource(R.drawable.btn_style_2);
            buttonHelper.getAddButton().setPadding(0, 0, 0, 0);
        }

        // Update undo assist
        if (isAdd)
        {
            // Every segment must already have an entry, or unboxing the missing value fails.
            cricket.marksTemplate.put(buttonHelper.getSegment(),
             cricket.marksTemplate.get(buttonHelper.getSegment()) + 1);
        } else
        {
            cricket.marksTemplate.put(buttonHelper.getSegment(),
             cricket.marksTemplate.get(buttonHelper.getSegment()) - 1);
        }

        cricket.updateCellStates();

        // Check to see if the opposing teams mark count is 3 or greater
        // If they are not, then don't highlight the row
        Map<Segment, Integer> opposingTeamScore =
         cricket.marksFor(cricket.getInactiveTeam());
        // Same unboxing rule: the other team's map needs an entry for this segment.
        int marks2 = opposingTeamScore.get(buttonHelper.getSegment());

        // The row is greyed only when both sides have three or more marks. Colour 0 resets it to
        // transparent.
        if (marks >= 3 && marks2 >= 3)
        {
            // Both teams have closed this segment
            ((TableRow) buttonHelper.getAddButton().getParent()).setBackgroundColor(cricket.getResources().getColor(R.color.disabled_cream));

            cricket.playSound(cricket.cricketCloseSound);
        } else
        {
            ((TableRow) buttonHelper.getAddButton().getParent()).setBackgroundColor(0);
        }
    }

    private void showScoringHelp()
    {
        // Display help window on first score
        SharedPreferences shared = cricket.getPreferences();
        // Defaults to true, so the tip shows until ScoringHelpDismissListener stores false.
        boolean firstTime =
         shared.getBoolean("showOneOffCricketScoringHelp", true);
        if (firstTime)
        {
            AlertDialog.Builder firstTimePopup =
             new AlertDialog.Builder(cricket);
            firstTimePopup.setIcon(android.R.drawable.ic_dialog_info).setTitle("Cricket help - scoring").setMessage("This segment is now open. To score on it, simply press the '+' button again and your score will be added to your score box on the right hand side. Press the confirm button to apply the score.").setPositiveButton("OK", new ScoringHelpDismissListener(this));
            AlertDialog alert = firstTimePopup.create();
            alert.show();
        }
    }
}

/*
 * Accepts a keypad score when it is zero or more and ScoreUtils does not mark it as a no-score.
 */
package com.prilabex.dartsmaster2;

import com.prilabex.dartsmaster2.social.ScoreUtils;

/**
 * The keypad rule when no game rule applies: any score one visit of three darts can make.
 */
public class KeypadDefaults implements Selectable
{
    public boolean isSelectable(int score)
    {
        return score >= 0 && !ScoreUtils.isNoScore(score);
    }

    public String getLabel()
    {
        return "Visit score";
    }
}

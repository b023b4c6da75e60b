/*
 * Completion callback for the help dialog. Its constructor ignores the screen, and onComplete has
 * no effect.
 */
package com.prilabex.dartsmaster2.activities;

/**
 * Double Trouble help: the screen already stores that the help was shown, so OK only closes it.
 */
class DoubleTroubleHelpDismissListener implements Callback
{
    DoubleTroubleHelpDismissListener(Screen_PracticeMode_DoubleTrouble activity)
    {
    }

    @Override
    public void onComplete()
    {
    }
}

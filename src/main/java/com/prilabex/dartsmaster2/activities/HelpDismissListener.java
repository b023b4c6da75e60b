package com.prilabex.dartsmaster2.activities;

/**
 * Double Trouble help: the screen already stores that the help was shown, so OK only closes it.
 */
class HelpDismissListener implements Callback
{
    HelpDismissListener(Screen_PracticeMode_DoubleTrouble activity)
    {
    }

    @Override
    public void onComplete()
    {
    }
}

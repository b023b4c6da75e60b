/*
 * Starts the app the way the launcher would and prints each visible screen as text, following the
 * screens it moves through. The show helper builds whichever activity an Intent names and prints
 * its view tree plus any dialog still showing; the print helper walks the tree depth first. If the
 * launcher activity finishes at once, the test fills in and saves the first-player screen, shows
 * the activity started after saving, and checks that the menu's buttons are visible.
 */
package com.prilabex.dartsmaster2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (README): launches the manifest's launcher activity under Robolectric and prints
 * the text of each visible view: (a button), [a text field or its hint]. On a first start the menu asks for the first player; the start
 * creates one on that screen and follows the app back to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        // Keeps the print-out to the screens: no reports of database handles left open
        dalvik.system.CloseGuard.setEnabled(false);
        Application app = RuntimeEnvironment.getApplication();
        // The launch Intent comes from the package manager, so the activity started is whichever
        // one the manifest marks as the launcher.
        Activity screen = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // A finishing activity here has handed over to another screen, which is the next started
        // activity on its shadow.
        if (screen.isFinishing())
        {
            Activity firstPlayer = show(shadowOf(screen).getNextStartedActivity());
            ((EditText) firstPlayer.findViewById(R.id.et_screeneditplayer_playername)).setText("Player 1");
            firstPlayer.findViewById(R.id.btn_screeneditplayer_saveorcreate).performClick();
            screen = show(shadowOf(firstPlayer).getNextStartedActivity());
        }
        for (int id : new int[] { R.id.btn_screenmenu_gamemodes, R.id.btn_screenmenu_editplayers, R.id.btn_screenmenu_viewstatistics,
                R.id.btn_screenmenu_settings, R.id.btn_screenmenu_feedback, R.id.btn_screenmenu_unlock, R.id.btn_screenmenu_spare })
        {
            // isShown is true only when the button and all its parents are visible, so this checks
            // the menu actually on screen.
            assertTrue(screen.findViewById(id).isShown());
        }
    }

    private static Activity show(Intent intent) throws Exception
    {
        // The class is loaded from the Intent's component name, so an Intent without an explicit
        // component can't be shown.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // An activity that finishes during setup gets only its header line, with no view dump.
        System.out.println("=== " + type.getSimpleName() + (activity.isFinishing() ? " (closed, moving on)" : ""));
        if (activity.isFinishing())
        {
            return activity;
        }
        print(activity.getWindow().getDecorView());
        // Only the latest dialog is checked, and it is printed only while still showing, so an
        // earlier dismissed dialog is skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
        {
            System.out.println("--- dialog");
            print(dialog.getWindow().getDecorView());
        }
        return activity;
    }

    private static void print(View view)
    {
        // A hidden view hides its whole subtree, so returning here also skips all its children.
        if (!view.isShown())
        {
            return;
        }
        // EditText is tested before TextView because an EditText is also a TextView; an empty
        // field prints its hint in brackets instead.
        if (view instanceof EditText)
        {
            EditText field = (EditText) view;
            System.out.println("[" + (field.getText().length() > 0 ? field.getText() : field.getHint()) + "]");
        }
        else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            // Button is also a TextView, so buttons are told apart here and wrapped in
            // parentheses.
            System.out.println(view instanceof Button ? "(" + ((TextView) view).getText() + ")" : ((TextView) view).getText());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

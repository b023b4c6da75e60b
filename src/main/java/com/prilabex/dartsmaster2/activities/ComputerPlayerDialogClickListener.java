package com.prilabex.dartsmaster2.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.prilabex.dartsmaster2.R;

/**
 * Opens a list of percentage choices for the tapped stat control.
 */
class ComputerPlayerDialogClickListener implements View.OnClickListener 
{
   
    final Screen_EditComputerPlayer screen;    
    ComputerPlayerDialogClickListener(Screen_EditComputerPlayer screen)
    {
        this.screen = screen;    
    }
   
    
    public void onClick(View v) 
    {
        // Options come from screen.likelinessOptions. This listener and v are passed to
        // StatPercentClickListener so the choice arrives with the control that opened the dialog.
        AlertDialog dialog = new AlertDialog.Builder(screen)        
        .setTitle(screen.likelinessPrompt)       
        .setAdapter(new ArrayAdapter<>(screen, R.layout.spinner_closed_black_layout, screen.likelinessOptions), 
                new StatPercentClickListener(this, v))
        .create();
        dialog.show();
    }
    
}

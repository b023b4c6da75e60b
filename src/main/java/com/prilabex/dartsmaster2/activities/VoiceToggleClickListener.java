/*
 * Toggles listening: it starts when listeningState is NOTLISTENING and stops in every other state.
 */
package com.prilabex.dartsmaster2.activities;

import android.view.View;

class VoiceToggleClickListener implements View.OnClickListener 
{
   
    final Screen_VoiceRecognitionTest screen;   
    VoiceToggleClickListener(Screen_VoiceRecognitionTest screen)
    {
        this.screen = screen; 
    }
    
    public void onClick(View v) 
    {
        if(screen.listeningState == ListeningState.NOTLISTENING)
        {
            screen.startListening();
        }
        else
        {
            screen.stopListening();
        }
    }
        
}

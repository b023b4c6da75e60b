/*
 * When the screen's TextToSpeech engine finishes starting, sets its language to US English. A
 * toast is shown if that language is missing or unsupported, or if the engine failed to start.
 */
package com.prilabex.dartsmaster2.activities;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

class VoiceTtsInitListener implements TextToSpeech.OnInitListener 
{
    
    final Screen_VoiceRecognitionTest screen;   
    VoiceTtsInitListener(Screen_VoiceRecognitionTest screen)
    {
        this.screen = screen; 
    }
    
    public void onInit(int status) 
    {        
        if (status == TextToSpeech.SUCCESS) 
        {
            // setLanguage is called only after a SUCCESS status, because the engine cannot take a
            // language before it has started.
            int result = screen.textToSpeech.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) 
            {
                screen.showToast("Language not supported.");
            }
        } 
        else 
        {
            screen.showToast("Init failed.");
        }
    }    
}

/*
 * Speech recognizer callbacks for the voice test screen. Most callbacks only write a log line. An
 * error logs its code and stops listening through the screen. Results are written to the screen's
 * log view, one per line, followed by the first entry, which is then spoken back through the
 * screen's text-to-speech.
 */
package com.prilabex.dartsmaster2.activities;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import com.prilabex.dartsmaster2.Logger;

import java.util.ArrayList;

class VoiceRecognitionListener implements RecognitionListener 
{    

    final Screen_VoiceRecognitionTest screen;   
    VoiceRecognitionListener(Screen_VoiceRecognitionTest screen)
    {
        this.screen = screen; 
    }
    
    public void onReadyForSpeech(Bundle params) 
    {
        Logger.log("onReadyForSpeech");
    }
    public void onBeginningOfSpeech() 
    {
        Logger.log("onBeginningOfSpeech");
    }
    public void onRmsChanged(float rmsdB) 
    {
        Logger.log("onRmsChanged");
    }
    
    public void onBufferReceived(byte[] buffer) 
    {
        Logger.log("onBufferReceived");
    }
    
    public void onEndOfSpeech() 
    {
        Logger.log("onEndofSpeech");
    }
    
    public void onError(int error) 
    {
        Logger.log("error " + error);
        // Stopping on any error code returns the screen to its not-listening path.
        screen.stopListening();
    }
    
    public void onResults(Bundle results) 
    {
        
        StringBuilder sb = new StringBuilder();
        // Android orders this list by decreasing confidence, so index 0 is treated as the best
        // match.
        ArrayList<String> text = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        
        for (String result : text) 
        {
            sb.append(result + "\n");
        }
        
        String bestResult = text.get(0).toString(); 
        sb.append("Most confident: " + bestResult);
        // For results ["treble twenty", "triple twenty"], the view shows both lines and then "Most
        // confident: treble twenty".
        screen.logView.setText(sb.toString());
        // QUEUE_ADD queues this after any speech already playing instead of cutting it off.
        screen.textToSpeech.speak("I detected: " + bestResult, TextToSpeech.QUEUE_ADD, null);
    }
    
    public void onPartialResults(Bundle partialResults) 
    {
        Logger.log("onPartialResults");
    }

    public void onEvent(int eventType, Bundle params) 
    {
        Logger.log("onEvent " + eventType);
    }
}

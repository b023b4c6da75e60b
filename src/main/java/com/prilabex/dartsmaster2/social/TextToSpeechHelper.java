/*
 * Wraps Android text-to-speech. init stores the callback and creates the engine, whose onInit then
 * sets US English and reports success or failure to that callback. speak queues text behind
 * anything already queued, and shutdown stops and releases the engine. speak needs a prior init
 * with no shutdown since.
 */
package com.prilabex.dartsmaster2.social;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class TextToSpeechHelper implements TextToSpeech.OnInitListener {
    
    private Context context;
    private TextToSpeech tts;
    private SpeechCallback callback;
    
    public TextToSpeechHelper(Context ctx) {
        this.context = ctx;
    }
    
    public void init(SpeechCallback callback) {
        this.callback = callback;
        tts = new TextToSpeech(context, this);
    }
    
    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            // Missing data or an unsupported language count as failure, and any other result, such
            // as a partial locale match, counts as success.
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                if (callback != null)
                    callback.onFailure("Language not supported.");
            } else {
                if (callback != null)
                    callback.onSuccess();
            }

        } else {
            // Initialization failed.
            if (callback != null)
                callback.onFailure("Initialization failed.");
        }
    }
    
    public void speak(String text) {
        tts.speak(text, TextToSpeech.QUEUE_ADD, null);
    }
    
    public void shutdown(){
        if(tts != null){
            // Setting tts to null afterwards makes a second shutdown a no-op.
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }
}

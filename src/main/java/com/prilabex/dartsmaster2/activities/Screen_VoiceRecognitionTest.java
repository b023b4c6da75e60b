/*
 * Test screen for speech recognition. It enables the listen button only if some activity handles
 * ACTION_RECOGNIZE_SPEECH, and it also starts a TextToSpeech engine. The button's toggle listener
 * calls startListening and stopListening, which update listeningState and the button label. The
 * recognizer is created on first use, reused afterwards, and sends its callbacks to
 * VoiceRecognitionListener. onDestroy stops listening, destroys the recognizer and shuts down the
 * speech engine.
 */
package com.prilabex.dartsmaster2.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.widget.Button;
import android.widget.TextView;

import com.prilabex.dartsmaster2.R;

import java.util.List;

public class Screen_VoiceRecognitionTest extends BaseActivity {
    private SpeechRecognizer speechRecognizer;
    private Button listenButton;
    TextView logView;

    /**
     * Starts as NOTLISTENING; only startListening and stopListening change it.
     */
    ListeningState listeningState = ListeningState.NOTLISTENING;

    TextToSpeech textToSpeech;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_voicerecognitiontest);

        showToast("Stress it must be a quiet enviroment with decent internet connection. REMEMBER RECORD_AUDIO PERMISSION. " +
                "This also stops and starts a little funny and I think the listener still listens in the background even when closed killing battery." +
                " You can check the log to see if it's listening when testing and you'll see loads of messages listening.");

        listenButton = (Button)findViewById(R.id.btn_screen_vr_listen);
        logView = (TextView)findViewById(R.id.tv_vr_log);

        PackageManager pm = getPackageManager();
        // An empty result means no installed activity can handle recognition, so the button is
        // disabled instead.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

        if (activities.size() != 0)
        {
            listenButton.setOnClickListener(new VoiceToggleClickListener(this));
        }
        else
        {
            listenButton.setEnabled(false);
            listenButton.setText("Recognizer not present");
        }

        // Created on every onCreate whatever the recognizer check found, so onDestroy can shut it
        // down without a null check.
        textToSpeech = new TextToSpeech(this, new VoiceTtsInitListener(this));
    }

    void startListening()
    {
        // The state is set before the recognizer is created and started. The recognizer is
        // created on the first press only, and later presses reuse it.
        listeningState = ListeningState.LISTENING;

        if (speechRecognizer == null)
        {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
            speechRecognizer.setRecognitionListener(new VoiceRecognitionListener(this));
        }

        Intent recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The value is the Java package of this class.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getClass().getPackage().getName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speech recognition demo");
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Asks the recognizer for at most 5 candidate results.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);

        speechRecognizer.startListening(recognizerIntent);

        listenButton.setText("Listening...");
    }

    /**
     * The null check covers a stop before the first start. stopListening ends the current
     * recording and cancel discards any pending result.
     */
    void stopListening()
    {
        listeningState = ListeningState.NOTLISTENING;
        listenButton.setText("Listen");

        if (speechRecognizer != null)
        {
            speechRecognizer.stopListening();
            speechRecognizer.cancel();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Also resets listeningState and the button label when the screen is destroyed. The
        // recognizer and the speech engine are then released.
        stopListening();
        if (speechRecognizer != null)
        {
            speechRecognizer.destroy();
        }
        textToSpeech.shutdown();
    }
}

/*
 * Lets the user dictate text by holding a microphone image: pressing starts the platform
 * SpeechRecognizer, releasing stops it, and the first recognized phrase replaces the text field's
 * content. onCreate asks for microphone access if it is missing. It then builds one free-form
 * recognition intent in the device's default language and wires a listener that switches the mic
 * icon and hint as recognition begins, fails or finishes. The recognizer made in onCreate is
 * shared by the touch handler and released in onDestroy.
 */
package app.powerline.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.powerline.R;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.BaseActivity;

public class SpeechActivity extends BaseActivity {

    /**
     * Request code sent with the microphone permission request; onRequestPermissionsResult matches
     * the literal 1, so the two must change together.
     */
    public static final Integer recordPermissionCode = 1;


    public ImageView micButton;
    public EditText textView;
    public SpeechRecognizer speechRecognizer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            // Runtime permission requests exist only from API 23 (M); below that the permission is
            // granted at install time, so no request is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(
                        this, new String[]{Manifest.permission.RECORD_AUDIO}, recordPermissionCode);
            }
        }

        textView = findViewById(R.id.text);
        micButton = findViewById(R.id.button);
        // Created once per activity instance and reused for every press of the button.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        // The same intent is passed to every startListening call, so its extras apply to each
        // listening session.
        final Intent recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        // The layout's own hint is captured before anything changes it, so onError can put it back
        // after the "Listening..." hint.
        final CharSequence idleHint = textView.getHint();
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
                // Clears the previous result as soon as the user starts speaking.
                textView.setText("");
                textView.setHint("Listening...");
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int error) {
                // Every error code is handled the same way: icon and hint go back to idle and a
                // short toast is shown.
                micButton.setImageResource(R.drawable.ic_mic_off);
                textView.setHint(idleHint);
                Toast.makeText(SpeechActivity.this, "Speech not recognized", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResults(Bundle results) {
                micButton.setImageResource(R.drawable.ic_mic_off);
                // Candidates arrive ordered by confidence, highest first, and only the first one
                // is shown.
                ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                textView.setText(matches.get(0));

            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });

        micButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Releasing only ends audio capture; the text still arrives later through
                // onResults or onError.
                if (event.getAction() ==  MotionEvent.ACTION_UP) {
                    speechRecognizer.stopListening();
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The icon switches to the active mic before listening starts, and the
                    // listener switches it back on a result or an error.
                    micButton.setImageResource(R.drawable.ic_mic);
                    speechRecognizer.startListening(recognizerIntent);
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        speechRecognizer.destroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // Only a grant produces a toast; a denial passes silently.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(SpeechActivity.this, "Permission Granted", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}

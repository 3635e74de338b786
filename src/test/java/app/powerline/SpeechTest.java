/*
 * Drives SpeechActivity through a full recognition. It grants recording through the permission
 * callback, presses the mic button so the recogniser starts, releases it, then feeds results and
 * checks the first hypothesis is shown.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;

import app.powerline.activity.SpeechActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
    @Test
    public void heldMicrophoneShowsTheRecognisedText() {
        SpeechActivity a = Robolectric.buildActivity(SpeechActivity.class).setup().get();
        // The callback is called directly with request code 1, with no system dialog involved, and
        // the activity answers with a toast.
        a.onRequestPermissionsResult(1, new String[] {"android.permission.RECORD_AUDIO"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());

        long t = SystemClock.uptimeMillis();
        a.micButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Runs work posted by the touch handler, so the recogniser has received its intent before
        // it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(a.speechRecognizer).getLastRecognizerIntent());
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(a.speechRecognizer).getLastRecognizerIntent().getAction());
        // Reusing t as the down time ties the up event, 900 ms later, to the same gesture as the
        // press.
        a.micButton.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 5, 5, 0));

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<>(Arrays.asList("beli pulsa sepuluh ribu", "beli pulsa")));
        // Two hypotheses are delivered and only the first, "beli pulsa sepuluh ribu", is expected
        // in textView.
        shadowOf(a.speechRecognizer).triggerOnResults(results);
        assertEquals("beli pulsa sepuluh ribu", a.textView.getText().toString());
    }
}

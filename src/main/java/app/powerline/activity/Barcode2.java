/*
 * Runs a camera code scanner whose decoded text goes to onCode. By default onCode returns the text
 * to the caller as the "code" result and closes the screen; subclasses such as Barcode override it
 * to send the text elsewhere. onCreate builds the CodeScanner over the layout's view. onResume
 * asks for the camera permission each time the screen comes to the front and starts the preview
 * only once it is granted, and onPause releases the camera.
 */
package app.powerline.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import app.powerline.R;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import unnamed.BaseActivity;

/**
 * Scans a code with the camera and returns its text as the "code" extra with RESULT_OK (read by
 * PulsaActivity2 and NomorFavorit under request code 4).
 */
public class Barcode2 extends BaseActivity {
    public CodeScannerView scannerView;
    public CodeScanner codeScanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode);
        scannerView = findViewById(R.id.scannerView);
        codeScanner = new CodeScanner(this, scannerView);
        codeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(final Result result) {
                // runOnUiThread moves the call onto the main thread, so onCode can set results,
                // start activities and finish from there whatever thread decoded the frame.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCode(result.getText());
                    }
                });
            }
        });
    }

    /** Hands the scanned text back to the screen that opened this one. */
    public void onCode(String code) {
        setResult(RESULT_OK, new Intent().putExtra("code", code));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume rather than once in onCreate because onPause releases the
        // scanner, so the preview has to be started again each time the screen returns.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        codeScanner.startPreview();
                    }

                    // On denial the preview is never started and nothing is shown; the view stays
                    // idle until a later resume gets the permission.
                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    public void onPause() {
        // The scanner's resources are released before super.onPause, so the camera is freed while
        // the activity is still pausing.
        codeScanner.releaseResources();
        super.onPause();
    }
}

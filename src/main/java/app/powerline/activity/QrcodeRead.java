/*
 * Scans QR codes with the camera; a code of the form "id#name" opens the Transfer screen with both
 * parts and closes this one. onCreate builds a CodeScanner on the layout's scanner view and
 * installs a decode callback. Camera permission is requested through Dexter both there and in
 * every onResume, and only a grant starts the preview. onPause releases the scanner, freeing the
 * camera while the screen is hidden. A code without "#" shows a warning dialog whose button
 * restarts the preview for another try.
 */
package app.powerline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import app.powerline.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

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

public class QrcodeRead extends BaseActivity{

    public ImageView bgImageView;
    public CodeScanner codeScanner;
    public CodeScannerView scannerView;
    /**
     * Holds this activity so the anonymous callbacks can use it as a dialog context; inside them a
     * bare this would be the inner object.
     */
    public QrcodeRead activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcoderead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activity           = this;
        bgImageView        = findViewById(R.id.ivBgContent);
        scannerView        = findViewById(R.id.scannerView);

        // Keeps the background image above the scanner view in drawing order.
        bgImageView.bringToFront();
        codeScanner = new CodeScanner(this, scannerView);
        codeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(final Result result) {
                // The decoded result is handled on the UI thread because handling it starts an
                // activity or shows a dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String qr = result.getText();
                        if (qr.contains("#")) {
                            // The -1 limit keeps trailing empty strings, so "A7#" still gives two
                            // parts ("A7", "") and index 1 exists. For "A7#Budi#x", only the first
                            // two parts are used.
                            String[] arrOfStr = qr.split("#", -1);
                            Intent resultBarcode = new Intent(getApplicationContext(), Transfer.class);
                            resultBarcode.putExtra("agenid", arrOfStr[0]);
                            resultBarcode.putExtra("nama", arrOfStr[1]);
                            startActivity(resultBarcode);
                            // finish takes the scanner off the back stack, so pressing back from
                            // Transfer skips it.
                            finish();
                        } else {
                            new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Error")
                                    .setContentText("QRCODE Tidak Sesuai Dengan System Kami")
                                    .setConfirmText("Scan Lagi")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Scanning resumes only after the user confirms the
                                            // warning.
                                            codeScanner.startPreview();
                                        }
                                    }).show();
                        }
                    }
                });
            }
        });
        requestCameraPermission();
    }

    @Override
    public final void onResume() {
        super.onResume();
        requestCameraPermission();
    }

    @Override
    public final void onPause() {
        // Releasing here pairs with the startPreview that follows a grant in onResume.
        codeScanner.releaseResources();
        super.onPause();
    }

    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final void requestCameraPermission() {
        Dexter.withActivity(this)
                .withPermission(android.Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        codeScanner.startPreview();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }
}

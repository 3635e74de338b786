/*
 * Scans a code with the camera and returns its text to the caller. When the CodeScanner decodes
 * something, the callback moves to the UI thread, puts the text in a "code" extra, sets result -1
 * (RESULT_OK) and finishes. Dexter checks the camera permission in onCreate and on every onResume,
 * and the preview starts only when the permission is granted. onPause releases the camera, which
 * is why onResume has to start the preview again.
 */
package app.powerline.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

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

import unnamed.RetrofitClient;
import unnamed.BaseActivity;
import unnamed.SessionManager;

public class TselOmniScan extends BaseActivity {
	public ImageView bgImage;
	public CodeScannerView scannerView;
	public CodeScanner codeScanner;

	public BaseApiService apiService;
	public Intent intent;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tsel_omni_scan);

		apiService = RetrofitClient.createApiService();
		new SessionManager(this);

		intent = getIntent();

		bgImage = findViewById(R.id.ivBgContent);
		scannerView = findViewById(R.id.scannerView);
		// Raising the background image keeps it drawn above the camera preview.
		bgImage.bringToFront();
		codeScanner = new CodeScanner(this, scannerView);
		codeScanner.setDecodeCallback(new DecodeCallback() {
			@Override
			public final void onDecoded(final Result result) {
				// The decode callback may arrive off the main thread, so setting the result and
				// finishing are posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public final void run() {
						String barcode = result.getText();
						intent = new Intent();
						intent.putExtra("code", barcode);
						setResult(-1, intent);
						finish();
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
		codeScanner.releaseResources();
		super.onPause();
	}

	public final void requestCameraPermission() {
		Dexter.withActivity(this)
				.withPermission(Manifest.permission.CAMERA)
				.withListener(new PermissionListener() {
					@Override
					public final void onPermissionGranted(PermissionGrantedResponse response) {
						codeScanner.startPreview();
					}

					@Override
					public final void onPermissionDenied(PermissionDeniedResponse response) {}

					@Override
					public final void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
						// Continuing lets the system permission dialog appear without any
						// explanation being shown first.
						token.continuePermissionRequest();
					}
				}).check();
	}

}

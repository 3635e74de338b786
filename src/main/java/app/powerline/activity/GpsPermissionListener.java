/*
 * Handles the result of a Dexter permission request made for QrcodeTukarTunai, whose warning text
 * asks for GPS access. A grant needs no action. A denial shows a warning whose OK button opens
 * Saldo with the agenid and nama extras the scanner was started with, then finishes the scanner.
 * When Dexter asks for a rationale, the request simply continues.
 */
package app.powerline.activity;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public final class GpsPermissionListener implements PermissionListener {
    public final QrcodeTukarTunai qrcodeTukarTunai;
    public GpsPermissionListener(QrcodeTukarTunai qrcodeTukarTunai) {
        this.qrcodeTukarTunai = qrcodeTukarTunai;
    }
    @Override
    public final void onPermissionGranted(PermissionGrantedResponse response) {
    }
    @Override
    public final void onPermissionDenied(PermissionDeniedResponse response) {
        SweetAlertDialog pDialog = new SweetAlertDialog(qrcodeTukarTunai.activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Akses GPS")
                .setContentText("Membutuhkan Akses GPS / Lokasi")
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        // Saldo receives the same agenid and nama, so that agent context survives
                        // finishing the scanner.
                        final Intent i = new Intent(qrcodeTukarTunai.activity, Saldo.class);
                        i.putExtra("agenid", qrcodeTukarTunai.getIntent().getStringExtra("agenid"));
                        i.putExtra("nama", qrcodeTukarTunai.getIntent().getStringExtra("nama"));
                        qrcodeTukarTunai.startActivity(i);
                        qrcodeTukarTunai.finish();
                    }
                });
        pDialog.show();
    }
    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Continues the request with no explanation step shown first.
        token.continuePermissionRequest();
    }
}

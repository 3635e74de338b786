/*
 * Reacts to the outcome of a Dexter single-permission request made for TukarTunai. A denial shows
 * a warning that asks for GPS access. Its OK button opens Saldo with agenid and nama copied from
 * TukarTunai's intent, then finishes TukarTunai. A grant does nothing here, and a rationale
 * request lets the request go on.
 */
package app.powerline.activity;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public final class LocationPermissionListener implements PermissionListener {
    /**
     * Screen whose context, intent and lifecycle the denial handler uses.
     */
    public final TukarTunai tukarTunai;

    public LocationPermissionListener(TukarTunai tukarTunai) {
        this.tukarTunai = tukarTunai;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        new SweetAlertDialog(tukarTunai.context, SweetAlertDialog.WARNING_TYPE).setTitleText("Akses GPS").setContentText("Membutuhkan Akses GPS / Lokasi")
                .setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog d) {
                d.dismiss();
                Intent intent = new Intent(tukarTunai.context, Saldo.class);
                intent.putExtra("agenid", tukarTunai.getIntent().getStringExtra("agenid"));
                intent.putExtra("nama", tukarTunai.getIntent().getStringExtra("nama"));
                tukarTunai.startActivity(intent);
                tukarTunai.finish();
            }
        }).show();
    }

    /**
     * A grant needs no action here; the screen stays open as it is.
     */
    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {}

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        // continuePermissionRequest lets the request go on without showing a rationale first.
        token.continuePermissionRequest();
    }
}

/*
 * Binds the five views of the transfer layout to Transfer's fields and clears them on unbind,
 * throwing if unbind runs a second time.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Transfer_ViewBinding implements Unbinder {
    public Transfer target;

    public Transfer_ViewBinding(Transfer target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws here, during ButterKnife.bind in onCreate.
        target.EtAgenid = Utils.findRequiredViewAsType(source, R.id.etAgenid, "field 'EtAgenid'", EditText.class);
        target.EtNama = Utils.findRequiredViewAsType(source, R.id.etNama, "field 'EtNama'", EditText.class);
        target.EtJumlah = Utils.findRequiredViewAsType(source, R.id.etJumlah, "field 'EtJumlah'", EditText.class);
        target.EtPesan = Utils.findRequiredViewAsType(source, R.id.etPesan, "field 'EtPesan'", EditText.class);
        target.btnKirim = Utils.findRequiredViewAsType(source, R.id.btnKirim, "field 'btnKirim'", Button.class);
    }

    @Override
    public final void unbind() {
        Transfer target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.EtAgenid = null;
        target.EtNama = null;
        target.EtJumlah = null;
        target.EtPesan = null;
        target.btnKirim = null;
    }
}

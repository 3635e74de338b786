/*
 * Connects TokenTrx's annotated view fields to the inflated layout and disconnects them again,
 * following the ButterKnife Unbinder contract. The constructor looks up every id in source and
 * writes the typed view straight into the target's public fields, and unbind clears those same
 * fields. ButterKnife.bind(this) in TokenTrx.onCreate creates this binder, so it has to run after
 * setContentView, when the views exist.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TokenTrx_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats a null here as proof it has already
     * run.
     */
    public TokenTrx target;

    public TokenTrx_ViewBinding(TokenTrx target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and the quoted field text goes into that error message.
        target.TvKode = Utils.findRequiredViewAsType(source, R.id.tvKode, "field 'TvKode'", TextView.class);
        target.TvNominal = Utils.findRequiredViewAsType(source, R.id.tvNominal, "field 'TvNominal'", TextView.class);
        target.TvNama = Utils.findRequiredViewAsType(source, R.id.tvNama, "field 'TvNama'", TextView.class);
        target.TvNomor = Utils.findRequiredViewAsType(source, R.id.tvNomor, "field 'TvNomor'", TextView.class);
        target.TvMsisdn = Utils.findRequiredViewAsType(source, R.id.tvMsisdn, "field 'TvMsisdn'", TextView.class);
        target.TvHarga = Utils.findRequiredViewAsType(source, R.id.tvHarga, "field 'TvHarga'", TextView.class);
        target.TvOpr = Utils.findRequiredViewAsType(source, R.id.tvOpr, "field 'TvOpr'", TextView.class);
        target.TvNamaPel = Utils.findRequiredViewAsType(source, R.id.tvNmPel, "field 'TvNamaPel'", TextView.class);
        target.TvDaya = Utils.findRequiredViewAsType(source, R.id.tvDaya, "field 'TvDaya'", TextView.class);
        target.LLNmPel = Utils.findRequiredViewAsType(source, R.id.LLNmPel, "field 'LLNmPel'", LinearLayout.class);
        target.LLDaya = Utils.findRequiredViewAsType(source, R.id.LLDaya, "field 'LLDaya'", LinearLayout.class);
        target.TvRespon = Utils.findRequiredViewAsType(source, R.id.tvRespon, "field 'TvRespon'", TextView.class);
        target.EtHargaJual = Utils.findRequiredViewAsType(source, R.id.etHargaJual, "field 'EtHargaJual'", EditText.class);
        target.BtnBeli = Utils.findRequiredViewAsType(source, R.id.btnBeli, "field 'BtnBeli'", Button.class);
        target.BtnYa = Utils.findRequiredViewAsType(source, R.id.btnYa, "field 'BtnYa'", Button.class);
        target.BtnTidak = Utils.findRequiredViewAsType(source, R.id.btnTidak, "field 'BtnTidak'", Button.class);
        target.LLRespon = Utils.findRequiredViewAsType(source, R.id.respon, "field 'LLRespon'", LinearLayout.class);
        target.LLCallback = Utils.findRequiredViewAsType(source, R.id.LLCallBack, "field 'LLCallback'", LinearLayout.class);
        target.BtnPrint = Utils.findRequiredViewAsType(source, R.id.btnPrint, "field 'BtnPrint'", Button.class);
        target.lblUbahHarga = Utils.findRequiredViewAsType(source, R.id.lblUbahHarga, "field 'lblUbahHarga'", TextView.class);
        target.BtnKomplin = Utils.findRequiredViewAsType(source, R.id.btnKomplin, "field 'BtnKomplin'", Button.class);
    }

    @Override
    public final void unbind() {
        // Copied to a local and the field cleared first, so a second unbind fails with
        // IllegalStateException instead of clearing twice.
        TokenTrx target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field stops the activity from holding views after unbind; this list
        // has to match the fields set in the constructor.
        target.TvKode = null;
        target.TvNominal = null;
        target.TvNama = null;
        target.TvNomor = null;
        target.TvMsisdn = null;
        target.TvHarga = null;
        target.TvOpr = null;
        target.TvNamaPel = null;
        target.TvDaya = null;
        target.LLNmPel = null;
        target.LLDaya = null;
        target.TvRespon = null;
        target.EtHargaJual = null;
        target.BtnBeli = null;
        target.BtnYa = null;
        target.BtnTidak = null;
        target.LLRespon = null;
        target.LLCallback = null;
        target.BtnPrint = null;
        target.lblUbahHarga = null;
        target.BtnKomplin = null;
    }
}

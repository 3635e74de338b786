/*
 * Connects a GameBuy screen to the views of its inflated layout. The constructor looks up each
 * view by resource id inside the given source view, checks its class and stores it in the matching
 * public field of the target. unbind later sets those same fields back to null. The only state the
 * two methods share is the target reference, which is set on construction and cleared by the first
 * unbind. The layout with all these ids must already be in source when the constructor runs.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Implements Unbinder, so whoever holds this object can release the views through that interface
 * without knowing the screen's type.
 */
public class GameBuy_ViewBinding implements Unbinder {
    /**
     * The screen whose fields are filled. It is non-null from construction until unbind and null
     * afterwards, and that null is how a repeated unbind is detected.
     */
    public GameBuy target;

    /**
     * Every lookup is required. If an id is absent from source, or the view found is not of the
     * given class, Utils.findRequiredViewAsType throws and the later fields stay unset, so the
     * layout and this list must change together.
     */
    public GameBuy_ViewBinding(GameBuy target, View source) {
        this.target = target;

        // Field names need not match resource ids: here the toolbar_imgBack view lands in imgBack.
        // The quoted text names the field, so a lookup failure message points at it.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.toolbar_txtName, "field 'txtName'", TextView.class);
        target.imgGame = Utils.findRequiredViewAsType(source, R.id.imgGame, "field 'imgGame'", ImageView.class);
        target.txtGameName = Utils.findRequiredViewAsType(source, R.id.txtGameName, "field 'txtGameName'", TextView.class);
        target.txtGameCode = Utils.findRequiredViewAsType(source, R.id.txtGameCode, "field 'txtGameCode'", TextView.class);
        // From here the fields are typed as LinearLayout, so the views with these ids must be
        // LinearLayout or a subclass, not just any ViewGroup.
        target.llGame = Utils.findRequiredViewAsType(source, R.id.llGame, "field 'llGame'", LinearLayout.class);
        target.llKet = Utils.findRequiredViewAsType(source, R.id.llKet, "field 'llKet'", LinearLayout.class);
        target.llDenom = Utils.findRequiredViewAsType(source, R.id.llDenom, "field 'llDenom'", LinearLayout.class);
        target.llVoucher = Utils.findRequiredViewAsType(source, R.id.llVoucher, "field 'llVoucher'", LinearLayout.class);
        target.llParam1 = Utils.findRequiredViewAsType(source, R.id.llParam1, "field 'llParam1'", LinearLayout.class);
        target.llParam2 = Utils.findRequiredViewAsType(source, R.id.llParam2, "field 'llParam2'", LinearLayout.class);
        target.llParam3 = Utils.findRequiredViewAsType(source, R.id.llParam3, "field 'llParam3'", LinearLayout.class);
        target.llParam4 = Utils.findRequiredViewAsType(source, R.id.llParam4, "field 'llParam4'", LinearLayout.class);
        target.llKeterangan = Utils.findRequiredViewAsType(source, R.id.llKeterangan, "field 'llKeterangan'", LinearLayout.class);
        target.llPeringatan = Utils.findRequiredViewAsType(source, R.id.llPeringatan, "field 'llPeringatan'", LinearLayout.class);
        target.txtNomor = Utils.findRequiredViewAsType(source, R.id.txtNomor, "field 'txtNomor'", TextView.class);
        // Key and value TextViews come in numbered pairs, keyParamN with valueParamN for N from 1
        // to 4, plus the Ket and Denom pairs. Each pair is bound separately from its llParamN
        // container above.
        target.keyParam1 = Utils.findRequiredViewAsType(source, R.id.keyParam1, "field 'keyParam1'", TextView.class);
        target.keyParam2 = Utils.findRequiredViewAsType(source, R.id.keyParam2, "field 'keyParam2'", TextView.class);
        target.keyParam3 = Utils.findRequiredViewAsType(source, R.id.keyParam3, "field 'keyParam3'", TextView.class);
        target.keyParam4 = Utils.findRequiredViewAsType(source, R.id.keyParam4, "field 'keyParam4'", TextView.class);
        target.valueParam1 = Utils.findRequiredViewAsType(source, R.id.valueParam1, "field 'valueParam1'", TextView.class);
        target.valueParam2 = Utils.findRequiredViewAsType(source, R.id.valueParam2, "field 'valueParam2'", TextView.class);
        target.valueParam3 = Utils.findRequiredViewAsType(source, R.id.valueParam3, "field 'valueParam3'", TextView.class);
        target.valueParam4 = Utils.findRequiredViewAsType(source, R.id.valueParam4, "field 'valueParam4'", TextView.class);
        target.keyParamKet = Utils.findRequiredViewAsType(source, R.id.keyParamKet, "field 'keyParamKet'", TextView.class);
        target.valueParamKet = Utils.findRequiredViewAsType(source, R.id.valueParamKet, "field 'valueParamKet'", TextView.class);
        target.keyParamDenom = Utils.findRequiredViewAsType(source, R.id.keyParamDenom, "field 'keyParamDenom'", TextView.class);
        target.valueParamDenom = Utils.findRequiredViewAsType(source, R.id.valueParamDenom, "field 'valueParamDenom'", TextView.class);
        target.txtHarga = Utils.findRequiredViewAsType(source, R.id.txtHarga, "field 'txtHarga'", TextView.class);
        target.lblUbahHarga = Utils.findRequiredViewAsType(source, R.id.lblUbahHarga, "field 'lblUbahHarga'", TextView.class);
        target.txtHargaJual = Utils.findRequiredViewAsType(source, R.id.txtHargaJual, "field 'txtHargaJual'", TextView.class);
        target.txtMargin = Utils.findRequiredViewAsType(source, R.id.txtMargin, "field 'txtMargin'", TextView.class);
        target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
        target.keyKeterangan = Utils.findRequiredViewAsType(source, R.id.keyKeterangan, "field 'keyKeterangan'", TextView.class);
        target.valueKeterangan = Utils.findRequiredViewAsType(source, R.id.valueKeterangan, "field 'valueKeterangan'", TextView.class);
        target.txtPeringatan = Utils.findRequiredViewAsType(source, R.id.txtPeringatan, "field 'txtPeringatan'", TextView.class);
        // btnBayar must be a Button or a subclass in the layout; a plain TextView with this id
        // would fail the class check.
        target.btnBayar = Utils.findRequiredViewAsType(source, R.id.btnBayar, "field 'btnBayar'", Button.class);
    }

    /**
     * Undoes the constructor field for field. A field added there must also be nulled here, or the
     * screen keeps holding that view after unbinding.
     */
    @Override
    public final void unbind() {
        GameBuy target = this.target;
        // A second call finds target already null and throws, so each binding object can be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.txtName = null;
        target.imgGame = null;
        target.txtGameName = null;
        target.txtGameCode = null;
        target.llGame = null;
        target.llKet = null;
        target.llDenom = null;
        target.llVoucher = null;
        target.llParam1 = null;
        target.llParam2 = null;
        target.llParam3 = null;
        target.llParam4 = null;
        target.llKeterangan = null;
        target.llPeringatan = null;
        target.txtNomor = null;
        target.keyParam1 = null;
        target.keyParam2 = null;
        target.keyParam3 = null;
        target.keyParam4 = null;
        target.valueParam1 = null;
        target.valueParam2 = null;
        target.valueParam3 = null;
        target.valueParam4 = null;
        target.keyParamKet = null;
        target.valueParamKet = null;
        target.keyParamDenom = null;
        target.valueParamDenom = null;
        target.txtHarga = null;
        target.lblUbahHarga = null;
        target.txtHargaJual = null;
        target.txtMargin = null;
        target.txtTotal = null;
        target.keyKeterangan = null;
        target.valueKeterangan = null;
        target.txtPeringatan = null;
        target.btnBayar = null;
    }
}

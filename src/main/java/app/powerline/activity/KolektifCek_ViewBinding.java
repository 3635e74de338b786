/*
 * Binds and releases the seven views that KolektifCek declares with @BindView.
 * ButterKnife.bind(this) locates this class by the activity's class name. The constructor looks
 * each view up in the given root and stores it in the matching activity field, and unbind sets
 * every field back to null and clears target.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class KolektifCek_ViewBinding implements Unbinder {
    public KolektifCek target;

    /**
     * Lookups run in this order; the first id that is missing from the layout, or that belongs to
     * a view of another type, throws with the quoted field name in its message, and later fields
     * stay unset.
     */
    public KolektifCek_ViewBinding(KolektifCek target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_txtName, "field 'txtTitle'", TextView.class);
        target.spProduk = Utils.findRequiredViewAsType(source, R.id.spProduk, "field 'spProduk'", Spinner.class);
        target.chkAll = Utils.findRequiredViewAsType(source, R.id.chkAll, "field 'chkAll'", CheckBox.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
        target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
        target.btnBayar = Utils.findRequiredViewAsType(source, R.id.btnBayar, "field 'btnBayar'", Button.class);
    }

    @Override
    public final void unbind() {
        KolektifCek target = this.target;
        // A second unbind throws IllegalStateException, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.txtTitle = null;
        target.spProduk = null;
        target.chkAll = null;
        target.rvData = null;
        target.txtTotal = null;
        target.btnBayar = null;
    }
}

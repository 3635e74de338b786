/*
 * Binds the nine view fields of a KolektifFragment to views in its inflated layout and clears them
 * again on unbind. The constructor needs the root view that holds every listed id, and unbind may
 * run only once per binding, since a second call throws.
 */
package app.powerline.fragment;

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

public class KolektifFragment_ViewBinding implements Unbinder {
    public KolektifFragment target;

    public KolektifFragment_ViewBinding(KolektifFragment kolektifFragment, View view) {
        this.target = kolektifFragment;
        // findRequiredViewAsType throws when the id is absent or the view has another class; the
        // quoted text names the field in that error.
        kolektifFragment.txtTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_txtName, "field 'txtTitle'", TextView.class);
        kolektifFragment.txtTambah = Utils.findRequiredViewAsType(view, R.id.toolbar_txtTambah, "field 'txtTambah'", TextView.class);
        kolektifFragment.imgTambah = Utils.findRequiredViewAsType(view, R.id.toolbar_imgTambah, "field 'imgTambah'", ImageView.class);
        kolektifFragment.spProduk = Utils.findRequiredViewAsType(view, R.id.spProduk, "field 'spProduk'", Spinner.class);
        kolektifFragment.chkAll = Utils.findRequiredViewAsType(view, R.id.chkAll, "field 'chkAll'", CheckBox.class);
        kolektifFragment.rvData = Utils.findRequiredViewAsType(view, R.id.rvData, "field 'rvData'", RecyclerView.class);
        kolektifFragment.btnCek = Utils.findRequiredViewAsType(view, R.id.btnCek, "field 'btnCek'", Button.class);
        kolektifFragment.btnView = Utils.findRequiredViewAsType(view, R.id.btnView, "field 'btnView'", TextView.class);
        kolektifFragment.btnViewPay = Utils.findRequiredViewAsType(view, R.id.btnViewPay, "field 'btnViewPay'", TextView.class);
    }

    @Override
    public final void unbind() {
        // target doubles as the bound flag: it is nulled before the fields, so a later unbind
        // finds null and reaches the IllegalStateException below instead of clearing again.
        KolektifFragment kolektifFragment = this.target;
        if (kolektifFragment != null) {
            this.target = null;
            kolektifFragment.txtTitle = null;
            kolektifFragment.txtTambah = null;
            kolektifFragment.imgTambah = null;
            kolektifFragment.spProduk = null;
            kolektifFragment.chkAll = null;
            kolektifFragment.rvData = null;
            kolektifFragment.btnCek = null;
            kolektifFragment.btnView = null;
            kolektifFragment.btnViewPay = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

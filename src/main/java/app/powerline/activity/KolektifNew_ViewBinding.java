/*
 * ButterKnife binding for KolektifNew: the constructor looks up ten views under the given root
 * view and writes them into the activity's fields, and unbind clears them again.
 * ButterKnife.bind(this) in KolektifNew's onCreate finds this class by its name and constructs it.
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

public class KolektifNew_ViewBinding implements Unbinder {
  public KolektifNew target;

  /**
   * Each lookup is required: a missing view, or one of another type, makes findRequiredViewAsType
   * throw with the field named in its message, so the layout must contain all ten ids.
   */
  public KolektifNew_ViewBinding(KolektifNew target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_txtName, "field 'txtTitle'", TextView.class);
    target.txtTambah = Utils.findRequiredViewAsType(source, R.id.toolbar_txtTambah, "field 'txtTambah'", TextView.class);
    target.imgTambah = Utils.findRequiredViewAsType(source, R.id.toolbar_imgTambah, "field 'imgTambah'", ImageView.class);
    target.spProduk = Utils.findRequiredViewAsType(source, R.id.spProduk, "field 'spProduk'", Spinner.class);
    target.chkAll = Utils.findRequiredViewAsType(source, R.id.chkAll, "field 'chkAll'", CheckBox.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.btnView = Utils.findRequiredViewAsType(source, R.id.btnView, "field 'btnView'", Button.class);
    target.btnCek = Utils.findRequiredViewAsType(source, R.id.btnCek, "field 'btnCek'", Button.class);
    target.btnViewPay = Utils.findRequiredViewAsType(source, R.id.btnViewPay, "field 'btnViewPay'", Button.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a second unbind throws instead of running again.
    // After unbind, the activity's view fields are null.
    KolektifNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.txtTambah = null;
    target.imgTambah = null;
    target.spProduk = null;
    target.chkAll = null;
    target.rvData = null;
    target.btnView = null;
    target.btnCek = null;
    target.btnViewPay = null;
  }
}

/*
 * Binds VoucherLain's five views for ButterKnife: the constructor finds each required view by id
 * in source, casts it and assigns it to the target's field, and unbind clears those fields.
 * Setting target to null on the first unbind makes a second call throw IllegalStateException.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VoucherLain_ViewBinding implements Unbinder {
  public VoucherLain target;

  @UiThread
  public VoucherLain_ViewBinding(VoucherLain target, View source) {
    this.target = target;

    target.etNomor = Utils.findRequiredViewAsType(source, R.id.etNomor, "field 'etNomor'", EditText.class);
    target.imgBarcode = Utils.findRequiredViewAsType(source, R.id.imgBarcode, "field 'imgBarcode'", ImageView.class);
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'imgPhone'", ImageView.class);
    // The layout id is recycler while the field is recyclerView; the quoted text names the field
    // in any lookup failure.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.SpVoucher = Utils.findRequiredViewAsType(source, R.id.spVoucher, "field 'SpVoucher'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherLain target = this.target;
    // Detects a repeated unbind through the cleared target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNomor = null;
    target.imgBarcode = null;
    target.imgPhone = null;
    target.recyclerView = null;
    target.SpVoucher = null;
  }
}

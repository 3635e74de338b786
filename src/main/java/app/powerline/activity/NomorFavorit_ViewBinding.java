/*
 * Looks up seventeen views of the NomorFavorit screen by id and stores them in its fields, and
 * sets the same fields back to null on unbind. The views include the toolbar back icon and title,
 * EditTexts for nomor, nama and nopol with their clear, mic, phone and barcode icons, a
 * RecyclerView, and three RelativeLayout rows. Binding must finish before the activity touches any
 * of these fields, and after unbind every one of them is null.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NomorFavorit_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which also marks the binding as
   * spent.
   */
  public NomorFavorit target;

  public NomorFavorit_ViewBinding(NomorFavorit target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, so the screen's layout
    // must hold every id here, including the toolbar_imgBack id that MenuUtama also binds.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.toolbar_txtName, "field 'txtName'", TextView.class);
    target.etNomor = Utils.findRequiredViewAsType(source, R.id.etNomor, "field 'etNomor'", EditText.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.imgClear, "field 'imgClear'", ImageView.class);
    target.imgMic = Utils.findRequiredViewAsType(source, R.id.imgMic, "field 'imgMic'", ImageView.class);
    target.imgBarcode = Utils.findRequiredViewAsType(source, R.id.imgBarcode, "field 'imgBarcode'", ImageView.class);
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'imgPhone'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.etNama = Utils.findRequiredViewAsType(source, R.id.etNama, "field 'etNama'", EditText.class);
    target.imgClear2 = Utils.findRequiredViewAsType(source, R.id.imgClear2, "field 'imgClear2'", ImageView.class);
    // These three are checked as RelativeLayout; changing their element type in the layout fails
    // the type check when binding.
    target.llNopol = Utils.findRequiredViewAsType(source, R.id.llNopol, "field 'llNopol'", RelativeLayout.class);
    target.llNomor = Utils.findRequiredViewAsType(source, R.id.llNomor, "field 'llNomor'", RelativeLayout.class);
    target.llNama = Utils.findRequiredViewAsType(source, R.id.llNama, "field 'llNama'", RelativeLayout.class);
    target.etNopol = Utils.findRequiredViewAsType(source, R.id.etNopol, "field 'etNopol'", EditText.class);
    target.imgClearNopol = Utils.findRequiredViewAsType(source, R.id.imgClearNopol, "field 'imgClearNopol'", ImageView.class);
    target.imgMicNopol = Utils.findRequiredViewAsType(source, R.id.imgMicNopol, "field 'imgMicNopol'", ImageView.class);
    target.imgPhoneNopol = Utils.findRequiredViewAsType(source, R.id.imgPhoneNopol, "field 'imgPhoneNopol'", ImageView.class);
  }

  @Override
  public void unbind() {
    NomorFavorit target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every bound view reference; any code in NomorFavorit that uses these fields after
    // unbind sees null.
    target.imgBack = null;
    target.txtName = null;
    target.etNomor = null;
    target.imgClear = null;
    target.imgMic = null;
    target.imgBarcode = null;
    target.imgPhone = null;
    target.recyclerView = null;
    target.etNama = null;
    target.imgClear2 = null;
    target.llNopol = null;
    target.llNomor = null;
    target.llNama = null;
    target.etNopol = null;
    target.imgClearNopol = null;
    target.imgMicNopol = null;
    target.imgPhoneNopol = null;
  }
}

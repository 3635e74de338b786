/*
 * Wires the six views of BuktiESMJT from a source view hierarchy by id, each cast to its field's
 * type, and clears them again on unbind.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BuktiESMJT_ViewBinding implements Unbinder {
  public BuktiESMJT target;

  public BuktiESMJT_ViewBinding(BuktiESMJT target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or of the wrong type, naming the quoted
    // field in the error.
    target.ImgBukti = Utils.findRequiredViewAsType(source, R.id.imgBukti, "field 'ImgBukti'", ImageView.class);
    target.BtnPrint = Utils.findRequiredViewAsType(source, R.id.fabPrint, "field 'BtnPrint'", FloatingActionButton.class);
    target.BtnShare = Utils.findRequiredViewAsType(source, R.id.fabShare, "field 'BtnShare'", FloatingActionButton.class);
    target.BtnDownload = Utils.findRequiredViewAsType(source, R.id.fabDownload, "field 'BtnDownload'", FloatingActionButton.class);
    target.BtnRefresh = Utils.findRequiredViewAsType(source, R.id.fabRefresh, "field 'BtnRefresh'", FloatingActionButton.class);
    target.TxtBukti = Utils.findRequiredViewAsType(source, R.id.txtBukti, "field 'TxtBukti'", TextView.class);
  }

  @Override
  public void unbind() {
    BuktiESMJT target = this.target;
    // The target is cleared before the views, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ImgBukti = null;
    target.BtnPrint = null;
    target.BtnShare = null;
    target.BtnDownload = null;
    target.BtnRefresh = null;
    target.TxtBukti = null;
  }
}

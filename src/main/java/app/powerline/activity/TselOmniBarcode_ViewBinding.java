/*
 * Binds the view fields of TselOmniBarcode to views in a layout and clears them again. The
 * constructor looks up each id under the source view with Utils.findRequiredViewAsType, which
 * fails and names the quoted field if the view is missing or has another type. It stores each
 * result in the matching public field of the activity. unbind nulls its own target reference
 * before clearing the fields, so a second call throws IllegalStateException instead of touching
 * the activity again.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TselOmniBarcode_ViewBinding implements Unbinder {
  public TselOmniBarcode target;

  public TselOmniBarcode_ViewBinding(TselOmniBarcode target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_txtTitle, "field 'txtTitle'", TextView.class);
    target.imgQRCode = Utils.findRequiredViewAsType(source, R.id.imgQrcode, "field 'imgQRCode'", ImageView.class);
    target.txtUrl = Utils.findRequiredViewAsType(source, R.id.txtUrl, "field 'txtUrl'", TextView.class);
    target.lyCopy = Utils.findRequiredViewAsType(source, R.id.ly_copy, "field 'lyCopy'", LinearLayout.class);
    target.imgCopy = Utils.findRequiredViewAsType(source, R.id.img_copy, "field 'imgCopy'", ImageView.class);
    target.txtCopy = Utils.findRequiredViewAsType(source, R.id.txt_copy, "field 'txtCopy'", TextView.class);
  }

  @Override
  public final void unbind() {
    TselOmniBarcode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.imgQRCode = null;
    target.txtUrl = null;
    target.lyCopy = null;
    target.imgCopy = null;
    target.txtCopy = null;
  }
}

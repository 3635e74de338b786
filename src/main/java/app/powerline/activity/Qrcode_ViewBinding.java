/*
 * Binds Qrcode's image view: the constructor finds imgQrcode in the source view as an ImageView
 * and stores it in the activity's field. unbind clears the field and throws if called a second
 * time.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.ImageView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Qrcode_ViewBinding implements Unbinder {
  public Qrcode target;

  public Qrcode_ViewBinding(Qrcode target, View source) {
    this.target = target;

    target.imgQRCode = Utils.findRequiredViewAsType(source, R.id.imgQrcode, "field 'imgQRCode'", ImageView.class);
  }

  @Override
  public final void unbind() {
    Qrcode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgQRCode = null;
  }
}

/*
 * Finds tvPesan in the given view tree and assigns it to the Notifikasi target; the lookup fails
 * if the view is missing or is not a TextView. unbind clears that field, and it can succeed only
 * once.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Notifikasi_ViewBinding implements Unbinder {
  public Notifikasi target;

  public Notifikasi_ViewBinding(Notifikasi target, View source) {
    this.target = target;

    target.tvPesan = Utils.findRequiredViewAsType(source, R.id.tvPesan, "field 'tvPesan'", TextView.class);
  }

  @Override
  public final void unbind() {
    Notifikasi target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPesan = null;
  }
}

/*
 * Binds the toolbar back image, the title and the rvData RecyclerView of TselOmni, each through
 * Utils.findRequiredViewAsType, which fails and names the field if the id is missing or the type
 * differs. unbind nulls its target before the three fields, so a repeat call throws
 * IllegalStateException.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TselOmni_ViewBinding implements Unbinder {
  public TselOmni target;

  public TselOmni_ViewBinding(TselOmni target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_txtTitle, "field 'txtTitle'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    TselOmni target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.rvData = null;
  }
}

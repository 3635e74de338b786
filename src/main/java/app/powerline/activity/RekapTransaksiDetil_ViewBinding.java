/*
 * Assigns RekapTransaksiDetil's toolbar, provider header and list views from the given source
 * view, and unbind later sets those fields back to null. Each lookup is required, so a missing id
 * or a wrong widget type fails at construction. unbind may run only once, because target is nulled
 * and a second call throws.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RekapTransaksiDetil_ViewBinding implements Unbinder {
  public RekapTransaksiDetil target;

  public RekapTransaksiDetil_ViewBinding(RekapTransaksiDetil target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.toolbar_txtName, "field 'txtName'", TextView.class);
    target.imgProvider = Utils.findRequiredViewAsType(source, R.id.imgProvider, "field 'imgProvider'", ImageView.class);
    target.txtProvider = Utils.findRequiredViewAsType(source, R.id.txtProvider, "field 'txtProvider'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    RekapTransaksiDetil target = this.target;
    // A repeated unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtName = null;
    target.imgProvider = null;
    target.txtProvider = null;
    target.recyclerView = null;
  }
}

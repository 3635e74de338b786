/*
 * Binds and releases the three Petugas view fields. The constructor looks up each id in the given
 * root view, and each view must exist with the expected type. unbind sets the fields back to null.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Petugas_ViewBinding implements Unbinder {
  public Petugas target;

  public Petugas_ViewBinding(Petugas target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.toolbar_txtName, "field 'txtName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Petugas target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtName = null;
    target.recyclerView = null;
  }
}

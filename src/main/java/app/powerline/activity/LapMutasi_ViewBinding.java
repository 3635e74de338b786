/*
 * Fills LapMutasi's four view fields from a root view and clears them again on unbind. The
 * constructor looks up each id as a required view of the expected type. unbind nulls the fields
 * and drops the target, so a second call finds target null and throws.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LapMutasi_ViewBinding implements Unbinder {
  public LapMutasi target;

  public LapMutasi_ViewBinding(LapMutasi target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_txtName, "field 'txtTitle'", TextView.class);
  }

  @Override
  public final void unbind() {
    LapMutasi target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefresh = null;
    target.imgBack = null;
    target.txtTitle = null;
  }
}

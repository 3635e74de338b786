/*
 * Binds the four views of the PpobList screen (search field, search icon, back icon and list) and
 * clears them on unbind.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PpobList_ViewBinding implements Unbinder {
  public PpobList target;

  /**
   * A missing id or a mismatched view type makes the lookup throw, so the layout must define all
   * four.
   */
  public PpobList_ViewBinding(PpobList target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.imgCari = Utils.findRequiredViewAsType(source, R.id.toolbar_imgsearch, "field 'imgCari'", ImageView.class);
    target.txtCari = Utils.findRequiredViewAsType(source, R.id.toolbar_txtsearch, "field 'txtCari'", EditText.class);
    target.rvGame = Utils.findRequiredViewAsType(source, R.id.rvGame, "field 'rvGame'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    // A second unbind finds target already null and throws.
    PpobList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same four fields the constructor set.
    target.imgBack = null;
    target.imgCari = null;
    target.txtCari = null;
    target.rvGame = null;
  }
}

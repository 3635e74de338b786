/*
 * Looks up MenuUtama's four toolbar and grid views by id when ButterKnife.bind runs, and sets
 * those fields back to null in unbind.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MenuUtama_ViewBinding implements Unbinder {
  public MenuUtama target;

  public MenuUtama_ViewBinding(MenuUtama target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must keep these ids and classes.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.imgCari = Utils.findRequiredViewAsType(source, R.id.toolbar_imgsearch, "field 'imgCari'", ImageView.class);
    target.txtCari = Utils.findRequiredViewAsType(source, R.id.toolbar_txtsearch, "field 'txtCari'", EditText.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rvMenu, "field 'rvMenu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MenuUtama target = this.target;
    // Clearing target first makes unbind single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgCari = null;
    target.txtCari = null;
    target.rvMenu = null;
  }
}

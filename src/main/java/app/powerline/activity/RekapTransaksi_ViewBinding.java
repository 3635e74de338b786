/*
 * Assigns RekapTransaksi's toolbar views, date field, date icon and list from the given source
 * view. Each view is looked up as a required view of the stated type, so a missing or mismatched
 * id fails immediately. unbind nulls the same five fields and clears target, so it can run only
 * once.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RekapTransaksi_ViewBinding implements Unbinder {
  public RekapTransaksi target;

  public RekapTransaksi_ViewBinding(RekapTransaksi target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.toolbar_txtName, "field 'txtName'", TextView.class);
    // txtTanggal is bound as an EditText, the field whose text changes drive the recap reloads.
    target.txtTanggal = Utils.findRequiredViewAsType(source, R.id.txtTanggal, "field 'txtTanggal'", EditText.class);
    target.imgTanggal = Utils.findRequiredViewAsType(source, R.id.imgTanggal, "field 'imgTanggal'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    RekapTransaksi target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtName = null;
    target.txtTanggal = null;
    target.imgTanggal = null;
    target.recyclerView = null;
  }
}

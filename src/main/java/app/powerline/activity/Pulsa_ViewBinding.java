/*
 * Connects the Pulsa activity's number field, images, list and radio groups to their views, and
 * nulls them again on a single unbind.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Pulsa_ViewBinding implements Unbinder {
  public Pulsa target;

  public Pulsa_ViewBinding(Pulsa target, View source) {
    this.target = target;

    target.etNomor = Utils.findRequiredViewAsType(source, R.id.etNomor, "field 'etNomor'", EditText.class);
    target.imgOperator = Utils.findRequiredViewAsType(source, R.id.imgOperator, "field 'imgOperator'", ImageView.class);
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'imgPhone'", ImageView.class);
    // The field recyclerView is bound to the id recycler.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.rgPulsa = Utils.findRequiredViewAsType(source, R.id.rgPulsa, "field 'rgPulsa'", RadioGroup.class);
    target.rgData = Utils.findRequiredViewAsType(source, R.id.rgData, "field 'rgData'", RadioGroup.class);
  }

  @Override
  public final void unbind() {
    Pulsa target = this.target;
    // A repeated unbind throws, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNomor = null;
    target.imgOperator = null;
    target.imgPhone = null;
    target.recyclerView = null;
    target.rgPulsa = null;
    target.rgData = null;
  }
}

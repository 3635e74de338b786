/*
 * Copies six views of the Saldo screen into its public fields and clears them again on unbind.
 * ButterKnife.bind finds this class by the _ViewBinding suffix and calls the constructor with the
 * activity's window view. Utils.findRequiredViewAsType throws when an id is missing from the
 * layout or its view has another type, so the layout must hold all six ids.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Saldo_ViewBinding implements Unbinder {
  public Saldo target;

  public Saldo_ViewBinding(Saldo target, View source) {
    this.target = target;

    target.LLTerima = Utils.findRequiredViewAsType(source, R.id.LLTerima, "field 'LLTerima'", LinearLayout.class);
    target.LLTransfer = Utils.findRequiredViewAsType(source, R.id.LLTransfer, "field 'LLTransfer'", LinearLayout.class);
    target.LLTukar = Utils.findRequiredViewAsType(source, R.id.LLTukar, "field 'LLTukar'", LinearLayout.class);
    target.tvTerima = Utils.findRequiredViewAsType(source, R.id.tvTerima, "field 'tvTerima'", TextView.class);
    target.tvTransfer = Utils.findRequiredViewAsType(source, R.id.tvTransfer, "field 'tvTransfer'", TextView.class);
    target.tvTukar = Utils.findRequiredViewAsType(source, R.id.tvTukar, "field 'tvTukar'", TextView.class);
  }

  @Override
  public final void unbind() {
    Saldo target = this.target;
    // Nulling target before the fields are cleared makes any second unbind throw instead of
    // running again on the same activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.LLTerima = null;
    target.LLTransfer = null;
    target.LLTukar = null;
    target.tvTerima = null;
    target.tvTransfer = null;
    target.tvTukar = null;
  }
}

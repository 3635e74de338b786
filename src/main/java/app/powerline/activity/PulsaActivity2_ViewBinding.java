/*
 * Injects the views of the PulsaActivity2 screen into its fields and clears them on unbind. Apart
 * from the toolbar, number field and list, the screen has two parallel sets of icons: a plain set
 * and a Token-suffixed set that goes with etIdPel inside llToken. The constructor sets each field
 * by id in one pass, and unbind undoes it once.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PulsaActivity2_ViewBinding implements Unbinder {
  public PulsaActivity2 target;

  /**
   * The toolbar views come from ids prefixed toolbar_, so the layout must include that toolbar.
   * Any missing id or mismatched class makes the lookup throw and name the field.
   */
  public PulsaActivity2_ViewBinding(PulsaActivity2 target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.toolbar_txtName, "field 'txtName'", TextView.class);
    target.etNomor = Utils.findRequiredViewAsType(source, R.id.etNomor, "field 'etNomor'", EditText.class);
    target.imgOperator = Utils.findRequiredViewAsType(source, R.id.imgOperator, "field 'imgOperator'", ImageView.class);
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'imgPhone'", ImageView.class);
    // The field recyclerView is bound from the id recycler, the same id Pulsa binds for its grid.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.llToken = Utils.findRequiredViewAsType(source, R.id.llToken, "field 'llToken'", LinearLayout.class);
    target.etIdPel = Utils.findRequiredViewAsType(source, R.id.etIdPel, "field 'etIdPel'", EditText.class);
    target.imgBarcode = Utils.findRequiredViewAsType(source, R.id.imgBarcode, "field 'imgBarcode'", ImageView.class);
    target.imgPhoneToken = Utils.findRequiredViewAsType(source, R.id.imgPhoneToken, "field 'imgPhoneToken'", ImageView.class);
    target.imgMic = Utils.findRequiredViewAsType(source, R.id.imgMic, "field 'imgMic'", ImageView.class);
    target.imgMicToken = Utils.findRequiredViewAsType(source, R.id.imgMicToken, "field 'imgMicToken'", ImageView.class);
    target.imgClear = Utils.findRequiredViewAsType(source, R.id.imgClear, "field 'imgClear'", ImageView.class);
    target.imgClearToken = Utils.findRequiredViewAsType(source, R.id.imgClearToken, "field 'imgClearToken'", ImageView.class);
  }

  @Override
  public final void unbind() {
    PulsaActivity2 target = this.target;
    // Throws on a second call, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all fourteen view fields, so the activity stops referencing this layout's views.
    target.imgBack = null;
    target.txtName = null;
    target.etNomor = null;
    target.imgOperator = null;
    target.imgPhone = null;
    target.recyclerView = null;
    target.llToken = null;
    target.etIdPel = null;
    target.imgBarcode = null;
    target.imgPhoneToken = null;
    target.imgMic = null;
    target.imgMicToken = null;
    target.imgClear = null;
    target.imgClearToken = null;
  }
}

/*
 * Binds TukarTunai's form views for ButterKnife: the constructor looks up each required view in
 * source by id, casts it to its widget type and stores it in the matching field of target. unbind
 * reverses this by clearing the nine view fields and the target reference. Because target is set
 * to null on the first call, a second unbind throws IllegalStateException.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TukarTunai_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a repeated call.
   */
  public TukarTunai target;

  @UiThread
  public TukarTunai_ViewBinding(TukarTunai target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has the wrong type, and the
    // quoted field text names the field in that failure.
    target.EtKode = Utils.findRequiredViewAsType(source, R.id.etKode, "field 'EtKode'", EditText.class);
    target.EtKolektorId = Utils.findRequiredViewAsType(source, R.id.etKolektorId, "field 'EtKolektorId'", EditText.class);
    target.EtKolektorNama = Utils.findRequiredViewAsType(source, R.id.etKolektorNama, "field 'EtKolektorNama'", EditText.class);
    target.EtTanggal = Utils.findRequiredViewAsType(source, R.id.etTanggal, "field 'EtTanggal'", EditText.class);
    target.EtJumlah = Utils.findRequiredViewAsType(source, R.id.etJumlah, "field 'EtJumlah'", EditText.class);
    target.EtAgenid = Utils.findRequiredViewAsType(source, R.id.etAgenid, "field 'EtAgenid'", EditText.class);
    target.EtNama = Utils.findRequiredViewAsType(source, R.id.etNama, "field 'EtNama'", EditText.class);
    target.EtPin = Utils.findRequiredViewAsType(source, R.id.etPin, "field 'EtPin'", EditText.class);
    target.btnKirim = Utils.findRequiredViewAsType(source, R.id.btnKirim, "field 'btnKirim'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TukarTunai target = this.target;
    // A second call finds target already null and throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the activity holds no views after
    // unbinding.
    target.EtKode = null;
    target.EtKolektorId = null;
    target.EtKolektorNama = null;
    target.EtTanggal = null;
    target.EtJumlah = null;
    target.EtAgenid = null;
    target.EtNama = null;
    target.EtPin = null;
    target.btnKirim = null;
  }
}

/*
 * Copies fifteen views of the SliderDetil screen into its public fields and clears them on unbind.
 * ButterKnife.bind(this) in SliderDetil.onCreate finds this class by its name and passes the
 * activity's window view as source. Each lookup uses findRequiredViewAsType, which throws when the
 * id is missing from the inflated layout or the view has another type. activity_slider_detil must
 * therefore hold all fifteen ids, including toolbar_txtTitle and the three contact image views
 * that SliderDetil never uses in onCreate.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SliderDetil_ViewBinding implements Unbinder {
  public SliderDetil target;

  public SliderDetil_ViewBinding(SliderDetil target, View source) {
    this.target = target;

    // The views are looked up in the order listed; the first missing or mistyped id throws, and
    // the fields assigned before it keep their views.
    target.toolbar_imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'toolbar_imgBack'", ImageView.class);
    target.toolbar_txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_txtTitle, "field 'toolbar_txtTitle'", TextView.class);
    target.imgSlider = Utils.findRequiredViewAsType(source, R.id.imgSlider, "field 'imgSlider'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtIsi = Utils.findRequiredViewAsType(source, R.id.txtIsi, "field 'txtIsi'", TextView.class);
    target.LLKontak = Utils.findRequiredViewAsType(source, R.id.LLKontak, "field 'LLKontak'", LinearLayout.class);
    target.LLWhatsapp = Utils.findRequiredViewAsType(source, R.id.LLWhatsapp, "field 'LLWhatsapp'", LinearLayout.class);
    target.LLTelp = Utils.findRequiredViewAsType(source, R.id.LLTelp, "field 'LLTelp'", LinearLayout.class);
    target.LLTelegram = Utils.findRequiredViewAsType(source, R.id.LLTelegram, "field 'LLTelegram'", LinearLayout.class);
    target.imgWhatsapp = Utils.findRequiredViewAsType(source, R.id.imgWhatsapp, "field 'imgWhatsapp'", ImageView.class);
    target.imgTelp = Utils.findRequiredViewAsType(source, R.id.imgTelp, "field 'imgTelp'", ImageView.class);
    target.imgTelegram = Utils.findRequiredViewAsType(source, R.id.imgTelegram, "field 'imgTelegram'", ImageView.class);
    target.txtWhatsapp = Utils.findRequiredViewAsType(source, R.id.txtWhatsapp, "field 'txtWhatsapp'", TextView.class);
    target.txtTelp = Utils.findRequiredViewAsType(source, R.id.txtTelp, "field 'txtTelp'", TextView.class);
    target.txtTelegram = Utils.findRequiredViewAsType(source, R.id.txtTelegram, "field 'txtTelegram'", TextView.class);
  }

  @Override
  public final void unbind() {
    SliderDetil target = this.target;
    // Reading target into a local and nulling the field first makes any second unbind throw at
    // once rather than clear an activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to its views, so nothing on the
    // screen should use them after unbind.
    target.toolbar_imgBack = null;
    target.toolbar_txtTitle = null;
    target.imgSlider = null;
    target.txtTitle = null;
    target.txtIsi = null;
    target.LLKontak = null;
    target.LLWhatsapp = null;
    target.LLTelp = null;
    target.LLTelegram = null;
    target.imgWhatsapp = null;
    target.imgTelp = null;
    target.imgTelegram = null;
    target.txtWhatsapp = null;
    target.txtTelp = null;
    target.txtTelegram = null;
  }
}

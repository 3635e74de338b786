/*
 * Binds only the toolbar back image and title of TselOmniWebview; the activity finds its WebView
 * directly. unbind drops its target before clearing the two fields, so calling it twice throws
 * IllegalStateException.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TselOmniWebview_ViewBinding implements Unbinder {
  public TselOmniWebview target;

  public TselOmniWebview_ViewBinding(TselOmniWebview target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_txtTitle, "field 'txtTitle'", TextView.class);
  }

  @Override
  public final void unbind() {
    TselOmniWebview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
  }
}

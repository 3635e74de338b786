/*
 * Binds the HapusAkun screen's toolbar back image and title, WebView, agreement checkbox and
 * delete button from a source view, failing if any id is missing or of another class. unbind nulls
 * the same five fields once and throws on a second call.
 */
package app.powerline.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HapusAkun_ViewBinding implements Unbinder {
    public HapusAkun target;

    public HapusAkun_ViewBinding(HapusAkun target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
        // The id toolbar_txtTitle must be present in the content view, which HapusAkun sets to
        // activity_hapusakun before binding.
        target.txtTittle = Utils.findRequiredViewAsType(source, R.id.toolbar_txtTitle, "field 'txtTittle'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.chkSetuju = Utils.findRequiredViewAsType(source, R.id.chkSetuju, "field 'chkSetuju'", CheckBox.class);
        target.btnHapusAkun = Utils.findRequiredViewAsType(source, R.id.btnHapusAkun, "field 'btnHapusAkun'", Button.class);
    }

    @Override
    public final void unbind() {
        HapusAkun target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.txtTittle = null;
        target.webView = null;
        target.chkSetuju = null;
        target.btnHapusAkun = null;
    }
}

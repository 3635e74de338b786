/*
 * Binds and releases the four views of KolektifBayar. ButterKnife.bind(this) finds this class by
 * the activity's class name, the constructor fills the activity's annotated fields from the given
 * root view, and unbind sets those fields back to null.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class KolektifBayar_ViewBinding implements Unbinder {
    public KolektifBayar target;

    /**
     * Each lookup throws if its id is missing from the layout or the view has another type, and
     * the quoted field name appears in the message.
     */
    public KolektifBayar_ViewBinding(KolektifBayar target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack,"field 'imgBack'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_txtName,"field 'txtTitle'", TextView.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData,"field 'rvData'", RecyclerView.class);
        target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal,"field 'txtTotal'", TextView.class);
    }

    @Override
    public final void unbind() {
        KolektifBayar target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.txtTitle = null;
        target.rvData = null;
        target.txtTotal = null;
    }
}

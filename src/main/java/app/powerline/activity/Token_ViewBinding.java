/*
 * Binds six views of the Token screen's layout to that class's fields and clears them on unbind,
 * in the same way as the other binders in this package.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Token_ViewBinding implements Unbinder {
    public Token target;

    /**
     * Each lookup throws if its id is missing or the view has a different type, and names the
     * field in the message.
     */
    public Token_ViewBinding(Token target, View source) {
        this.target = target;

        target.etNomor = Utils.findRequiredViewAsType(source, R.id.etNomor, "field 'etNomor'", EditText.class);
        target.imgBarcode = Utils.findRequiredViewAsType(source, R.id.imgBarcode, "field 'imgBarcode'", ImageView.class);
        target.imgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'imgPhone'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.etMsisdn = Utils.findRequiredViewAsType(source, R.id.etMsisdn, "field 'etMsisdn'", EditText.class);
        target.imgPhone2 = Utils.findRequiredViewAsType(source, R.id.imgPhone2, "field 'imgPhone2'", ImageView.class);
    }

    @Override
    public final void unbind() {
        Token target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etNomor = null;
        target.imgBarcode = null;
        target.imgPhone = null;
        target.recyclerView = null;
        target.etMsisdn = null;
        target.imgPhone2 = null;
    }
}

/*
 * Copies five views from the source view into MainActivity's bound fields by id, and unbind sets
 * them back to null. ButterKnife.bind in MainActivity.onCreate creates this binding, so every id
 * must exist in the inflated layout by then.
 */
package app.powerline;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has another type; the
        // quoted field name appears in that message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.button_chatbox_send, "field 'btnSend'", Button.class);
        target.etChat = Utils.findRequiredViewAsType(source, R.id.edittext_chatbox, "field 'etChat'", EditText.class);
        target.LLRespon = Utils.findRequiredViewAsType(source, R.id.layout_respon, "field 'LLRespon'", LinearLayout.class);
        target.recyclerMenu = Utils.findRequiredViewAsType(source, R.id.recyclerMenu, "field 'recyclerMenu'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        MainActivity target = this.target;
        // target doubles as the bound flag: unbind clears it first, so a second call throws
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btnSend = null;
        target.etChat = null;
        target.LLRespon = null;
        target.recyclerMenu = null;
    }
}

/*
 * Fills TabRekapBonJatuhTempo's three view fields from a layout and clears them again on unbind.
 */
package app.powerline.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TabRekapBonJatuhTempo_ViewBinding implements Unbinder {
    public TabRekapBonJatuhTempo target;

    public TabRekapBonJatuhTempo_ViewBinding(TabRekapBonJatuhTempo target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
        // type. The quoted field name is used in that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.lblTagihan = Utils.findRequiredViewAsType(source, R.id.lblTagihan, "field 'lblTagihan'", TextView.class);

    }

    @Override
    public void unbind() {
        TabRekapBonJatuhTempo target = this.target;
        // A second unbind throws, because target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.swipeRefresh = null;
        target.lblTagihan = null;

    }
}

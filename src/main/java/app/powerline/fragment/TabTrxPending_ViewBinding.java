/*
 * Assigns TabTrxPending's recycler view and swipe layout from the inflated root, and unbind clears
 * them again.
 */
package app.powerline.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TabTrxPending_ViewBinding implements Unbinder {
    public TabTrxPending target;

    public TabTrxPending_ViewBinding(TabTrxPending target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // string names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TabTrxPending target = this.target;
        // Only one unbind is allowed; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.swipeRefresh = null;
    }
}

/*
 * Assigns TabTrxSelesai's recycler view, swipe layout, search field and search image from the
 * inflated root, and unbind nulls them all.
 */
package app.powerline.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TabTrxSelesai_ViewBinding implements Unbinder {
    public TabTrxSelesai target;

    public TabTrxSelesai_ViewBinding(TabTrxSelesai target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        // The fields EtCari and BtnCari map to the ids etCari and imgCari; a layout missing either
        // id fails here with that field named.
        target.EtCari = Utils.findRequiredViewAsType(source, R.id.etCari, "field 'EtCari'", EditText.class);
        target.BtnCari = Utils.findRequiredViewAsType(source, R.id.imgCari, "field 'BtnCari'", ImageView.class);
    }

    @Override
    public void unbind() {
        TabTrxSelesai target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so a repeated unbind hits the null check
        // above instead of nulling the fields again.
        this.target = null;

        // Nulling the fields stops the fragment from holding its views after unbind.
        target.mRecyclerView = null;
        target.swipeRefresh = null;
        target.EtCari = null;
        target.BtnCari = null;
    }
}

/*
 * Binds the list, swipe layout, search field and search image of a TabPpobCek to views by id and
 * nulls them on unbind; calling unbind twice throws.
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

public class TabPpobCek_ViewBinding implements Unbinder {
    public TabPpobCek target;

    public TabPpobCek_ViewBinding(TabPpobCek tabPpobCek, View view) {
        this.target = tabPpobCek;
        tabPpobCek.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        tabPpobCek.swipeRefresh = Utils.findRequiredViewAsType(view, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        // The field names EtCari and BtnCari differ from their ids etCari and imgCari; the quoted
        // text names the field in a lookup error, not the id.
        tabPpobCek.EtCari = Utils.findRequiredViewAsType(view, R.id.etCari, "field 'EtCari'", EditText.class);
        tabPpobCek.BtnCari = Utils.findRequiredViewAsType(view, R.id.imgCari, "field 'BtnCari'", ImageView.class);
    }

    @Override
    public final void unbind() {
        // A null target means unbind already ran, which sends a second call to the exception
        // below.
        TabPpobCek tabPpobCek = this.target;
        if (tabPpobCek != null) {
            this.target = null;
            tabPpobCek.mRecyclerView = null;
            tabPpobCek.swipeRefresh = null;
            tabPpobCek.EtCari = null;
            tabPpobCek.BtnCari = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

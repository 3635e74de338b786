/*
 * Binds the list, swipe layout, search field and search image of a TabPpobPay to views by id and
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

public class TabPpobPay_ViewBinding implements Unbinder {
    public TabPpobPay target;

    public TabPpobPay_ViewBinding(TabPpobPay tabPpobPay, View view) {
        this.target = tabPpobPay;
        tabPpobPay.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        tabPpobPay.swipeRefresh = Utils.findRequiredViewAsType(view, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        // EtCari comes from the etCari id and BtnCari from imgCari; the quoted text names the
        // field when a required view is missing.
        tabPpobPay.EtCari = Utils.findRequiredViewAsType(view, R.id.etCari, "field 'EtCari'", EditText.class);
        tabPpobPay.BtnCari = Utils.findRequiredViewAsType(view, R.id.imgCari, "field 'BtnCari'", ImageView.class);
    }

    @Override
    public final void unbind() {
        // A null target means the bindings were already cleared, so a second unbind throws below.
        TabPpobPay tabPpobPay = this.target;
        if (tabPpobPay != null) {
            this.target = null;
            tabPpobPay.mRecyclerView = null;
            tabPpobPay.swipeRefresh = null;
            tabPpobPay.EtCari = null;
            tabPpobPay.BtnCari = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

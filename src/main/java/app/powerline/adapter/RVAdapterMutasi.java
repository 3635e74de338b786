/*
 * Shows MutasiItem records as RecyclerView rows with an optional loading footer. The list passed
 * in is kept and changed in place; addLoading appends a blank MutasiItem and sets footerVisible so
 * the last position becomes type 0 and gets the footer_loading layout, and removeLast clears the
 * flag and drops the final entry. Each row's bind copies four text fields of its entry into
 * view_mutasi.
 */
package app.powerline.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import unnamed.MutasiItem;
import unnamed.RecyclerHolder;

public final class RVAdapterMutasi extends RecyclerView.Adapter
{

    /*Deklarasi Variabel*/
    public List<MutasiItem> items;
    /**
     * Set by addLoading and cleared by removeLast; only the last position can be type 0 while it
     * is true.
     */
    public boolean footerVisible = false;


    public RVAdapterMutasi(List<MutasiItem> items) {
        this.items = items;

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 builds the footer holder, type 1 a view_mutasi row; other types return null.
        switch (viewType) {
            case 0:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_loading, parent, false);
                return new MutasiFooterHolder(this, v1);
            case 1:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_mutasi, parent, false);
                return new MutasiViewHolder(this, v2);
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();

    }

    @Override
    public final int getItemViewType(int position) {
        // With 4 entries and footerVisible set, position 3 is type 0 and 0 to 2 are type 1.
        return footerVisible && position == items.size() - 1 ? 0 : 1;

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecyclerHolder) holder).bind(position);
    }

    /**
     * Appends in order and calls notifyItemInserted once per item with that item's index. Remove the footer first,
     * or it stops being last.
     */
    public final void addAll(List<MutasiItem> causes) {
        for (MutasiItem cause : causes){
            this.items.add(cause);
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * The blank MutasiItem takes the last index, e.g. 7 with 7 records before it, and notifies
     * that index.
     */
    public final void addLoading() {
        footerVisible = true;
        items.add(new MutasiItem());
        notifyItemInserted(items.size() - 1);
    }

    public final void removeLast() {
        try {
            // Cleared before anything else, so it is false afterwards even when the list is empty
            // or removal throws.
            footerVisible = false;
            int position = this.items.size()-1;
            if (position >= 0) {
                MutasiItem result = position < 0 ? items.get(0) : items.get(position);
                // A null last entry is left in place with no notify; exceptions are ignored.
                if (result != null) {
                    this.items.remove(position);
                    notifyItemRemoved(position);
                }
            }
        } catch (Exception ignored) {

        }
    }

    public abstract class MutasiBaseHolder extends RecyclerHolder {
        public MutasiBaseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        final public void onRecycle() {

        }
    }

    public abstract class ViewHolder extends RecyclerHolder {


        @BindView(R.id.tvTanggal)
        public TextView TvTanggal;
        @BindView(R.id.tvMutasi)
        public TextView TvMutasi;
        @BindView(R.id.tvKeterangan)
        public TextView TvKeterangan;
        @BindView(R.id.tvCurrbalance)
        public TextView TvCurrbalance;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @Override
        public final void bind(final int position) {
            // The position must be in range, or get throws IndexOutOfBoundsException.
            MutasiItem item = items.get(position);
            TvTanggal.setText(item.tanggal);
            TvKeterangan.setText(item.keterangan);
            TvMutasi.setText(item.mutasi);
            TvCurrbalance.setText(item.currbalance);
        }

        @Override
        final public void onRecycle() {

        }
    }
}

/*
 * Shows KasbonItem records as rows of a RecyclerView. The adapter keeps the list it is given and
 * changes it in place through addAll, removeLast and clearAll, sending one notify call per insert
 * or removal. getItemViewType returns 1 for each position, so onCreateViewHolder inflates
 * view_rekapbon, and onBindViewHolder passes the position to the holder's bind, which reads the
 * entry from the same list.
 */
package app.powerline.adapter;

import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.NumberFormat;
import java.util.List;

import unnamed.KasbonItem;
import unnamed.RecyclerHolder;

public final class RVAdapterKasbon extends RecyclerView.Adapter {

    /*Deklarasi Variabel*/
    public static final int initialPosition = 0;
    /**
     * The caller's list object itself, not a copy. getItemCount treats null as empty and clearAll
     * then does nothing, but addAll needs a non-null list.
     */
    public List<KasbonItem> items;

    static {
        new StrikethroughSpan();
    }

    public RVAdapterKasbon(List<KasbonItem> items) {
        this.items = items;

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gives the loading footer layout and type 1 the row layout; any other type returns
        // null.
        switch (viewType) {
            case 0:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_loading, parent, false);
                return new KasbonFooterHolder(this, v1);
            case 1:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_rekapbon, parent, false);
                return new KasbonViewHolder(this, v2);
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();

    }

    @Override
    public final int getItemViewType(int position) {
        // Every position is type 1, so this adapter never builds a footer holder.
        return 1;

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecyclerHolder) holder).bind(position);
    }

    public final void addAll(List<KasbonItem> causes) {
        // Each item is appended and notifyItemInserted is called with its new index. For example, adding 3 items to
        // a list of 5 gives calls with 5, 6 and 7. An empty list does nothing.
        for (KasbonItem cause : causes){
            this.items.add(cause);
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Positions below zero, such as -1, read index 0; an empty list or a position at or past size
     * throws IndexOutOfBoundsException. Each call logs the position.
     */
    public final KasbonItem getItem(int position) {
        Log.d("POSISI", String.valueOf(position));
        if(position<0){
            return this.items.get(0);
        }else{
            return this.items.get(position);
        }
    }

    /**
     * Removes the final entry, e.g. index 4 of 5 items, and notifies that index. An empty list
     * does nothing and any exception is ignored.
     */
    public final void removeLast() {
        try {
            int position = this.items.size()-1;
            if (position >= 0) {
                KasbonItem result = this.getItem(position);
                if (result != null) {
                    this.items.remove(position);
                    notifyItemRemoved(position);
                }
            }
        } catch (Exception ignored) {

        }
    }

    public final void clearAll() {
        // Removes from the front until the count reaches zero. The item at index 0 is found again
        // at index 0, so a list of 4 leads to four notifyItemRemoved(0) calls.
        while (getItemCount() > 0) {
            KasbonItem item = getItem(0);
            int position = items.indexOf(item);
            if (position > -1) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Holder base that binds its annotated views with ButterKnife in the constructor; recycling
     * needs no cleanup.
     */
    public abstract class KasbonBaseHolder extends RecyclerHolder {
        public KasbonBaseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        final public void onRecycle() {

        }
    }

    /**
     * Row holder for view_rekapbon; as an inner class it reads the enclosing adapter's items in
     * bind.
     */
    public abstract class ViewHolder extends RecyclerHolder {

        @BindView(R.id.tvReffid)
        public TextView TvReffid;
        @BindView(R.id.tvTanggal)
        public TextView TvTanggal;
        @BindView(R.id.tvPengirim)
        public TextView TvPengirim;
        @BindView(R.id.tvJumlah)
        public TextView TvJumlah;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public final void onClick(View v) {
        }

        @Override
        public final void bind(final int position) {
            // position indexes items directly, so it must lie between 0 and size - 1.
            KasbonItem item = items.get(position);
            // totalkasbon must be an integer string within int range. Null, empty or decimal text
            // throws NumberFormatException. Grouping follows the default locale, e.g. "1500000"
            // becomes "1,500,000" in English.
            String harga = NumberFormat.getInstance().format(Integer.parseInt(item.totalkasbon));

            TvReffid.setText(item.idKasbon);
            TvTanggal.setText(item.tanggalkasbon);
            TvPengirim.setText(item.namaKasbon);
            TvJumlah.setText(harga);

        }

        @Override
        final public void onRecycle() {

        }
    }

}

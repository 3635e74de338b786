/*
 * Shows KasbonItem records as RecyclerView rows with an optional loading footer at the end.
 * addLoading appends a blank KasbonItem and sets footerVisible, so getItemViewType gives type 0
 * for the last position and onCreateViewHolder inflates footer_loading there; removeLast clears
 * the flag and drops the last entry. The footer is a normal list element, so while it is showing,
 * removeLast must run before addAll appends new records.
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

public final class RVAdapterKasbonLunas extends RecyclerView.Adapter {

    /*Deklarasi Variabel*/
    public static final int initialPosition = 0;
    public List<KasbonItem> items;
    /**
     * True from addLoading until removeLast; getItemViewType reads it on every call.
     */
    public boolean footerVisible = false;

    static {
        new StrikethroughSpan();
    }

    public RVAdapterKasbonLunas(List<KasbonItem> items) {
        this.items = items;

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_loading, parent, false);
                return new KasbonLunasFooterHolder(this, v1);
            case 1:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_rekapbon, parent, false);
                return new KasbonLunasViewHolder(this, v2);
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();

    }

    @Override
    public final int getItemViewType(int position) {
        // With 10 entries and footerVisible set, position 9 is type 0 and positions 0 to 8 are
        // type 1; with the flag clear all are type 1.
        return footerVisible && position == items.size() - 1 ? 0 : 1;

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecyclerHolder) holder).bind(position);
    }

    public final void addAll(List<KasbonItem> causes) {
        // Appends in order with one notifyItemInserted per item at its new index; if the footer is
        // still present the new items land after it and the last of them is typed as footer.
        for (KasbonItem cause : causes){
            this.items.add(cause);
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Adds a placeholder KasbonItem as the last entry, so its insert notification asks for a
     * type-0 holder at that index.
     */
    public final void addLoading() {
        footerVisible = true;
        items.add(new KasbonItem());
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Negative positions read index 0; each position is logged.
     */
    public final KasbonItem getItem(int position) {
        Log.d("POSISI", String.valueOf(position));
        if(position<0){
            return this.items.get(0);
        }else{
            return this.items.get(position);
        }
    }

    public final void removeLast() {
        try {
            // The flag is cleared before the removal, so it ends false even if the list is empty
            // or the removal throws.
            footerVisible = false;
            int position = this.items.size()-1;
            Log.d("Posisiku", position+"");
            // Only a non-empty list with a non-null last entry loses that entry; exceptions are
            // logged, not thrown.
            if (position >= 0) {
                KasbonItem result = this.getItem(position);
                if (result != null) {
                    this.items.remove(position);
                    notifyItemRemoved(position);
                }
            }
        } catch (Exception e) {
            Log.d("Error Posisi", e.toString());
        }
    }

    public abstract class LunasBaseHolder extends RecyclerHolder {
        public LunasBaseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        final public void onRecycle() {

        }
    }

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
            KasbonItem item = items.get(position);
            // totalkasbon must parse as an int. Formatting uses the default locale's grouping.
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

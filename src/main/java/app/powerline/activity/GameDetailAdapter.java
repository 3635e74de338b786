/*
 * Binds a list of DenomItem rows into RecyclerView cards inflated from item_gamedetil and reports
 * taps on those cards. onBindViewHolder puts each item's id, ket, denom, harga and hpp into text
 * views, some formatted as "Rp" amounts and some as raw numbers, and hides the struck-through
 * denom when the item's show flag is false. Each view holder handles clicks on its own card and
 * passes its position to a listener kept in a static field, so setOnItemClickListener must run
 * before any card is tapped.
 */
package app.powerline.activity;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import java.text.NumberFormat;
import java.util.List;

import unnamed.DenomItem;

public final class GameDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<DenomItem> items;
    /**
     * Static, so every adapter instance shares one listener and the most recent
     * setOnItemClickListener call wins.
     */
    public static OnItemClickListener listener;
    public GameDetailAdapter(List<DenomItem> items) {
        this.items = items;
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gamedetil, parent, false);
        return new GameDetailViewHolder(view);
    }
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final GameDetailViewHolder viewHolder = (GameDetailViewHolder) holder;
        // Holders are never reused for another position, so a denom view hidden for one item
        // cannot carry its GONE state into a row whose show flag is true.
        viewHolder.setIsRecyclable(false);

        final String id = items.get(position).id;
        final String ket = items.get(position).ket;
        final Integer denom = items.get(position).denom;
        final Integer harga = items.get(position).harga;
        final Integer hpp = items.get(position).hpp;
        final Boolean gangguan = items.get(position).show;

        viewHolder.tvId.setText(id.toString());
        viewHolder.tvKet.setText(ket);
        // Uses the default locale's grouping; for denom 10000 in an English locale this gives "Rp
        // 10,000", while tvDenomOri keeps the plain "10000".
        viewHolder.tvDenom.setText(new StringBuilder("Rp ").append(NumberFormat.getInstance().format(denom)).toString());
        viewHolder.tvDenomOri.setText(denom.toString());
        viewHolder.tvHargaOri.setText(harga.toString());
        viewHolder.tvHarga.setText(new StringBuilder("Rp ").append(NumberFormat.getInstance().format(harga)).toString());
        viewHolder.tvHpp.setText(hpp.toString());

        if(!gangguan){
            viewHolder.tvDenom.setVisibility(View.GONE);
        }

        // Strike-through is applied on every bind whatever show holds, so a visible denom always
        // appears crossed out beside the formatted harga.
        viewHolder.tvDenom.setPaintFlags(viewHolder.tvDenom.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
    @Override
    public final int getItemCount() {
        // A null list gives zero rows instead of an exception.
        if (items != null) {
            return items.size();
        }
        return 0;
    }
    public static final class GameDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvId;
        public TextView tvKet;
        public TextView tvDenom;
        public TextView tvDenomOri;
        public TextView tvHarga;
        public TextView tvHargaOri;
        public TextView tvHpp;
        public GameDetailViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvId = itemView.findViewById(R.id.tvId);
            tvKet = itemView.findViewById(R.id.tvKet);
            tvDenom = itemView.findViewById(R.id.tvDenom);
            tvDenomOri = itemView.findViewById(R.id.tvDenomOri);
            tvHarga = itemView.findViewById(R.id.tvHarga);
            tvHargaOri = itemView.findViewById(R.id.tvHargaOri);
            tvHpp = itemView.findViewById(R.id.tvHpp);
            final CardView cvIcon = itemView.findViewById(R.id.cvIcon);
        }
        @Override
        public final void onClick(View v) {
            // Sends the holder's position at tap time; with no listener set, this call would
            // throw.
            listener.onItemClick(this.getAdapterPosition());
        }
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public final void setOnItemClickListener(OnItemClickListener listener) {
        GameDetailAdapter.listener = listener;
    }
}

/*
 * Binds a list of KolektifItem records to rows inflated from view_kolektif. Each row shows the
 * payment id, customer id and name, payment date, total, group and a checkbox. Taps on the
 * checkbox or the detail text go to one static listener, together with the row's adapter position.
 * setAllChecked writes the checked flag into every item and then redraws all rows.
 */
package app.powerline.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.KolektifCheckClickHandler;
import unnamed.KolektifItem;

/**
 * Shows KolektifItem rows with a checkbox. The list passed in is kept by reference, so
 * setAllChecked changes the caller's items.
 */
public final class KolektifAdapter extends RecyclerView.Adapter {
    /**
     * Callback for row taps; receives the adapter position and the view that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Static, so a single listener serves every adapter instance and every holder. It must be set
     * before taps arrive: if it is null or not a KolektifCheckClickHandler, onClick throws and the
     * tap is ignored.
     */
    public static OnItemClickListener onItemClickListener;
    public ArrayList<KolektifItem> items;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder holder = (ViewHolder) viewHolder;
        // Each field is read from the item at pos again; the adapter's list itself is not changed
        // while binding.
        String id = this.items.get(pos).paymentId;
        Objects.requireNonNull(this.items.get(pos));
        String cusId = this.items.get(pos).pelId;
        String cusName = this.items.get(pos).nmPel;
        String trxAmount = this.items.get(pos).totalPembayaran;
        String trxDate = this.items.get(pos).tglBayar;
        Boolean checked = this.items.get(pos).isChecked;
        String group = this.items.get(pos).kelompok;
        holder.idText.setText(id);
        holder.customerIdText.setText(cusId);
        holder.customerNameText.setText(cusName);
        holder.dateText.setText(trxDate);
        holder.totalText.setText(trxAmount);
        holder.groupText.setText(group);
        // isChecked is a Boolean unboxed here, so an item whose flag is null throws
        // NullPointerException during binding.
        holder.checkBox.setChecked(checked);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGrp, int n) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies its layout params to the row.
        View inflate = LayoutInflater.from(viewGrp.getContext()).inflate(R.layout.view_kolektif, viewGrp, false);
        return new ViewHolder(inflate);
    }

    /**
     * Changes the flag on the item objects rather than on the views, then calls
     * notifyDataSetChanged so every visible row rebinds and shows the new state.
     */
    public final void setAllChecked(boolean checked) {
        for (int i = 0; i < this.items.size(); i++) {
            this.items.get(i).isChecked = checked;
        }
        this.notifyDataSetChanged();
    }

    /**
     * A raw ArrayList is accepted and stored as is; null is allowed and counts as zero rows.
     */
    public KolektifAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // A null list reports no rows, so onBindViewHolder is never called with it.
        if (this.items != null) {
            return this.items.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up the row's views once per inflated row and acts as the click listener for that row.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView idText;
        public TextView customerIdText;
        public TextView customerNameText;
        public TextView dateText;
        public TextView totalText;
        public CheckBox checkBox;
        public TextView groupText;
        public TextView detailText;

        @Override
        public final void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) if the row was removed before the tap was
            // handled, and it is passed on unchanged; any exception from the cast or the listener
            // is swallowed.
            try {
                // The shared listener is expected to be an KolektifCheckClickHandler
                ((KolektifCheckClickHandler) KolektifAdapter.onItemClickListener).onItemClick(this.getAdapterPosition(), v);
            } catch (Exception ignored) {
            }
        }

        public ViewHolder(View itemView) {
            super(itemView);
            this.idText = itemView.findViewById(R.id.tvId);
            TextView tvProduk = itemView.findViewById(R.id.tvProduk);
            this.customerIdText = itemView.findViewById(R.id.tvPelid);
            this.customerNameText = itemView.findViewById(R.id.tvPelNama);
            this.dateText = itemView.findViewById(R.id.tvTglBayar);
            this.totalText = itemView.findViewById(R.id.tvTotalPembayaran);
            CardView itemCardView = itemView.findViewById(R.id.card_view);
            this.checkBox = itemView.findViewById(R.id.chk);
            this.groupText = itemView.findViewById(R.id.tvKelompok);
            this.detailText = itemView.findViewById(R.id.tvDetil);
            itemView.getContext();
            // Only the checkbox and the detail text respond to taps; the rest of the row has no
            // click listener.
            checkBox.setOnClickListener(this);
            detailText.setOnClickListener(this);
        }
    }

}

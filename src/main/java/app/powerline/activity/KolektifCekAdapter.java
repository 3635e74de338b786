/*
 * Binds KolektifBill records to RecyclerView cards, each with a checkbox that mirrors the item's
 * checked flag. Items with status "2" always show unchecked and disabled, along with their ketCek
 * note. setAllChecked sets the flag on every status "1" item and rebinds all rows. Checkbox taps
 * are forwarded with the adapter position to the static onItemClickListener, which every instance
 * shares and which must be a CekItemClickListener. The adapter itself never writes checked when
 * the checkbox is tapped.
 */
package app.powerline.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import java.text.NumberFormat;
import java.util.ArrayList;

import unnamed.CekItemClickListener;
import unnamed.KolektifBill;

public final class KolektifCekAdapter extends RecyclerView.Adapter<KolektifCekAdapter.KolektifCekViewHolder> {
    /**
     * Static and shared by every KolektifCekAdapter; onClick casts it to CekItemClickListener.
     */
    public static OnItemClickListener onItemClickListener;
    public ArrayList<KolektifBill> items;

    @Override
    public final KolektifCekViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new KolektifCekViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_kolektif_cek, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(KolektifCekViewHolder kolektifCekViewHolder, int position) {
        boolean isChecked;
        String cekId = this.items.get(position).cekId;
        String pelId = this.items.get(position).pelId;
        String nmPel = this.items.get(position).nmPel;
        String produk = this.items.get(position).produk;
        String tagihan = this.items.get(position).tagihan;
        String totalTagihan = this.items.get(position).totalTagihan;
        String status = this.items.get(position).status;
        Boolean checked = this.items.get(position).checked;
        String ketCek = this.items.get(position).ketCek;
        kolektifCekViewHolder.idView.setText(cekId);
        kolektifCekViewHolder.customerIdView.setText(pelId);
        kolektifCekViewHolder.customerNameView.setText(nmPel);
        kolektifCekViewHolder.totalBillView.setText(totalTagihan);
        // Both amounts must parse as int, or NumberFormatException is thrown while binding.
        // NumberFormat groups digits in the default locale, for example 250000 as 250,000 in
        // English.
        kolektifCekViewHolder.totalBillFormattedView.setText(NumberFormat.getInstance().format(Integer.parseInt(totalTagihan)));
        kolektifCekViewHolder.billView.setText(tagihan);
        kolektifCekViewHolder.billFormattedView.setText(NumberFormat.getInstance().format(Integer.parseInt(tagihan)));
        kolektifCekViewHolder.productView.setText(produk);
        CheckBox checkBox = kolektifCekViewHolder.checkBox;
        // checked must be non-null, because unboxing a null Boolean throws NullPointerException.
        if (checked.booleanValue()) {
            isChecked = true;
        } else {
            isChecked = false;
        }
        checkBox.setChecked(isChecked);
        // Enabling here resets a recycled checkbox that was disabled for an earlier status "2"
        // item. The status check below must run after this line so it can override it.
        checkBox.setEnabled(true);
        if (status.equals("2")) {
            // Status "2" changes only what is shown; the item's stored checked flag stays as it
            // is.
            kolektifCekViewHolder.checkBox.setChecked(false);
            kolektifCekViewHolder.checkBox.setEnabled(false);
            kolektifCekViewHolder.paymentStatusView.setText(ketCek);
        } else {
            // Clearing the text stops a recycled row from showing the previous item's note.
            kolektifCekViewHolder.paymentStatusView.setText("");
        }
    }

    @Override
    public final int getItemCount() {
        ArrayList<KolektifBill> arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public static final class KolektifCekViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView billFormattedView;
        public TextView billView;
        public CheckBox checkBox;
        public TextView customerIdView;
        public TextView customerNameView;
        public TextView idView;
        public TextView paymentStatusView;
        public TextView productView;
        public TextView totalBillFormattedView;
        public TextView totalBillView;

        public KolektifCekViewHolder(View view) {
            super(view);
            this.idView = view.findViewById(R.id.tvId);
            this.productView = view.findViewById(R.id.tvProduk);
            this.customerIdView = view.findViewById(R.id.tvPelid);
            this.customerNameView = view.findViewById(R.id.tvPelNama);
            TextView tglBayarView = view.findViewById(R.id.tvTglBayar);
            this.billView = view.findViewById(R.id.tvTagihan);
            this.billFormattedView = view.findViewById(R.id.tviewTagihan);
            this.totalBillView = view.findViewById(R.id.tvTotalTagihan);
            this.totalBillFormattedView = view.findViewById(R.id.tviewTotalTagihan);
            CardView cardView = view.findViewById(R.id.card_view);
            this.checkBox = view.findViewById(R.id.chk);
            TextView kelompokView = view.findViewById(R.id.tvKelompok);
            this.paymentStatusView = view.findViewById(R.id.tvKetCek);
            view.getContext();
            // Only the checkbox forwards clicks. A tap toggles the box on screen, but this class
            // leaves the item's checked flag alone, so the next rebind shows whatever the item
            // holds at that time.
            this.checkBox.setOnClickListener(this);
        }

        /**
         * getAdapterPosition can be RecyclerView.NO_POSITION during removal, and it is passed
         * through as-is.
         */
        @Override
        public final void onClick(View view) {
            // A missing or unexpected listener is ignored
            try {
                ((CekItemClickListener) KolektifCekAdapter.onItemClickListener).onItemClick(getAdapterPosition(), view);
            } catch (Exception unused) {
            }
        }
    }

    // Only items with status "1" can be checked or unchecked
    public final void setAllChecked(boolean checked) {
        // For statuses "1", "2", "3", setAllChecked(true) changes only the first item; items with
        // "2" or any other status keep their previous flag.
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).status.equals("1")) {
                this.items.get(i).checked = checked;
            }
        }
        // Rebinds every row so each checkbox shows the new flags.
        notifyDataSetChanged();
    }

    /**
     * getItemCount tolerates a null list, but setAllChecked loops over items directly and needs a
     * non-null list.
     */
    public KolektifCekAdapter(ArrayList<KolektifBill> items) {
        this.items = items;
    }
}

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

/**
 * Lists collective-check rows with a checkbox each. Ticking a box is reported to the one shared
 * static listener.
 */
public final class KolektifCekAdapter extends RecyclerView.Adapter<KolektifCekAdapter.KolektifCekViewHolder> {
    /**
     * Shared by every adapter and row. onClick casts it to CekItemClickListener, and a listener of
     * any other type is silently ignored.
     */
    public static OnItemClickListener onItemClickListener;
    public ArrayList<KolektifBill> items;

    @Override
    public final KolektifCekViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new KolektifCekViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_kolektif_cek, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(KolektifCekViewHolder kolektifCekViewHolder, int i) {
        boolean z;
        String str = this.items.get(i).cekId;
        String str3 = this.items.get(i).pelId;
        String str4 = this.items.get(i).nmPel;
        String str5 = this.items.get(i).produk;
        String str7 = this.items.get(i).tagihan;
        String str8 = this.items.get(i).totalTagihan;
        String str9 = this.items.get(i).status;
        // checked is a Boolean and must not be null, because booleanValue() below would throw.
        Boolean valueOf = this.items.get(i).checked;
        String str10 = this.items.get(i).ketCek;
        kolektifCekViewHolder.idView.setText(str);
        kolektifCekViewHolder.customerIdView.setText(str3);
        kolektifCekViewHolder.customerNameView.setText(str4);
        kolektifCekViewHolder.totalBillView.setText(str8);
        // bill and totalBill must be whole numbers within int range, or parseInt throws. For
        // example, "75000" shows as "75,000" or "75.000" depending on the device locale.
        kolektifCekViewHolder.totalBillFormattedView.setText(NumberFormat.getInstance().format(Integer.parseInt(str8)));
        kolektifCekViewHolder.billView.setText(str7);
        kolektifCekViewHolder.billFormattedView.setText(NumberFormat.getInstance().format(Integer.parseInt(str7)));
        kolektifCekViewHolder.productView.setText(str5);
        CheckBox checkBox = kolektifCekViewHolder.checkBox;
        if (valueOf.booleanValue()) {
            z = true;
        } else {
            z = false;
        }
        // Set on every bind because holders are reused. Otherwise a previous row's tick would
        // show.
        checkBox.setChecked(z);
        checkBox.setEnabled(true);
        // status must not be null. Status "2" forces the box unticked and disabled on screen, but
        // the item's own checked flag is left unchanged.
        if (str9.equals("2")) {
            kolektifCekViewHolder.checkBox.setChecked(false);
            kolektifCekViewHolder.checkBox.setEnabled(false);
            kolektifCekViewHolder.paymentStatusView.setText(str10);
        } else {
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
            TextView textView = view.findViewById(R.id.tvTglBayar);
            this.billView = view.findViewById(R.id.tvTagihan);
            this.billFormattedView = view.findViewById(R.id.tviewTagihan);
            this.totalBillView = view.findViewById(R.id.tvTotalTagihan);
            this.totalBillFormattedView = view.findViewById(R.id.tviewTotalTagihan);
            CardView cardView = view.findViewById(R.id.card_view);
            this.checkBox = view.findViewById(R.id.chk);
            TextView textView2 = view.findViewById(R.id.tvKelompok);
            this.paymentStatusView = view.findViewById(R.id.tvKetCek);
            view.getContext();
            // Only the checkbox reports clicks, and the listener receives the clicked view.
            this.checkBox.setOnClickListener(this);
        }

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
    public final void setAllChecked(boolean z) {
        // items must not be null here, unlike in getItemCount. Rows with any status other than "1"
        // keep their flag.
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).status.equals("1")) {
                this.items.get(i).checked = z;
            }
        }
        // A full refresh, since any number of rows may have changed.
        notifyDataSetChanged();
    }

    public KolektifCekAdapter(ArrayList<KolektifBill> arrayList) {
        this.items = arrayList;
    }
}

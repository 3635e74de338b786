/*
 * Binds a list of KolektifPayment records to RecyclerView cards, one card per element. Each card
 * shows ids, customer name, product, and two amounts both raw and locale-grouped. A payment status
 * note appears only for items whose status is "2". Taps on a card's detail view are forwarded,
 * with the adapter position, to the static onItemClickListener, which every instance of this
 * adapter shares.
 */
package app.powerline.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import java.text.NumberFormat;
import java.util.ArrayList;

import unnamed.ItemClickHandler;
import unnamed.KolektifPayment;

public final class KolektifBayarAdapter extends RecyclerView.Adapter<KolektifBayarAdapter.KolektifBayarViewHolder> {
    /**
     * Static, so setting it from one screen affects every KolektifBayarAdapter. It must also be an
     * ItemClickHandler, because onClick casts it to that type.
     */
    public static OnItemClickListener onItemClickListener;
    /**
     * The list is used by reference; changes the caller makes appear only after the adapter is
     * notified.
     */
    public ArrayList<KolektifPayment> items;

    @Override
    public final KolektifBayarViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new KolektifBayarViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_kolektif_bayar, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(KolektifBayarViewHolder kolektifBayarViewHolder, int position) {
        String paymentId = this.items.get(position).paymentId;
        String pelId = this.items.get(position).pelId;
        String nmPel = this.items.get(position).nmPel;
        String produk = this.items.get(position).produk;
        String pembayaran = this.items.get(position).pembayaran;
        String totalPembayaran = this.items.get(position).totalPembayaran;
        String status = this.items.get(position).status;
        String ketBayar = this.items.get(position).ketBayar;
        kolektifBayarViewHolder.idView.setText(paymentId);
        kolektifBayarViewHolder.customerIdView.setText(pelId);
        kolektifBayarViewHolder.customerNameView.setText(nmPel);
        kolektifBayarViewHolder.totalBillView.setText(totalPembayaran);
        // Amounts must be decimal integer strings within int range; an empty or non-numeric value
        // throws NumberFormatException during binding. NumberFormat uses the default locale, so
        // 1500000 shows as 1,500,000 in an English locale.
        kolektifBayarViewHolder.totalBillFormattedView.setText(NumberFormat.getInstance().format(Integer.parseInt(totalPembayaran)));
        kolektifBayarViewHolder.billView.setText(pembayaran);
        kolektifBayarViewHolder.billFormattedView.setText(NumberFormat.getInstance().format(Integer.parseInt(pembayaran)));
        kolektifBayarViewHolder.productView.setText(produk);
        // The else branch clears text left over from a previous item, since view holders are
        // reused for other positions.
        if (status.equals("2")) {
            kolektifBayarViewHolder.paymentStatusView.setText(ketBayar);
        } else {
            kolektifBayarViewHolder.paymentStatusView.setText("");
        }
    }

    @Override
    public final int getItemCount() {
        ArrayList<KolektifPayment> arrayList = this.items;
        // A null list counts as empty, so onBindViewHolder is never asked for a position.
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public static final class KolektifBayarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView billFormattedView;
        public TextView billView;
        public TextView customerIdView;
        public TextView customerNameView;
        public TextView detailButton;
        public TextView idView;
        public TextView paymentStatusView;
        public TextView productView;
        public TextView totalBillFormattedView;
        public TextView totalBillView;

        public KolektifBayarViewHolder(View view) {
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
            TextView kelompokView = view.findViewById(R.id.tvKelompok);
            this.paymentStatusView = view.findViewById(R.id.tvKetBayar);
            // Only the detail view is wired for clicks; a tap elsewhere on the card is not
            // forwarded.
            this.detailButton = view.findViewById(R.id.tvDetil);
            view.getContext();
            this.detailButton.setOnClickListener(this);
        }

        /**
         * getAdapterPosition can be RecyclerView.NO_POSITION while the item is being removed, and
         * it is passed on unchanged.
         */
        @Override
        public final void onClick(View view) {
            // A missing or unexpected listener is ignored
            try {
                ((ItemClickHandler) KolektifBayarAdapter.onItemClickListener).onItemClick(getAdapterPosition(), view);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * items may be null, in which case getItemCount reports no rows.
     */
    public KolektifBayarAdapter(ArrayList<KolektifPayment> items) {
        this.items = items;
    }
}

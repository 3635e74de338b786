/*
 * Shows payment records in a RecyclerView, with an optional loading row at the end. items is the
 * live backing list. addLoading appends a blank PaymentRecord and sets hasFooter, so
 * getItemViewType reports type 0 for the last position and onCreateViewHolder inflates
 * footer_loading for it. removeLast clears the flag and drops that row before addAll appends the
 * next page. Regular rows fill themselves in ViewHolder.bind by reading items at their position,
 * and taps on their detail view go to the static listener.
 */
package app.powerline.adapter;

import android.graphics.Color;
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

import unnamed.RecyclerHolder;
import unnamed.PaymentRecord;

public final class RVAdapterPayment extends RecyclerView.Adapter {

    /**
     * Static, so every RVAdapterPayment shares whichever listener was assigned last; onClick calls
     * it without a null check, so it must be set before any detail tap.
     */
    public static OnItemClickListener listener;
    public List<PaymentRecord> items;
    /**
     * Set by addLoading and cleared by removeLast and clearAll; it decides whether the last
     * position is typed as the footer.
     */
    public boolean hasFooter = false;

    public RVAdapterPayment(List<PaymentRecord> items) {
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new PaymentFooterHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_loading, parent, false));
            case 1:
                return new PaymentItemHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ppobpending, parent, false));
            default:
                return null;
        }
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // 0 = loading footer at the end of the list, 1 = regular item
    @Override
    public final int getItemViewType(int position) {
        // Example: addLoading on 5 records leaves 6 entries, so position 5 gives 0 and positions 0
        // to 4 give 1.
        return hasFooter && position == items.size() - 1 ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecyclerHolder) holder).bind(position);
    }

    /**
     * Each record gets its own insert notification. While hasFooter is true, new records land
     * after the placeholder and the last of them is typed as the footer, so removeLast must come
     * first.
     */
    public final void addAll(List<PaymentRecord> itemList) {
        for (PaymentRecord item : itemList) {
            items.add(item);
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Removes whatever entry is last, footer or not. On an empty list position is -1, get(0)
     * throws, and the empty catch leaves only the hasFooter reset.
     */
    public final void removeLast() {
        try {
            hasFooter = false;
            int position = items.size() - 1;
            PaymentRecord item = position < 0 ? items.get(0) : items.get(position);
            if (item != null) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        } catch (Exception e) {
        }

    }

    public final void addLoading() {
        hasFooter = true;
        // The placeholder is an empty PaymentRecord that only reserves the last position for the
        // footer type.
        PaymentRecord record = new PaymentRecord();
        items.add(record);
        notifyItemInserted(items.size() - 1);
    }

    public final void clearAll() {
        hasFooter = false;
        // Removes entries from the front and notifies position 0 each time; indexOf returns 0
        // because the record was just read from index 0.
        while (getItemCount() > 0) {
            PaymentRecord record = items.get(0);
            int position = items.indexOf(record);
            if (position > -1) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public abstract static class FooterViewHolder extends RecyclerHolder {
        @Override
        public final void onRecycle() {
        }

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inner, not static, so bind can read the enclosing adapter's items; subclasses are therefore
     * created with adapter.super(itemView).
     */
    public abstract class ViewHolder extends RecyclerHolder {
        @BindView(R.id.tvId)
        public TextView TvId;
        @BindView(R.id.tvTanggal)
        public TextView TvTanggal;
        @BindView(R.id.tvIdPel)
        public TextView TvIdpel;
        @BindView(R.id.tvNmPel)
        public TextView TvNmpel;
        @BindView(R.id.tvStatus)
        public TextView TvStatus;
        @BindView(R.id.tvTagihan)
        public TextView TvTagihan;
        @BindView(R.id.tvHarga)
        public TextView TvHarga;
        @BindView(R.id.tvProduk)
        public TextView TvProduk;
        @BindView(R.id.tvPeriode)
        public TextView TvPeriode;
        @BindView(R.id.tvDetil)
        public TextView TvDetil;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields here, so they are null until this call and
            // TvDetil can only be wired after it.
            ButterKnife.bind(this, itemView);
            // Only the detail view forwards taps to onClick; the rest of the row gets no click
            // listener here.
            TvDetil.setOnClickListener(this);

        }

        @Override
        public final void bind(int position) {
            PaymentRecord record = items.get(position);
            String price = "";
            // A total is shown only when both amounts are present; an empty string or the literal
            // "null" leaves price empty. Both fields must be non-null and numeric, or equals or
            // Integer.valueOf throws.
            if  (!record.billAmount.equals("") && !record.billAmount.isEmpty() && !record.billAmount.equals("null") && !record.adminFee.equals("") && !record.adminFee.isEmpty() && !record.adminFee.equals("null")){
                int tagihan = Integer.valueOf(record.billAmount);
                int admin = Integer.valueOf(record.adminFee);
                // Example: billAmount "150000" with adminFee "2500" gives 152500, which
                // NumberFormat renders with default-locale grouping, such as 152,500.
                int total = tagihan + admin;
                price =  String.valueOf(total);
            }
            String formatedPrice = price.isEmpty() ? "" : NumberFormat.getInstance().format(Integer.parseInt(price));
            TvId.setText(record.transactionId);
            TvTanggal.setText(record.date);
            TvProduk.setText(record.product);
            TvHarga.setText(formatedPrice);
            TvIdpel.setText(record.customerId);
            TvNmpel.setText(record.customerName);
            TvProduk.setText(record.product);
            TvTagihan.setText(record.billAmount);
            TvPeriode.setText(record.period);

            // Codes "0" to "4" choose the label, colour and detail text. status must be non-null,
            // and any other value shows UNKNOWN with an empty detail label.
            if (record.status.equals("0")) {
                TvStatus.setText("PENDING");
                TvStatus.setTextColor(Color.parseColor("#e82133"));
                TvDetil.setText("BAYAR SEKARANG");
            } else if (record.status.equals("1")) {
                TvStatus.setText("SUDAH DICEK");
                TvStatus.setTextColor(Color.parseColor("#e82133"));
                TvDetil.setText("BAYAR SEKARANG");
            } else if (record.status.equals("2")) {
                TvStatus.setText("GAGAL");
                TvStatus.setTextColor(Color.parseColor("#070729"));
                TvDetil.setText("");
            } else if (record.status.equals("3")) {
                TvStatus.setText("CEK");
                TvStatus.setTextColor(Color.parseColor("#03ceeb"));
                TvDetil.setText("BAYAR SEKARANG");
            } else if (record.status.equals("4")) {
                TvStatus.setText("TERBAYAR");
                TvStatus.setTextColor(Color.parseColor("#008577"));
                TvDetil.setText("Lihat Detil");
            } else {
                TvStatus.setText("UNKNOWN");
                TvStatus.setTextColor(Color.parseColor("#fd3d3d"));
                TvDetil.setText("");
            }
        }

        @Override
        public final void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed or laid out, so the listener may receive -1.
            listener.onItemClick(this.getAdapterPosition(), v);

        }

        @Override
        public final void onRecycle() {
        }
    }
}

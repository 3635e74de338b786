/*
 * Shows transaction records with price, phone number, serial and status, plus a loading row at the
 * end while hasFooter is set. addLoading appends a blank TransactionRecord as that row, and
 * getItemViewType types the last position 0 so footer_loading is inflated for it. removeLast
 * clears the flag and drops the last entry. ViewHolder.bind restyles every reused row from scratch
 * according to status, and taps on its detail view reach the static listener with the adapter
 * position.
 */
package app.powerline.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.util.TypedValue;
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
import unnamed.TransactionRecord;

public final class RVAdapterTransaksi extends RecyclerView.Adapter {

    public static OnItemClickListener listener;
    public List<TransactionRecord> items;
    public boolean hasFooter = false;

    /**
     * A single span instance, attached to the price text of each failed row.
     */
    public static final StrikethroughSpan strikethroughSpan = new StrikethroughSpan();

    public RVAdapterTransaksi(List<TransactionRecord> items) {
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new TransaksiItemViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_loading, parent, false));
            case 1:
                return new TransaksiViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.view_trxpending, parent, false));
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
        return hasFooter && position == items.size() - 1 ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecyclerHolder) holder).bind(position);
    }

    public final void addAll(List<TransactionRecord> itemList) {
        for (TransactionRecord item : itemList) {
            items.add(item);
            notifyItemInserted(items.size() - 1);
        }
    }

    public final void removeLast() {
        try {
            hasFooter = false;

            int position = items.size() - 1;
            // The position check makes an empty list a no-op apart from resetting hasFooter;
            // otherwise the last entry is fetched through getItem, which also logs it.
            if (position >= 0 && getItem(position) != null) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        } catch (Exception e) {
        }

    }

    public final void addLoading() {
        hasFooter = true;
        TransactionRecord record = new TransactionRecord();
        items.add(record);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Empties the list from the front and notifies position 0 for each record; indexOf returns 0
     * because the record was just read there. hasFooter keeps its value.
     */
    public final void clearAll() {
        while (getItemCount() > 0) {
            TransactionRecord record = getItem(0);
            int position = items.indexOf(record);
            if (position > -1) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }
    }
    /**
     * Logs every requested position under the tag POSISI. A negative position is redirected to
     * index 0, so -1 on a non-empty list returns the first record.
     */
    public final TransactionRecord getItem(int position) {
        Log.d("POSISI", String.valueOf(position));
        return position < 0 ? items.get(0) : items.get(position);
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

    public abstract class ViewHolder extends RecyclerHolder {
        @BindView(R.id.tvId)
        public TextView TvId;
        @BindView(R.id.tvTanggal)
        public TextView TvTanggal;
        @BindView(R.id.tvVtype)
        public TextView TvVtype;
        @BindView(R.id.tvStatus)
        public TextView TvStatus;
        @BindView(R.id.tvHarga)
        public TextView TvHarga;
        @BindView(R.id.tvMsisdn)
        public TextView TvMsisdn;
        @BindView(R.id.tvVsn)
        public TextView TvVsn;
        @BindView(R.id.tvDetil)
        public TextView TvDetil;
        /**
         * Original serial text size in pixels, captured once so bind can undo the setTextSize(1)
         * shrink left by pending, refund or unknown rows when the holder is reused.
         */
        private final float vsnTextSize;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            vsnTextSize = TvVsn.getTextSize();
            // Only the detail view forwards taps to onClick.
            TvDetil.setOnClickListener(this);

        }

        @Override
        public final void bind(int position) {
            TransactionRecord record = items.get(position);
            String price = record.price;
            // price must be a non-null integer string or parseInt throws; for example "15000"
            // becomes 15,000 under an English default locale.
            String formatedPrice = NumberFormat.getInstance().format(Integer.parseInt(price));
            TvId.setText(record.transactionId);
            TvTanggal.setText(record.date);
            TvVtype.setText(record.vendorType);
            TvHarga.setText(formatedPrice);
            // Price text and black colour are reset on every bind, which also drops any
            // strikethrough or colour a recycled holder kept from a failed or refund row.
            TvHarga.setTextColor(Color.parseColor("#000000"));
            TvMsisdn.setText(record.phoneNumber);
            TvDetil.setText("Lihat Detil");
            TvDetil.setVisibility(View.VISIBLE);
            // A serial counts as present only when it is non-null, non-empty and not the literal
            // "null"; otherwise the view goes INVISIBLE but keeps its layout space.
            if (record.version != null && !record.version.equals("") && !record.version.equals("null") && !record.version.isEmpty()) {
                TvVsn.setText(new StringBuilder("SN: ").append(record.version).toString());
                // COMPLEX_UNIT_PX matches the unit getTextSize returned, so the saved size is
                // restored exactly.
                TvVsn.setTextSize(TypedValue.COMPLEX_UNIT_PX, vsnTextSize);
                TvVsn.setVisibility(View.VISIBLE);
            } else {
                TvVsn.setText("");
                TvVsn.setVisibility(View.INVISIBLE);
            }

            // status must be non-null. "0" and "1" both show PENDING and hide the serial and
            // detail view, overriding what was set above.
            if (record.status.equals("0")) {
                TvStatus.setText("PENDING");
                TvStatus.setTextColor(Color.parseColor("#51ADCF"));
                TvVsn.setText("");
                // setTextSize(float) uses sp units, so the hidden serial shrinks to 1sp until a
                // later bind restores vsnTextSize.
                TvVsn.setTextSize(1);
                TvVsn.setVisibility(View.INVISIBLE);
                TvDetil.setVisibility(View.INVISIBLE);
            } else if (record.status.equals("1")) {
                TvStatus.setText("PENDING");
                TvStatus.setTextColor(Color.parseColor("#51ADCF"));
                TvVsn.setText("");
                TvVsn.setTextSize(1);
                TvVsn.setVisibility(View.INVISIBLE);
                TvDetil.setVisibility(View.INVISIBLE);
            } else if (record.status.equals("2")) {
                TvStatus.setText("GAGAL");
                TvStatus.setTextColor(Color.parseColor("#d33724"));
                // The SPANNABLE buffer type makes getText return a Spannable, which the cast below
                // relies on; the span then covers the whole formatted price.
                TvHarga.setText(formatedPrice, TextView.BufferType.SPANNABLE);
                TvHarga.setTextColor(Color.parseColor("#d33724"));
                Spannable newStr = (Spannable)TvHarga.getText();
                newStr.setSpan(strikethroughSpan, 0, formatedPrice.length(), 33);
            } else if (record.status.equals("3")) {
                TvStatus.setText("REFUND");
                TvStatus.setTextColor(Color.parseColor("#db8b0b"));
                TvHarga.setTextColor(Color.parseColor("#db8b0b"));
                TvVsn.setText("");
                TvVsn.setTextSize(1);
                TvVsn.setVisibility(View.INVISIBLE);
                TvDetil.setVisibility(View.INVISIBLE);
            } else if (record.status.equals("4")) {
                TvStatus.setText("SUKSES");
                TvStatus.setTextColor(Color.parseColor("#008577"));
                TvHarga.setTextColor(Color.parseColor("#000000"));
            } else {
                TvStatus.setText("UNKNOWN");
                TvStatus.setTextColor(Color.parseColor("#fd3d3d"));
                TvVsn.setText("");
                TvVsn.setTextSize(1);
                TvVsn.setVisibility(View.INVISIBLE);
                TvDetil.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public final void onClick(View v) {
            // The listener is static and is called without a check, so it must be assigned before
            // any detail tap; the position may be NO_POSITION (-1) during removal.
            listener.onItemClick(this.getAdapterPosition(), v);

        }

        @Override
        public final void onRecycle() {
        }
    }
}

/*
 * Shows PaycekItem payment records as RecyclerView rows with an optional loading footer and a
 * tappable action text per row. The list passed in is kept and changed in place by addAll,
 * addLoading, removeLast and clearAll, each with matching notify calls; footerVisible marks the
 * last entry as the footer type. For each row, bind adds tagihan and admin for the shown total and
 * maps the status code to a label, colour and action text, and a tap on TvDetil sends the adapter
 * position to the static clickListener.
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

import unnamed.PaycekItem;
import unnamed.RecyclerHolder;

public final class RVAdapterPaycek extends RecyclerView.Adapter {


    /*Deklarasi Variabel*/
    public List<PaycekItem> items;
    /**
     * Static, so one listener serves every instance of this adapter; it must be set before any
     * TvDetil tap, or onClick throws NullPointerException.
     */
    public static RVAdapterPayment.OnItemClickListener clickListener;
    public boolean footerVisible;

    public RVAdapterPaycek(List<PaycekItem> items) {
        this.footerVisible = false;
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerHolder holder;
        View v1;

        // Type 0 gives a footer holder from footer_loading, type 1 a view_ppobpending row; other
        // types return null.
        switch (viewType) {
            case 0:
                v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_loading, parent, false);
                holder = new PaycekFooterHolder(this, v1);
                break;
            case 1:
                v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ppobpending, parent, false);
                holder = new PaycekViewHolder(this, v1);
                break;
            default:
                holder = null;
        }

        return holder;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();

    }

    @Override
    public final int getItemViewType(int position) {
        // With 6 entries and footerVisible set, position 5 is type 0 and 0 to 4 are type 1.
        return footerVisible && position == items.size() - 1 ? 0 : 1;

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecyclerHolder) holder).bind(position);

    }

    public final void addAll(List<PaycekItem> causes) {
        // One notifyItemInserted per appended item at its index; run removeLast first if the
        // footer is showing so it stays last.
        for (PaycekItem cause : causes) {
            this.items.add(cause);
            notifyItemInserted(items.size() - 1);
        }

    }

    public final void addLoading() {
        footerVisible = true;
        // A blank PaycekItem serves as the footer entry at the end of the list.
        items.add(new PaycekItem());
        notifyItemInserted(items.size() - 1);

    }

    public final void removeLast() {
        try {
            // Cleared first, so it is false afterwards even if the list is empty or the removal
            // throws, which is ignored.
            footerVisible = false;
            int position = this.items.size() - 1;
            if (position >= 0) {
                PaycekItem result = position < 0 ? items.get(0) : items.get(position);
                if (result != null) {
                    items.remove(position);
                    notifyItemRemoved(position);
                }
            }
        } catch (Exception e) {
        }

    }

    public final void clearAll() {
        // Cleared first so no remaining position is typed as footer during the removals.
        footerVisible = false;
        // Removes index 0 repeatedly until empty, calling notifyItemRemoved(0) each time. A list of 3 makes three
        // calls.
        while (getItemCount() > 0) {
            PaycekItem item = items.get(0);
            int position = items.indexOf(item);
            if (position > -1) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }

    }

    /**
     * Holder base binding annotated views through ButterKnife; recycling needs no cleanup.
     */
    public abstract class PaycekBaseHolder extends RecyclerHolder {


        public PaycekBaseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        final public void onRecycle() {

        }
    }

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
            ButterKnife.bind(this, itemView);
            // Only taps on TvDetil reach onClick; the rest of the row registers no listener here.
            TvDetil.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // Passes the adapter position and the tapped view to the shared listener.
            RVAdapterPaycek.clickListener.onItemClick(getAdapterPosition(), view);

        }

        @Override
        public final void bind(final int position) {
            PaycekItem item = items.get(position);
            String totbayar;
            // Empty text or the literal "null" in either tagihan or admin leaves the total blank;
            // a null field throws on equals.
            if(item.tagihan.equals("") || item.tagihan.isEmpty() || item.tagihan.equals("null")||
                    item.admin.equals("")||item.admin.isEmpty()||item.admin.equals("null") ){
                totbayar = "";
            }else{
                int tagihan = Integer.valueOf(item.tagihan);
                int admin = Integer.valueOf(item.admin);
                // Both must be integer text or valueOf throws NumberFormatException. Example:
                // tagihan "150000" and admin "2500" give "152500". The int sum wraps past
                // Integer.MAX_VALUE without error.
                totbayar = String.valueOf(Integer.valueOf(tagihan+admin));
            }

            // The total is grouped by the default locale, e.g. "152,500" in English; a blank total
            // stays blank.
            String harga = totbayar.isEmpty() ? "" : NumberFormat.getInstance().format(Integer.parseInt(totbayar));
            TvId.setText(item.id);
            TvTanggal.setText(item.tanggal);
            TvProduk.setText(item.produk);
            TvHarga.setText(harga);
            TvIdpel.setText(item.idpel);
            TvNmpel.setText(item.nmpel);
            TvProduk.setText(item.produk);
            TvTagihan.setText(item.tagihan);
            TvPeriode.setText(item.periode);
            // Status "0", "1" and "3" offer BAYAR SEKARANG, "4" offers Lihat Detil, and "2" or any
            // other code clears TvDetil; a null status throws.
            if(item.status.equals("0")) {
                TvStatus.setText("PENDING");
                TvStatus.setTextColor(Color.parseColor("#e82133"));
                TvDetil.setText("BAYAR SEKARANG");
            }else if(item.status.equals("1")){
                TvStatus.setText("SUDAH DICEK");
                TvStatus.setTextColor(Color.parseColor("#e82133"));
                TvDetil.setText("BAYAR SEKARANG");
            }else if(item.status.equals("2")){
                TvStatus.setText("GAGAL");
                TvStatus.setTextColor(Color.parseColor("#070729"));
                TvDetil.setText("");
            }else if(item.status.equals("3")){
                TvStatus.setText("CEK");
                TvStatus.setTextColor(Color.parseColor("#03ceeb"));
                TvDetil.setText("BAYAR SEKARANG");
            }else if(item.status.equals("4")){
                TvStatus.setText("TERBAYAR");
                TvStatus.setTextColor(Color.parseColor("#008577"));
                TvDetil.setText("Lihat Detil");
            }else{
                TvStatus.setText("UNKNOWN");
                TvStatus.setTextColor(Color.parseColor("#fd3d3d"));
                TvDetil.setText("");
            }
        }

        @Override
        final public void onRecycle() {

        }
    }
}

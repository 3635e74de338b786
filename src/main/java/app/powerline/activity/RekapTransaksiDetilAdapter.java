/*
 * Shows the detail lines of a transaction summary: type, voucher type, description, count and
 * total for each row. Rows labelled SUB TOTAL or GRAND TOTAL (in any case) are restyled as summary
 * lines. They get their own background colors, a blank voucher type and description, and a
 * fixed-width label. Holders are made non-recyclable because ordinary rows never undo that
 * styling.
 */
package app.powerline.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import java.util.ArrayList;

import unnamed.CekItemClickListener;
import unnamed.DetilItem;

public final class RekapTransaksiDetilAdapter extends RecyclerView.Adapter {
    /**
     * Declared with the empty RekapDetilListener type; the holder casts it to
     * CekItemClickListener.
     */
    public static RekapDetilListener listener;
    public ArrayList<DetilItem> items;

    public RekapTransaksiDetilAdapter(ArrayList<DetilItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RekapDetilViewHolder rekapDetilViewHolder = (RekapDetilViewHolder) holder;
        // Without this, a holder restyled for a subtotal could be rebound to an ordinary row. It
        // would keep its color, its blanked texts and its 250-pixel label width.
        rekapDetilViewHolder.setIsRecyclable(false);

        // tipe must be non-null, since toUpperCase is called on it below.
        String labelText = this.items.get(position).tipe;
        String vTypeText = this.items.get(position).vtype;
        String ketText = this.items.get(position).keterangan;
        String jumText = this.items.get(position).jumlah;
        String totText = this.items.get(position).total;

        rekapDetilViewHolder.tipeText.setText(labelText);
        rekapDetilViewHolder.vtypeText.setText(vTypeText);
        rekapDetilViewHolder.keteranganText.setText(ketText);
        rekapDetilViewHolder.jumlahText.setText(jumText);
        rekapDetilViewHolder.totalText.setText(totText);

        // SUB TOTAL gets the lighter tint and GRAND TOTAL the darker one; otherwise both branches
        // do the same. Count and total turn black, voucher type and description are blanked, and
        // the label is set to 250 wide. LayoutParams widths are in pixels, not dp.
        if (labelText.toUpperCase().equalsIgnoreCase("SUB TOTAL")) {
            rekapDetilViewHolder.rekapDetilCard.setBackgroundColor(Color.parseColor("#A5ECD7"));
            rekapDetilViewHolder.jumlahText.setTextColor(Color.parseColor("#000000"));
            rekapDetilViewHolder.totalText.setTextColor(Color.parseColor("#000000"));
            rekapDetilViewHolder.vtypeText.setText("");
            rekapDetilViewHolder.keteranganText.setText("");
            int w = 250;
            ViewGroup.LayoutParams params = rekapDetilViewHolder.tipeText.getLayoutParams();
            params.width = w;
            rekapDetilViewHolder.tipeText.setLayoutParams(params);
        } else if (labelText.toUpperCase().equalsIgnoreCase("GRAND TOTAL")) {
            rekapDetilViewHolder.rekapDetilCard.setBackgroundColor(Color.parseColor("#51ADCF"));
            rekapDetilViewHolder.jumlahText.setTextColor(Color.parseColor("#000000"));
            rekapDetilViewHolder.totalText.setTextColor(Color.parseColor("#000000"));
            rekapDetilViewHolder.vtypeText.setText("");
            rekapDetilViewHolder.keteranganText.setText("");
            int w = 250;
            ViewGroup.LayoutParams params = rekapDetilViewHolder.tipeText.getLayoutParams();
            params.width = w;
            rekapDetilViewHolder.tipeText.setLayoutParams(params);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row inflates the same layout; the view type i is ignored.
        return new RekapDetilViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_rekap_transaksi_detil, viewGroup, false));
    }

    public interface RekapDetilListener {
    }

    public final static class RekapDetilViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView jumlahText;
        public TextView keteranganText;
        public CardView rekapDetilCard;
        public TextView tipeText;
        public TextView totalText;
        public TextView vtypeText;

        public RekapDetilViewHolder(View view) {
            super(view);
            this.tipeText = view.findViewById(R.id.txtTipe);
            this.vtypeText = view.findViewById(R.id.txtVtype);
            this.keteranganText = view.findViewById(R.id.txtKeterangan);
            this.jumlahText = view.findViewById(R.id.txtJumlah);
            this.totalText = view.findViewById(R.id.txtTotal);
            this.rekapDetilCard = view.findViewById(R.id.cvRekapDetil);
        }

        @Override
        public void onClick(View view) {
            ((CekItemClickListener) listener).onItemClick(getAdapterPosition(), view);
        }
    }

}

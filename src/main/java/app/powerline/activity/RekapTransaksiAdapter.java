/*
 * Shows a transaction summary, one card per provider with its count and total, plus a styled TOTAL
 * row. onBindViewHolder picks a logo from the provider name and restyles the TOTAL row. Holders
 * are made non-recyclable so that styling never carries over to another row. Taps on the detail
 * text go through RekapViewHolder.onClick to the static listener, which must be an
 * ItemClickHandler.
 */
package app.powerline.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import java.util.ArrayList;

import unnamed.ItemClickHandler;
import unnamed.RekapItem;

public final class RekapTransaksiAdapter  extends RecyclerView.Adapter {
    /**
     * Declared as the empty OnItemClickListener type but cast to ItemClickHandler in onClick.
     * Whatever is stored here must be an ItemClickHandler, or a tap throws ClassCastException.
     */
    public static OnItemClickListener listener;
    public ArrayList<RekapItem> items;

    public RekapTransaksiAdapter(ArrayList<RekapItem> items) {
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RekapViewHolder rekapViewHolder = (RekapViewHolder) holder;
        // The TOTAL styling below is never undone. Turning recycling off keeps a holder styled as
        // TOTAL from being reused for a provider row with a hidden logo and a tinted card.
        rekapViewHolder.setIsRecyclable(false);

        String idProduk = this.items.get(i).provider;
        String jumlah = this.items.get(i).jumlah;
        String total = this.items.get(i).total;

        // Matching ignores case, so "Telkomsel" and "telkomsel" both get the telkomsel logo. PLN
        // and TOKEN share one logo. Any unlisted name, TOTAL included, gets the pulsa logo. A null
        // provider throws here.
        if (idProduk.toUpperCase().equalsIgnoreCase("TELKOMSEL")) {
            rekapViewHolder.providerImage.setImageResource(R.drawable.telkomsel);
        } else if (idProduk.toUpperCase().equalsIgnoreCase("INDOSAT")) {
            rekapViewHolder.providerImage.setImageResource(R.drawable.indosat);
        } else if (idProduk.toUpperCase().equalsIgnoreCase("XL")) {
            rekapViewHolder.providerImage.setImageResource(R.drawable.xl);
        } else if (idProduk.toUpperCase().equalsIgnoreCase("AXIS")) {
            rekapViewHolder.providerImage.setImageResource(R.drawable.axis);
        } else if (idProduk.toUpperCase().equalsIgnoreCase("THREE")) {
            rekapViewHolder.providerImage.setImageResource(R.drawable.three);
        } else if (idProduk.toUpperCase().equalsIgnoreCase("SMARTFREN")) {
            rekapViewHolder.providerImage.setImageResource(R.drawable.smartfren);
        } else if (idProduk.toUpperCase().equalsIgnoreCase("PLN") || idProduk.toUpperCase().equalsIgnoreCase("TOKEN")) {
            rekapViewHolder.providerImage.setImageResource(R.drawable.token);
        } else if (idProduk.toUpperCase().equalsIgnoreCase("DANA")) {
            rekapViewHolder.providerImage.setImageResource(R.drawable.dana);
        } else if (idProduk.toUpperCase().equalsIgnoreCase("EMONEY")) {
            rekapViewHolder.providerImage.setImageResource(R.drawable.emoney);
        } else if (idProduk.toUpperCase().equalsIgnoreCase("LINKAJA")) {
            rekapViewHolder.providerImage.setImageResource(R.drawable.linkaja);
        } else if (idProduk.toUpperCase().equalsIgnoreCase("OVO")) {
            rekapViewHolder.providerImage.setImageResource(R.drawable.ovo);
        } else {
            rekapViewHolder.providerImage.setImageResource(R.drawable.pulsa);
        }
        rekapViewHolder.providerText.setText(idProduk);
        rekapViewHolder.jumlahText.setText(jumlah);
        rekapViewHolder.totalText.setText(total);

        // The TOTAL row hides the detail link and the logo and gets a tinted background with 10
        // pixels of vertical padding. Its count and total text turn black, and its label is still
        // the provider text set above.
        if (idProduk.toUpperCase().equalsIgnoreCase("TOTAL")) {
            rekapViewHolder.detilText.setVisibility(View.GONE);
            rekapViewHolder.rekapCard.setBackgroundColor(Color.parseColor("#A5ECD7"));
            rekapViewHolder.rekapCard.setPadding(0, 10, 0, 10);
            rekapViewHolder.providerImage.setVisibility(View.GONE);
            rekapViewHolder.jumlahText.setTextColor(Color.parseColor("#000000"));
            rekapViewHolder.totalText.setTextColor(Color.parseColor("#000000"));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RekapViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_rekap_transaksi, viewGroup, false));
    }

    public interface OnItemClickListener {
    }

    public final static class RekapViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CardView rekapCard;
        public TextView detilText;
        public TextView jumlahText;
        public ImageView providerImage;
        public TextView providerText;
        public TextView totalText;

        public RekapViewHolder(View view) {
            super(view);
            this.providerText = view.findViewById(R.id.txtProvider);
            this.jumlahText = view.findViewById(R.id.txtJumlah);
            this.totalText = view.findViewById(R.id.txtTotal);
            this.detilText = view.findViewById(R.id.txtDetil);
            this.rekapCard = view.findViewById(R.id.cvRekap);
            this.providerImage = view.findViewById(R.id.imgProvider);

            // Only the detail text is clickable.
            this.detilText.setOnClickListener(this);
        }

        /**
         * Forwards the row's adapter position and the tapped view. The position is -1
         * (NO_POSITION) if the row no longer has one.
         */
        @Override
        public void onClick(View view) {
            ((ItemClickHandler) listener).onItemClick(getAdapterPosition(), view);
        }

    }
}

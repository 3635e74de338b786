/*
 * Shows a list of items in a RecyclerView and turns a tap on a row into a launch of PulsaTrx2. The
 * adapter binds each PulsaItem into a PulsaViewHolder, formatting amounts and hiding the code
 * label for some voucher types. The holder's click handler reaches the RedeemActivity through the
 * static handler, checks that activity's input fields, copies the tapped row's displayed text into
 * Intent extras, and finishes the activity. handler must hold a RedeemActivity.Listener before any
 * row is tapped.
 */
package app.powerline.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import java.text.NumberFormat;
import java.util.ArrayList;

import unnamed.PulsaItem;

public final class PulsaAdapter extends RecyclerView.Adapter {
    /**
     * Static, so one listener is shared by every adapter instance and every holder; onClick casts
     * it to RedeemActivity.Listener, so another implementation, or null, makes a tap throw.
     */
    public static ActionListener handler;

    /**
     * Backing list read by position in every callback; a null list yields zero rows and view type
     * 0.
     */
    public ArrayList<PulsaItem> items;

    /**
     * Passes through only viewType 0 or 1, the two values onCreateViewHolder inflates for; any
     * other value, e.g. 5, falls back to 0 and gets the regular row layout.
     */
    @Override
    public final int getItemViewType(int position) {
        ArrayList<PulsaItem> currentDisplay = this.items;
        if (currentDisplay != null) {
            Integer integer = currentDisplay.get(position).viewType;
            if (integer.equals(0)) {
                return 0;
            }
            if (integer.equals(1)) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Reads every field of the item at position i, then writes them into the holder's views; all
     * values are set on each bind because holders are recycled between rows.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        PulsaViewHolder pulsaViewHolder = (PulsaViewHolder)holder;

        String vtype = this.items.get(i).vtype;
        String layanan = this.items.get(i).layanan;
        Integer nominal = this.items.get(i).nominal;
        Integer harga = this.items.get(i).harga;
        String provider = this.items.get(i).provider;
        String nama = this.items.get(i).nama;
        Integer tipevoc = this.items.get(i).tipevoc;
        String kategori = this.items.get(i).kategori;

        // Status is hidden (8 is View.GONE) and the card background reset to white, so nothing
        // from a previously bound row carries over.
        pulsaViewHolder.tvStatus.setVisibility(8);
        pulsaViewHolder.cvCategory.setBackgroundColor(Color.parseColor("#ffffff"));

        pulsaViewHolder.tvVtype.setText(vtype);
        TextView textView3 = pulsaViewHolder.tvKode;
        // The code label wraps vtype in parentheses, e.g. vtype "A1" shows as "( A1 )".
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("( ");
        stringBuilder2.append(vtype);
        stringBuilder2.append(" )");
        textView3.setText(stringBuilder2.toString());
        // NumberFormat.getInstance uses the default locale, so 10000 shows as "10,000" under an
        // English locale; onClick later sends this formatted text, not the raw number.
        pulsaViewHolder.tvNominal.setText(NumberFormat.getInstance().format(nominal));
        pulsaViewHolder.tvStatus.setText("Normal");


        pulsaViewHolder.tvNama.setText(nama);
        pulsaViewHolder.tvHarga.setText(NumberFormat.getInstance().format(harga));
        pulsaViewHolder.tvProvider.setText(provider);
        pulsaViewHolder.tvLayanan.setText(layanan);
        // Written as text because onClick reads tipevoc back from this view rather than from
        // items.
        pulsaViewHolder.tvTipevoc.setText(tipevoc.toString());
        pulsaViewHolder.tvKategori.setText(kategori);

        // these voucher types show neither the nominal nor the code
        if (tipevoc == 2 || tipevoc == 4 || tipevoc == 10 || tipevoc == 11) {
            pulsaViewHolder.tvNominal.setVisibility(View.GONE);
            pulsaViewHolder.tvKode.setVisibility(View.GONE);
        }else{
            // Other types, e.g. tipevoc 1, keep the code label visible; the nominal is hidden on
            // this path as well.
            pulsaViewHolder.tvNominal.setVisibility(View.GONE);
            pulsaViewHolder.tvKode.setVisibility(View.VISIBLE);
        }
        // Set explicitly on every bind so a recycled holder does not keep a state left by another
        // row.
        pulsaViewHolder.tvLayanan.setVisibility(View.VISIBLE);
    }

    /**
     * Both view types use PulsaViewHolder, so each inflated layout needs a cvCategory view,
     * because the constructor registers the click listener on it; a type other than 0 or 1 would
     * return null, but getItemViewType never produces one.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        if (i != 0) {
            if (i == 1) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_pulsa_header, viewGroup, false);
                PulsaViewHolder transactionViewHolder = new PulsaViewHolder(view);
                viewHolder = transactionViewHolder;
            }
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_pulsa2, viewGroup, false);
            PulsaViewHolder pulsaViewHolder1 = new PulsaViewHolder(view);
            viewHolder = pulsaViewHolder1;
        }
        return viewHolder;
    }

    public PulsaAdapter(ArrayList<PulsaItem> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        ArrayList<PulsaItem> list = this.items;
        if (list != null)
            return list.size();
        return 0;
    }



    /**
     * Empty interface used only as the type of handler; the click path expects the concrete
     * RedeemActivity.Listener.
     */
    public interface ActionListener {
    }

    /**
     * Caches the view lookups for one row; the whole card is the click target and the holder acts
     * as its own listener.
     */
    public static final class PulsaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvVtype;

        public TextView tvNominal;

        public TextView tvKode;

        public TextView tvStatus;

        public TextView tvNama;

        public TextView tvHarga;

        public TextView tvProvider;

        public TextView tvLayanan;

        public TextView tvTipevoc;

        public TextView tvKategori;

        public CardView cvCategory;

        public PulsaViewHolder(View view) {
            super(view);
            this.tvVtype = view.findViewById(R.id.tvVtype);
            this.tvNominal = view.findViewById(R.id.tvNominal);
            this.tvKode = view.findViewById(R.id.tvKode);
            this.tvStatus = view.findViewById(R.id.tvStatus);
            this.tvNama = view.findViewById(R.id.tvNama);
            this.tvHarga = view.findViewById(R.id.tvHarga);
            this.tvProvider = view.findViewById(R.id.tvProvider);
            this.tvLayanan = view.findViewById(R.id.tvLayanan);
            this.tvTipevoc = view.findViewById(R.id.tvTipevoc);
            this.tvKategori = view.findViewById(R.id.tvKategori);
            this.cvCategory = view.findViewById(R.id.cvCategory);
            this.cvCategory.setOnClickListener(this);
        }

        @Override
        public final void onClick(View param1View) {
            ActionListener listener = PulsaAdapter.handler;
            // Adapter position of the tapped row, used to find this row's holder again in the
            // activity's RecyclerView.
            int i = getAdapterPosition();


            RedeemActivity.Listener redeemActivityListener = (RedeemActivity.Listener)listener;
            Log.d("Actions",redeemActivityListener.redeemActivity.actions);
            Log.d("Mapcode",redeemActivityListener.redeemActivity.mapCode);
            // There are three outcomes. With mapCode "token" (any case), an empty customer ID
            // gives the first alert. Otherwise a non-empty phone number, or mapCode token with an
            // ID filled in, proceeds. Only a non-token mapCode with an empty number reaches the
            // second alert; e.g. mapCode "pulsa" with an empty number alerts, and with any number
            // proceeds.
            if(redeemActivityListener.redeemActivity.etIdPel.getText().toString().equalsIgnoreCase("") && redeemActivityListener.redeemActivity.mapCode.equalsIgnoreCase("token")){
                RedeemActivity.showAlert(redeemActivityListener.redeemActivity,"Nomor Meter Atau ID Pelanggan Harus diisi");
            }else if(!redeemActivityListener.redeemActivity.etNomor.getText().toString().equalsIgnoreCase("") || redeemActivityListener.redeemActivity.mapCode.equalsIgnoreCase("token")) {

                // Values come from the row's displayed TextViews, not from items, so nominal and
                // harga arrive as locale-formatted strings and tipevoc as its decimal text.
                String vtype = ((TextView) redeemActivityListener.redeemActivity.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvVtype)).getText().toString();
                String nominal = ((TextView) redeemActivityListener.redeemActivity.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvNominal)).getText().toString();
                String nama = ((TextView) redeemActivityListener.redeemActivity.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvNama)).getText().toString();
                String harga = ((TextView) redeemActivityListener.redeemActivity.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvHarga)).getText().toString();
                String status = ((TextView) redeemActivityListener.redeemActivity.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvStatus)).getText().toString();
                String provider = ((TextView) redeemActivityListener.redeemActivity.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvProvider)).getText().toString();
                String layanan = ((TextView) redeemActivityListener.redeemActivity.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvLayanan)).getText().toString();
                String tipevoc = ((TextView) redeemActivityListener.redeemActivity.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvTipevoc)).getText().toString();
                // The activity's list is cleared before leaving; afterwards the number field is
                // emptied and spRes stored as false, then PulsaTrx2 starts and RedeemActivity
                // finishes, removing it from the back stack.
                redeemActivityListener.redeemActivity.items.clear();
                Intent intent = new Intent(redeemActivityListener.redeemActivity.activity, PulsaTrx2.class);
                intent.putExtra("vtype", vtype);
                intent.putExtra("nominal", nominal);
                intent.putExtra("msisdn", redeemActivityListener.redeemActivity.etNomor.getText().toString());
                intent.putExtra("nama", nama);
                intent.putExtra("harga", harga);
                intent.putExtra("provider", provider);
                intent.putExtra("layanan", layanan);
                intent.putExtra("tipevoc", tipevoc);
                intent.putExtra("title", redeemActivityListener.redeemActivity.title);
                intent.putExtra("idpel", redeemActivityListener.redeemActivity.etIdPel.getText().toString());
                intent.putExtra("id", redeemActivityListener.redeemActivity.itemId);
                intent.putExtra("actions", redeemActivityListener.redeemActivity.actions);
                intent.putExtra("mapcode", redeemActivityListener.redeemActivity.mapCode);
                // Fixed extras mark this launch as a transaction coming from the redeem page.
                intent.putExtra("info", "trx");
                intent.putExtra("page", "redeem");

                redeemActivityListener.redeemActivity.etNomor.setText("");
                redeemActivityListener.redeemActivity.presenter.putBoolean("spRes", false);
                redeemActivityListener.redeemActivity.startActivity(intent);
                redeemActivityListener.redeemActivity.finish();
            }else{
                RedeemActivity.showAlert(redeemActivityListener.redeemActivity,"Nomor Telephone Harus diisi");
            }
        }
    }
}

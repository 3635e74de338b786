/*
 * Lists officers in a RecyclerView, one card each with name, contact, agent id and tg id taken
 * from OfficerItem. Taps on the call icon and on the call, WhatsApp and Telegram areas all reach
 * PetugasViewHolder.onClick. It hands the row position and the tapped view to the static
 * onItemClickListener, which tells the actions apart by the view.
 */
package app.powerline.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import java.util.ArrayList;

import unnamed.OfficerItem;

public final class PetugasAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every instance. It must hold a listener (an ItemClickHandler) before any tap.
     */
    public static OnItemClickListener onItemClickListener;
    /**
     * getItemCount treats a null list as empty, while binding reads the list by index.
     */
    public ArrayList<OfficerItem> items;

    public PetugasAdapter(ArrayList<OfficerItem> items) {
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
        PetugasViewHolder petugasViewHolder = (PetugasViewHolder) holder;

        String agenid = this.items.get(i).agenId;
        String kontak = this.items.get(i).pMsisdn;
        String nama = this.items.get(i).pNama;
        String tgid = this.items.get(i).ptgId;

        // Each bind overwrites all four texts, so a reused holder keeps nothing from its previous
        // row.
        petugasViewHolder.namaText.setText(nama);
        petugasViewHolder.kontakText.setText(kontak);
        petugasViewHolder.agenIdText.setText(agenid);
        petugasViewHolder.tgIdText.setText(tgid);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PetugasViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_petugas, viewGroup, false));
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public final static class PetugasViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView callImage;
        public TextView kontakText;
        public TextView namaText;
        public TextView agenIdText;
        public TextView tgIdText;

        public LinearLayout callLayout;
        public LinearLayout whatsappLayout;
        public LinearLayout telegramLayout;

        public PetugasViewHolder (View view) {
            super(view);
            ImageView kontakImage = view.findViewById(R.id.imgKontak);
            this.callImage = view.findViewById(R.id.imgCall);
            this.namaText = view.findViewById(R.id.txtNama);
            this.kontakText = view.findViewById(R.id.txtKontak);
            this.agenIdText = view.findViewById(R.id.txtAgenid);
            this.tgIdText = view.findViewById(R.id.txtTgid);
            CardView categoryCard = view.findViewById(R.id.cvCategory);

            this.callLayout = view.findViewById(R.id.LLCall);
            this.whatsappLayout = view.findViewById(R.id.LLWhatsapp);
            this.telegramLayout = view.findViewById(R.id.LLTelegram);

            // The name, contact and id texts are not wired, so tapping them does nothing.
            this.callImage.setOnClickListener(this);
            this.callLayout.setOnClickListener(this);
            this.whatsappLayout.setOnClickListener(this);
            this.telegramLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row has no
            // adapter position, and that value is passed on unchanged. A null onItemClickListener
            // makes the tap throw.
            onItemClickListener.onItemClick(getAdapterPosition(), view);
        }
    }
}

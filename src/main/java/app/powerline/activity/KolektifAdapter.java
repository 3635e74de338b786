/*
 * Shows collective payment items in a RecyclerView, one view_kolektif card per KolektifItem, with
 * a checkbox bound to each item's isChecked flag. Taps on the checkbox or the detail label go to a
 * static OnItemClickListener together with the adapter position. setAllChecked sets every item's
 * flag and redraws the list.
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
import java.util.Objects;

import unnamed.KolektifCheckClickHandler;
import unnamed.KolektifItem;

public final class KolektifAdapter extends RecyclerView.Adapter<KolektifAdapter.ViewHolder> {
   /**
    * Static, so one listener serves every adapter instance; ViewHolder.onClick casts it to
    * KolektifCheckClickHandler.
    */
   public static OnItemClickListener onItemClickListener;
   /**
    * The list passed to the constructor is used directly. It may be null, in which case
    * getItemCount reports zero.
    */
   public ArrayList<KolektifItem> items;

   @Override
   public final void onBindViewHolder(KolektifAdapter.ViewHolder viewHolder, int position) {
      String id = items.get(position).paymentId;
      Objects.requireNonNull(items.get(position));
      String pelid = items.get(position).pelId;
      String pelNama = items.get(position).nmPel;
      String produk = items.get(position).produk;
      String total = items.get(position).totalPembayaran;
      Objects.requireNonNull(items.get(position));
      String tglBayar = items.get(position).tglBayar;
      Objects.requireNonNull(items.get(position));
      Boolean checked = items.get(position).isChecked;
      String kelompok = items.get(position).kelompok;
      viewHolder.idText.setText(id);
      viewHolder.pelidText.setText(pelid);
      viewHolder.pelNamaText.setText(pelNama);
      viewHolder.tglBayarText.setText(tglBayar);
      viewHolder.totalText.setText(total);
      // totalPembayaran is shown raw in one view and, in another, formatted for the device locale.
      // It must be an integer string that fits an int: "150000" becomes 150,000 in an English
      // locale, and anything else throws NumberFormatException during binding.
      viewHolder.totalViewText.setText(NumberFormat.getInstance().format((long)Integer.parseInt(total)));
      viewHolder.kelompokText.setText(kelompok);
      viewHolder.produkText.setText(produk);
      viewHolder.checkBox.setChecked(checked);
   }

   @Override
   public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_kolektif, parent, false);
      return new KolektifAdapter.ViewHolder(v);
   }

   /**
    * Sets every item's flag, then redraws all rows at once; with an empty list only the refresh
    * runs.
    */
   public final void setAllChecked(boolean isChecked) {
      for(int i = 0; i < this.items.size(); ++i) {
         this.items.get(i).isChecked = isChecked;
      }

      this.notifyDataSetChanged();
   }

   public KolektifAdapter(ArrayList items) {
      this.items = items;
   }

   @Override
   public final int getItemCount() {
      ArrayList<KolektifItem> items1 = this.items;
      int itemCount;
      if (items1 != null) {
          itemCount = items1.size();
      } else {
         itemCount = 0;
      }

      return itemCount;
   }

   public static final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public TextView idText;
      public TextView pelidText;
      public TextView pelNamaText;
      public TextView tglBayarText;
      public TextView totalText;
      public TextView totalViewText;
      public CheckBox checkBox;
      public TextView kelompokText;
      public android.widget.TextView detilText;
      public TextView produkText;

      /**
       * The checkbox and the detail label both use this holder as their click listener.
       */
      public ViewHolder(View view) {
         super(view);
         idText = view.findViewById(R.id.tvId);
         produkText = view.findViewById(R.id.tvProduk);
         pelidText = view.findViewById(R.id.tvPelid);
         pelNamaText = view.findViewById(R.id.tvPelNama);
         tglBayarText = view.findViewById(R.id.tvTglBayar);
         totalText = view.findViewById(R.id.tvTotalPembayaran);
         totalViewText = view.findViewById(R.id.tviewTotalPembayaran);
         CardView cardView = view.findViewById(R.id.card_view);
         checkBox = view.findViewById(R.id.chk);
         kelompokText = view.findViewById(R.id.tvKelompok);
         detilText = view.findViewById(R.id.tvDetil);
         view.getContext();
         checkBox.setOnClickListener(this);
         detilText.setOnClickListener(this);
      }

      @Override
      public final void onClick(View view) {
         // The listener must be an KolektifCheckClickHandler. Any exception, including a null listener
         // or a failed cast, is swallowed and the tap is lost.
         try {
             OnItemClickListener clickListener = KolektifAdapter.onItemClickListener;
             // getAdapterPosition returns NO_POSITION (-1) while the holder is detached or pending
             // a layout update, and that value is passed on unchanged.
             int position = this.getAdapterPosition();
              ((KolektifCheckClickHandler)clickListener).onItemClick(position, view);
         } catch (Exception exception) {
         }
      }
   }

   /**
    * Receives the adapter position and the exact view tapped, either the checkbox or the detail
    * label.
    */
   public interface OnItemClickListener {
      void onItemClick(int position, View view);
   }
}

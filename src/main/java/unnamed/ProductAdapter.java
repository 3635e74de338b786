/*
 * Renders a mixed list of ProductItem rows, where viewType 1 marks a category header and any other
 * value marks a product card. Headers get only their kategori text. Cards show name, quota and a
 * Rp. price, and they report taps through the static listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import java.text.NumberFormat;
import java.util.ArrayList;

/** Sectioned list adapter of PpobDigipos: kategori headers, then cards with nama, kuota and harga. */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {
    /**
     * Because the field is static, one listener is shared by every ProductAdapter instance and
     * stays set until it is replaced. A card tapped while it is null does nothing.
     */
    public static ProductAdapterListener listener;
    public ArrayList<ProductItem> items;

    /** Receives the position of a tapped product card. */
    public interface ProductAdapterListener {
        void cardCallback(int position);
    }

    public ProductAdapter(ArrayList<ProductItem> items) {
        this.items = items;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView kategori, nama, kuota, harga;

        public Holder(View view) {
            super(view);
            kategori = view.findViewById(R.id.txtKategori);
            nama = view.findViewById(R.id.txtNama);
            kuota = view.findViewById(R.id.txtKuota);
            harga = view.findViewById(R.id.txtHarga);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.view_product_header : R.layout.view_product;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ProductItem item = items.get(position);
        if (item.viewType == 1) {
            holder.kategori.setText(item.kategori);
            return;
        }
        holder.nama.setText(item.nama);
        holder.kuota.setText(item.kuota);
        // harga is formatted with the default locale's digit grouping, so 25000 shows as 25,000 or
        // 25.000.
        holder.harga.setText("Rp. " + NumberFormat.getInstance().format(item.harga));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it stays correct after items shift, but it
                // is NO_POSITION (-1) while the holder is being removed.
                if (listener != null) listener.cardCallback(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

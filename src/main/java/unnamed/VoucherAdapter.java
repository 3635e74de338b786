/*
 * Shows VoucherModel rows in a RecyclerView. onCreateViewHolder inflates view_voucher,
 * onBindViewHolder fills the logo, name, description and price from items, and each holder
 * forwards taps and long presses to the static itemClickListener with its adapter position. The
 * listener is shared by every instance and is called without a null check, so it must be set
 * before any row is tapped. Rows are read live from items, so code that changes the list must
 * notify the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import java.text.NumberFormat;
import java.util.ArrayList;

/** PulsaActivity2's voucher list (view_voucher rows: logo, name, description, price); taps go to the static listener. */
public final class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder> {
    /** Static, so the latest listener set serves every adapter. */
    public static OnItemClickListener itemClickListener;
    /**
     * The constructor stores this reference as given, so later changes to the caller's list show
     * here. getItemCount treats null as empty.
     */
    public ArrayList<VoucherModel> items;

    public interface OnItemClickListener {
        /**
         * onLongClick is false for a plain tap and true for a long press.
         */
        void onItemClick(int position, boolean onLongClick);
    }

    public VoucherAdapter(ArrayList<VoucherModel> items) {
        this.items = items;
    }

    @Override
    public VoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new VoucherViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_voucher, parent, false));
    }

    @Override
    public void onBindViewHolder(VoucherViewHolder holder, int position) {
        VoucherModel item = items.get(position);
        Context context = holder.itemView.getContext();
        // The drawable name is the logo lowercased with spaces removed, so "Ab C" looks up "abc".
        // getIdentifier returns 0 when no such drawable exists.
        int logo = context.getResources().getIdentifier(item.logo.toLowerCase().replace(" ", ""), "drawable", context.getPackageName());
        // A zero id falls back to the generic voucher drawable, so an unknown logo never leaves
        // the image empty.
        holder.imgLogo.setImageResource(logo != 0 ? logo : R.drawable.voucher);
        holder.tvName.setText(item.name);
        holder.tvDescription.setText(item.description);
        // Grouping follows the default locale, so 10000 prints as "Rp 10,000" under an English
        // locale and with a different separator elsewhere.
        holder.tvPrice.setText("Rp " + NumberFormat.getInstance().format(item.price));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static final class VoucherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView imgLogo;
        public TextView tvName;
        public TextView tvDescription;
        public TextView tvPrice;

        public VoucherViewHolder(View itemView) {
            super(itemView);
            imgLogo = itemView.findViewById(R.id.imgLogo);
            tvName = itemView.findViewById(R.id.tvName);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while a row is being removed, and the
            // listener gets that value unchanged.
            itemClickListener.onItemClick(getAdapterPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            itemClickListener.onItemClick(getAdapterPosition(), true);
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        }
    }
}

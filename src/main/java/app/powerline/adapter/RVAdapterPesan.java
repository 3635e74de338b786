/*
 * Lists message records with date, text and sender, plus a loading row at the end while hasFooter
 * is set. addLoading appends a blank PesanRecord and sets the flag, so getItemViewType types the
 * last position 0. removeLast clears the flag and drops the last entry. View type 0 inflates
 * footer_loading and type 1 inflates view_pesan. Binding goes through RecyclerHolder.bind, and
 * ViewHolder.bind reads items by position.
 */
package app.powerline.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import unnamed.RecyclerHolder;
import unnamed.PesanRecord;

public final class RVAdapterPesan extends RecyclerView.Adapter {
    /**
     * Static and shared by every instance; the interface declares no methods.
     */
    public static OnItemClickListener listener;
    public List<PesanRecord> items;
    /**
     * Set by addLoading and cleared by removeLast; there is no clearAll here to reset it.
     */
    public boolean hasFooter = false;

    public RVAdapterPesan(List<PesanRecord> items) {
        this.items = items;
    }

    public interface OnItemClickListener {

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new PesanItemViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_loading, parent, false));
            case 1:
                return new PesanCopyViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pesan, parent, false));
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
        // Example: 3 messages plus the placeholder give 4 entries, so only position 3 is typed 0
        // while hasFooter is true.
        return hasFooter && position == items.size() - 1 ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecyclerHolder) holder).bind(position);
    }

    /**
     * While hasFooter is true, appended records land after the placeholder, so removeLast belongs
     * before addAll.
     */
    public final void addAll(List<PesanRecord> itemList) {
        for (PesanRecord item : itemList) {
            items.add(item);
            notifyItemInserted(items.size() - 1);
        }
    }

    public final void removeLast() {
        try {
            hasFooter = false;

            int position = items.size() - 1;
            // Removes whatever is last. On an empty list position is -1 and get(0) throws, and the
            // empty catch leaves only the hasFooter reset.
            PesanRecord item = position < 0 ? items.get(0) : items.get(position);
            if (item != null) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        } catch (Exception e) {
        }

    }

    public final void addLoading() {
        hasFooter = true;
        PesanRecord record = new PesanRecord();
        items.add(record);
        notifyItemInserted(items.size() - 1);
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
        @BindView(R.id.tvTanggal)
        public TextView TvTanggal;

        @BindView(R.id.tvKeterangan)
        public TextView TvKeterangan;

        @BindView(R.id.tvSender)
        public TextView TvSender;

        @Override
        public final void onRecycle() {
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row reports both taps and long presses to this holder, not just one child
            // view.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public final void bind(int position) {

            PesanRecord record = items.get(position);
            TvTanggal.setText(record.date);
            TvKeterangan.setText(record.message);
            TvSender.setText(record.sender);
        }
    }
}

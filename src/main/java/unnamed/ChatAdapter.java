/*
 * Shows the chat history as bubbles. getItemViewType turns a message's tipe into view type 0 or 1,
 * onCreateViewHolder inflates the outgoing or incoming layout for that type, and onBindViewHolder
 * fills in the text and date. Each holder passes a tap to this adapter's onItemClickListener and a
 * long press to the static listener, which all ChatAdapter instances share.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import java.util.ArrayList;

/**
 * Chat bubbles of the "pesan" history: tipe "0" (sent) on the right, anything else (received) on
 * the left. A tap goes to onItemClickListener, a long press to the static listener.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemListener {
        void onItemLongClick(int position);
    }

    /**
     * Because this field is static, setting it from one screen changes the long-press handling of
     * every adapter instance.
     */
    public static OnItemListener listener;
    public OnItemClickListener onItemClickListener;
    public ArrayList<ChatMessage> items;

    public ChatAdapter(ArrayList<ChatMessage> items) {
        this.items = items;
    }

    public class ChatHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView tvKeterangan;
        public TextView tvTanggal;

        public ChatHolder(View view) {
            super(view);
            tvKeterangan = view.findViewById(R.id.tvKeterangan);
            tvTanggal = view.findViewById(R.id.tvTanggal);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are dropped silently while no click listener is set.
            if (onItemClickListener != null) onItemClickListener.onItemClick(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning false when nothing listens leaves the long press unconsumed, so the view
            // treats it as not handled.
            if (listener == null) return false;
            listener.onItemLongClick(getAdapterPosition());
            return true;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // "0".equals keeps a null tipe from throwing; such a message counts as received and is
        // drawn on the left.
        return "0".equals(items.get(position).tipe) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.view_chat_out : R.layout.view_chat_in;
        return new ChatHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        ChatMessage message = items.get(position);
        holder.tvKeterangan.setText(message.pesan);
        holder.tvTanggal.setText(message.tanggal);
    }
}

/*
 * Shows a list of NomorItem rows with their number and name. On a tap it passes the bound row to
 * the OnNomorClickListener supplied by the hosting screen.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import java.util.List;

/** The saved numbers (listnomor) shown under the Ppob, PpobNew and Esamsat forms; a tap hands the row back to the screen. */
public class NomorListAdapter extends RecyclerView.Adapter<NomorListAdapter.Holder> {
    /** Receives the tapped saved number. */
    public interface OnNomorClickListener {
        /**
         * Called from a row's click listener with the NomorItem bound to that row.
         */
        void onNomorClick(NomorItem item);
    }

    /**
     * The list is kept by reference, so the screen must notify the adapter after changing it.
     */
    public final List<NomorItem> items;
    public final OnNomorClickListener listener;

    public NomorListAdapter(List<NomorItem> items, OnNomorClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView nomor, nama;

        public Holder(View view) {
            super(view);
            nomor = view.findViewById(R.id.txtNomor);
            nama = view.findViewById(R.id.txtNama);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_nomor, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final NomorItem item = items.get(position);
        holder.nomor.setText(item.nomor);
        holder.nama.setText(item.nama);
        // Each bind creates a new listener that captures this position's item, so a recycled
        // holder reports the row it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNomorClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Binds TselOmni entries to rows that show only their title, and routes a tap by the entry's type.
 * A type of "barcode" in any letter case opens TselOmniBarcode, and anything else, including null
 * or empty, opens TselOmniWebview. Both screens get the same url and title extras, and the adapter
 * reads the caller's list directly.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;
import app.powerline.activity.TselOmniBarcode;
import app.powerline.activity.TselOmniWebview;

import java.util.ArrayList;

/** List adapter of TselOmni: a tap opens the item's url in TselOmniWebview, or as a QR code in TselOmniBarcode. */
public class TselOmniAdapter extends RecyclerView.Adapter<TselOmniAdapter.Holder> {
    /**
     * The list given to the constructor is kept, not copied, so the owner updates the rows by
     * changing that list and notifying the adapter.
     */
    public ArrayList<TselOmniItem> items;

    public TselOmniAdapter(ArrayList<TselOmniItem> items) {
        this.items = items;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView title;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.txtTitle);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tsel_omni, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so that the click listener created for this row reads the item bound at this
        // position.
        final TselOmniItem item = items.get(position);
        holder.title.setText(item.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Calling equalsIgnoreCase on the constant accepts a null type without throwing.
                // For example, "Barcode" opens the barcode screen and "" opens the web view.
                Intent intent = new Intent(context, "barcode".equalsIgnoreCase(item.type) ? TselOmniBarcode.class : TselOmniWebview.class);
                intent.putExtra("url", item.url);
                intent.putExtra("title", item.title);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

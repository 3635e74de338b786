/*
 * RecyclerView adapter for a list of GameItem rows inflated from view_ppoblist. Each bind sets the
 * name, then takes the icon either from a bundled drawable matching the item's icon name or from
 * the item's iconUrl through Glide.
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** List adapter of PpobList: one row per product of the "game" table, with its icon and name. */
public class GameItemAdapter extends RecyclerView.Adapter<GameItemAdapter.Holder> {
    public ArrayList<GameItem> items;

    public GameItemAdapter(ArrayList<GameItem> items) {
        this.items = items;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.imgIcon);
            name = view.findViewById(R.id.txtNama);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ppoblist, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GameItem item = items.get(position);
        holder.name.setText(item.nama);
        Context context = holder.icon.getContext();
        // The icon is a drawable name like "pbb.png"; without such a drawable the icon_url is loaded.
        int res = context.getResources().getIdentifier("drawable/" + String.valueOf(item.icon).replace(".png", ""), null, context.getPackageName());
        if (res != 0) holder.icon.setImageResource(res);
        else Glide.with(holder.icon).load(item.iconUrl).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        // Unlike GameAdapter there is no null check here, so items must be set before the
        // RecyclerView asks for a count.
        return items.size();
    }
}

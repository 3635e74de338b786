/*
 * Feeds a RecyclerView grid from a list of MenuEntry cells. Each entry's type decides the layout
 * that is inflated. Once the adapter is attached to a GridLayoutManager, the type also decides how
 * many columns the cell spans, so headers fill a whole row and items take one column. Binding sets
 * the text, and for cells with an icon view it loads the icon either from a URL through Glide or
 * from a drawable looked up by name.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid adapter of the product menu (HomeFragment, MenuUtama): category headers span the whole row,
 * items show their icon and title.
 */
public class MenuGridAdapter extends RecyclerView.Adapter<MenuGridAdapter.MenuHolder> {
    public ArrayList<MenuEntry> items;
    public Activity activity;

    public MenuGridAdapter(ArrayList<MenuEntry> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public static class MenuHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public ImageView icon;

        public MenuHolder(View view) {
            super(view);
            text = view.findViewById(R.id.txtMenu);
            icon = view.findViewById(R.id.imgMenu);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The entry type is used directly as the view type, so any type other than 0 gets the item
        // layout in onCreateViewHolder.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // With any other layout manager no span lookup is installed, and every cell is laid out
        // normally.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 4, a header returns 4 and takes the whole row, while an
                    // item returns 1.
                    return items.get(position).type == 0 ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.view_menu_header : R.layout.view_menu_item;
        return new MenuHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        MenuEntry entry = items.get(position);
        holder.text.setText(entry.text);
        // A layout without imgMenu leaves icon null, so such cells get only their text.
        if (holder.icon == null) return;
        String icon = entry.icon == null ? "" : entry.icon;
        if (icon.startsWith("http")) {
            Glide.with(holder.icon).load(icon).placeholder(R.drawable.ic_home_black_24dp).into(holder.icon);
        } else {
            // An icon name refers to a drawable of the app; unknown names get the placeholder.
            int res = activity.getResources().getIdentifier(icon, "drawable", activity.getPackageName());
            holder.icon.setImageResource(res != 0 ? res : R.drawable.ic_home_black_24dp);
        }
    }
}

/*
 * RecyclerView adapter over a list of GameViewItem. Each row inflates view_game, shows the item's
 * name and loads its iconUrl with Glide into the row's ImageView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** The Game screen's list (view_game rows: icon from the game's icon URL, name); taps are handled by the screen. */
public final class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder> {
    /**
     * Public and read on every count and bind, so a caller may replace or change it, but the list
     * only redraws after one of the adapter's notify methods is called.
     */
    public ArrayList<GameViewItem> items;

    public GameAdapter(ArrayList<GameViewItem> items) {
        this.items = items;
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_game, parent, false));
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, int position) {
        GameViewItem item = items.get(position);
        holder.txtName.setText(item.name);
        Glide.with(holder.imgIcon).load(item.iconUrl).into(holder.imgIcon);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built and attached before any data is
        // set.
        return items != null ? items.size() : 0;
    }

    public static final class GameViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgIcon;
        public TextView txtName;

        public GameViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            txtName = itemView.findViewById(R.id.txtName);
        }
    }
}

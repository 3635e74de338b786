/*
 * RecyclerView adapter that shows each MenuOption's key as the text of a view_menu row. Every
 * row's holder registers itself for clicks and long clicks and forwards its adapter position to
 * the static listener. That one listener is shared by all adapters and must be set before the
 * first tap.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import java.util.ArrayList;

public final class MenuAdapter extends RecyclerView.Adapter
{
    public static final class MenuViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener
    {

        public TextView title;

        @Override
        public final void onClick(View view)
        {
            MenuAdapter.listener.onItemClick(getAdapterPosition());
        }

        @Override
        public final boolean onLongClick(View view)
        {
            MenuAdapter.listener.onItemLongClick(getAdapterPosition());
            // Returning false marks the long press as not consumed.
            return false;
        }

        public MenuViewHolder(View view)
        {
            super(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            title = view.findViewById(R.id.tvMenu);
        }
    }

    public static interface OnMenuItemListener
    {

        public abstract void onItemClick(int i);

        public abstract void onItemLongClick(int i);
    }


    public static OnMenuItemListener listener;
    public ArrayList<MenuOption> items;

    public MenuAdapter(ArrayList<MenuOption> arraylist)
    {
        items = arraylist;
    }

    @Override
    public final int getItemCount()
    {
        ArrayList<MenuOption> list = items;
        // A null list shows as zero rows.
        if (list != null)
        {
            return list.size();
        } else
        {
            return 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        MenuViewHolder holder = (MenuViewHolder)viewHolder;
        // Only the key of the option at this position is shown.
        String s = items.get(i).key;
        holder.title.setText(s);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        return new MenuViewHolder(LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.view_menu, viewgroup, false));
    }
}

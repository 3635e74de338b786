package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Base row holder of the report lists: binds a position and takes clicks and long clicks. */
public abstract class RecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public RecyclerHolder(View itemView) {
        super(itemView);
    }

    /** Fills the row for position; footer rows keep this empty default. */
    public void bind(int position) {
    }

    public abstract void onRecycle();
}

/*
 * Abstract RecyclerHolder subclass whose constructor passes a null item view to RecyclerHolder.
 */
package app.powerline.adapter;

import unnamed.RecyclerHolder;

public abstract class RVAdapterMain$ViewHolder extends RecyclerHolder
{
    protected RVAdapterMain$ViewHolder() {
        super(null);
    }
}

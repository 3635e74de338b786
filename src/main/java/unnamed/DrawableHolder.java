package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Contract for an object that holds a Drawable.
 */
public interface DrawableHolder {
    /**
     * Sets the drawable.
     *
     * @param drawable Drawable to set.
     */
    void setDrawable(Drawable drawable);

    /**
     * Get the current drawable.
     *
     * @return Current drawable.
     */
    Drawable getDrawable();
}

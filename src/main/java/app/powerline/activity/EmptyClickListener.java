/*
 * A click listener that ignores every click on its view.
 */
package app.powerline.activity;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}

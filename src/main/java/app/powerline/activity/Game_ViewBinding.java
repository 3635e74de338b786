/*
 * Binds a Game screen's four views from a source view: the back and search images, the search text
 * box and the list. unbind clears them once and throws if called again.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Game_ViewBinding implements Unbinder {
    public Game target;

    public Game_ViewBinding(Game target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
        // The search image and text come from ids toolbar_imgsearch and toolbar_txtsearch, but
        // they land in the fields imgCari and txtCari.
        target.imgCari = Utils.findRequiredViewAsType(source, R.id.toolbar_imgsearch, "field 'imgCari'", ImageView.class);
        target.txtCari = Utils.findRequiredViewAsType(source, R.id.toolbar_txtsearch, "field 'txtCari'", EditText.class);
        target.rvGame = Utils.findRequiredViewAsType(source, R.id.rvGame, "field 'rvGame'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        Game target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.imgCari = null;
        target.txtCari = null;
        target.rvGame = null;
    }
}

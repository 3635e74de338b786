package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/** An AlertDialog.Builder set up with a title and a content view. */
public class CustomDialogBuilder extends AlertDialog.Builder {

    public CustomDialogBuilder(Context context, String title, View content) {
        super(context);
        setTitle(title);
        setView(content);
    }
}

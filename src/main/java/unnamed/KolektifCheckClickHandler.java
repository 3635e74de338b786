package unnamed;

import android.view.View;
import android.widget.CheckBox;

import app.powerline.activity.KolektifNew;
import app.powerline.fragment.KolektifFragment;

import java.util.ArrayList;

/**
 * Row clicks of the kolektif customer lists: a click on a row's checkbox ticks or unticks that
 * customer. kind 1 serves KolektifNew, kind 3 the KolektifFragment tab (target is that screen).
 */
public final class KolektifCheckClickHandler implements app.powerline.activity.KolektifAdapter.OnItemClickListener,
        app.powerline.fragment.KolektifAdapter.OnItemClickListener {
    public final Object target;
    public final int kind;

    public KolektifCheckClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int position, View view) {
        ArrayList<KolektifItem> items = kind == 1 ? ((KolektifNew) target).kolektifList : ((KolektifFragment) target).pelangganList;
        if (view instanceof CheckBox) {
            items.get(position).isChecked = ((CheckBox) view).isChecked();
        }
    }
}

/*
 * Fills LapRekapBon's pager, tab strip, back-arrow and title fields from a root view and clears
 * them on unbind. The constructor resolves each id as a required view of the expected type. unbind
 * nulls the fields once, and a second call throws.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

public class LapRekapBon_ViewBinding implements Unbinder {
  public LapRekapBon target;

  public LapRekapBon_ViewBinding(LapRekapBon target, View source) {
    this.target = target;

    // A missing id or a mismatched view type makes this throw, naming the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_txtName, "field 'txtTitle'", TextView.class);
  }

  @Override
  public final void unbind() {
    LapRekapBon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.imgBack = null;
    target.txtTitle = null;
  }
}

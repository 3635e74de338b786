/*
 * Fills LapTransaksi's pager, tab strip, back-arrow and title fields from a root view and clears
 * them on unbind. Each id is resolved as a required view of the expected type. unbind nulls the
 * fields and the target once, and a later call throws.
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

public class LapTransaksi_ViewBinding implements Unbinder {
  public LapTransaksi target;

  public LapTransaksi_ViewBinding(LapTransaksi target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_txtName, "field 'txtTitle'", TextView.class);
  }

  @Override
  public final void unbind() {
    LapTransaksi target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.imgBack = null;
    target.txtTitle = null;
  }
}

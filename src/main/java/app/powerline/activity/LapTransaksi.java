/*
 * Transaction report screen with two tabs, PENDING and TERPROSES, shown in a ViewPager with a
 * TabLayout. It uses the same layout as LapPpob. Back, from the toolbar arrow or the system key,
 * opens UtamaActivity with navigation set to "laporan" and finishes.
 */
package app.powerline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.fragment.TabTrxPending;
import app.powerline.fragment.TabTrxSelesai;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import unnamed.BaseActivity;
import unnamed.TabPagerAdapter;

public class LapTransaksi extends BaseActivity {

  /**
   * Self reference so the anonymous listener can pass the activity as the Intent context.
   */
  public LapTransaksi activity;
  public TabPagerAdapter pagerAdapter;

  @BindView(R.id.viewPager)
  public ViewPager viewPager;

  @BindView(R.id.tabLayout)
  public TabLayout tabLayout;

  @BindView(R.id.toolbar_imgBack)
  public ImageView imgBack;

  @BindView(R.id.toolbar_txtName)
  public TextView txtTitle;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lap_transaksi);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    ButterKnife.bind(this);
    activity = this;

    txtTitle.setText("Laporan Transaksi");

    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
    // The first fragment added is the first tab, so PENDING is shown on open.
    pagerAdapter.addFragment(new TabTrxPending(), "PENDING");
    pagerAdapter.addFragment(new TabTrxSelesai(), "TERPROSES");
    viewPager.setAdapter(pagerAdapter);
    // Links the tabs to the pager so they take the titles given in addFragment.
    tabLayout.setupWithViewPager(viewPager);

    imgBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(activity, UtamaActivity.class);
        intent.putExtra("navigation", "laporan");
        startActivity(intent);
        finish();
      }
    });
  }

  @Override
  public final void onBackPressed() {
    // The parent back handling runs first, and then the report section of UtamaActivity is opened.
    super.onBackPressed();

    Intent intent = new Intent(activity, UtamaActivity.class);
    intent.putExtra("navigation", "laporan");
    startActivity(intent);
    finish();
  }
}

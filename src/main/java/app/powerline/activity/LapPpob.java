/*
 * Screen for PPOB reports with two tabs, PENDING and TERPROSES, each a fragment in a ViewPager
 * whose titles the TabLayout shows. Back, from either the toolbar arrow or the system key, opens
 * UtamaActivity with navigation set to "laporan" and finishes this screen.
 */
package app.powerline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.fragment.TabPpobCek;
import app.powerline.fragment.TabPpobPay;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import unnamed.BaseActivity;
import unnamed.TabPagerAdapter;

public class LapPpob extends BaseActivity {

  /**
   * Self reference so the anonymous click listener can pass the activity as the Intent context.
   */
  public LapPpob activity;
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

    txtTitle.setText("Laporan PPOB");

    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
    // Tabs appear in addFragment order, with PENDING first and TERPROSES second.
    pagerAdapter.addFragment(new TabPpobCek(), "PENDING");
    pagerAdapter.addFragment(new TabPpobPay(), "TERPROSES");
    viewPager.setAdapter(pagerAdapter);
    // Links the tabs to the pager so each tab shows the title given in addFragment.
    tabLayout.setupWithViewPager(viewPager);
    // Keeps the soft keyboard hidden when the screen opens.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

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
    // The parent back handling runs first, and then UtamaActivity is started on the report
    // section.
    super.onBackPressed();

    Intent intent = new Intent(activity, UtamaActivity.class);
    intent.putExtra("navigation", "laporan");
    startActivity(intent);
    finish();
  }
}

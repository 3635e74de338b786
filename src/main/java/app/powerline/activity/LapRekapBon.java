/*
 * Billing screen with three tabs, JATUH TEMPO, PENDING and LUNAS, each a fragment in a ViewPager
 * whose titles the TabLayout shows. The toolbar arrow and the system back key both open
 * UtamaActivity with navigation set to "laporan" and finish this screen.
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
import app.powerline.fragment.TabRekapBonJatuhTempo;
import app.powerline.fragment.TabRekapBonLunas;
import app.powerline.fragment.TabRekapBonTempo;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import unnamed.BaseActivity;
import unnamed.TabPagerAdapter;

public class LapRekapBon extends BaseActivity {
  /**
   * Self reference used as the Intent context inside the anonymous click listener.
   */
  public LapRekapBon activity;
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
    setContentView(R.layout.activity_rekapbon);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    ButterKnife.bind(this);
    activity = this;

    txtTitle.setText("Daftar Tagihan");

    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
    // Tab order follows these calls, so JATUH TEMPO opens first as page zero.
    pagerAdapter.addFragment(new TabRekapBonJatuhTempo(), "JATUH TEMPO");
    pagerAdapter.addFragment(new TabRekapBonTempo(), "PENDING");
    pagerAdapter.addFragment(new TabRekapBonLunas(), "LUNAS");
    viewPager.setAdapter(pagerAdapter);
    // Binds the tab strip to the pager so the three titles above become the tab labels.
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
    // After the parent back handling, UtamaActivity is started on the report section and this
    // screen ends.
    super.onBackPressed();
    Intent intent = new Intent(activity, UtamaActivity.class);
    intent.putExtra("navigation", "laporan");
    startActivity(intent);
    finish();
  }
}

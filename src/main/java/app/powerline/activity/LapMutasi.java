/*
 * Shows a paged list of balance movements that loads one page at a time as the user scrolls and
 * starts again from page one on pull-to-refresh. loadData posts a MutasiRequest after a 500 ms
 * delay. That request sends the current page to the API, and its MutasiCallback appends the rows,
 * adds or removes the adapter's loading row and updates page, loading and endReached. The
 * activity, the scroll listener and the callback all read and write those three fields.
 */
package app.powerline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.adapter.RVAdapterMutasi;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import unnamed.RetrofitClient;
import unnamed.BaseActivity;
import unnamed.EndlessScrollListener;
import unnamed.MutasiItem;
import unnamed.SessionManager;

public class LapMutasi extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

 /**
  * Self reference so the anonymous listeners can pass the activity as the Intent context.
  */
 public LapMutasi activity;

 @BindView(R.id.mRecyclerView)
 public RecyclerView mRecyclerView;
 @BindView(R.id.swipeRefresh)
 public SwipeRefreshLayout swipeRefresh;

 @BindView(R.id.toolbar_imgBack)
 public ImageView imgBack;

 @BindView(R.id.toolbar_txtName)
 public TextView txtTitle;

 public RVAdapterMutasi adapter;
 public LinearLayoutManager layoutManager;
 /**
  * One-based page number sent with each request. The callback steps it back by one when a later
  * page fails, so the retry asks for that page again.
  */
 public int page = 1;
 public SessionManager session;
 public BaseApiService apiService;
 public boolean endReached = false;
 /**
  * A response with fewer rows than this ends paging. For example, 12 rows on a page set
  * endReached.
  */
 public int pageSize = 20;
 public boolean loading = false;

 @Override
 public final void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_mutasi);

  Toolbar toolbar = findViewById(R.id.toolbar);
  setSupportActionBar(toolbar);
  // Binding comes after setContentView so the bound views exist when they are looked up.
  ButterKnife.bind(this);
  activity = this;

  txtTitle.setText("Laporan Mutasi");

  swipeRefresh.setOnRefreshListener(this);

  apiService = RetrofitClient.createApiService();
  session = new SessionManager(this);

  mRecyclerView.setHasFixedSize(true);
  layoutManager = new LinearLayoutManager(this);
  mRecyclerView.setLayoutManager(layoutManager);
  adapter = new RVAdapterMutasi(new ArrayList<MutasiItem>());
  mRecyclerView.setAdapter(adapter);

  loadData();

  mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
   @Override
   public boolean isLastPage() {
    return endReached;
   }

   @Override
   public boolean isLoading() {
    return loading;
   }

   @Override
   public void loadMoreItems() {
    // mengatur loading more
    loading = true;
    // increment page index to load
    page = page + 1;
    loadData();
   }
  });

  imgBack.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    Intent intent = new Intent(activity, UtamaActivity.class);
    intent.putExtra("navigation", "laporan");
    startActivity(intent);
    finish();
   }
  });
 }

 @Override
 public final void onBackPressed() {
  super.onBackPressed();

  Intent intent = new Intent(activity, UtamaActivity.class);
  intent.putExtra("navigation", "laporan");
  startActivity(intent);
  finish();
 }

 @Override
 public final void onRefresh() {
  // Back to page one so the callback treats the response as a fresh list and does not remove a
  // trailing loading row first.
  page = 1;
  endReached = false;
  // clear all items one by one from the adapter
  while (adapter.getItemCount() > 0) {
   MutasiItem item = adapter.items.get(0);
   int index = adapter.items.indexOf(item);
   if (index > -1) {
    adapter.items.remove(index);
    adapter.notifyItemRemoved(index);
   }
  }
  loadData();
 }

 public final void loadData() {
  ArrayList<MutasiItem> list = new ArrayList<>();
  // The handler is created on the calling thread. page is read when the request runs, not when it
  // is posted.
  new Handler().postDelayed(new MutasiRequest(this, list), 500);
 }

}

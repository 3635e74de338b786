/*
 * Shows a searchable, single-column list of items read from the local database for the mapcode in
 * the launching intent, and opens PpobNew for a tapped item. onCreate reads the intent extras and
 * binds the views. It fills the list once with the search field's current text and then reloads it
 * on every text change through loadItems. A touch listener maps a tap to the item at that adapter
 * position in items, forwards the item's fields and this screen's own extras, and finishes the
 * activity. The back image returns to UtamaActivity's home navigation.
 */
package app.powerline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.DatabaseHelper;
import unnamed.GameItem;
import unnamed.GameItemAdapter;
import unnamed.RecyclerItemClickListener;
import unnamed.RetrofitClient;
import unnamed.SessionManager;

public class PpobList extends BaseActivity {

    /**
     * Points at this activity so the anonymous listeners can use it as a Context.
     */
    public PpobList activity;
    public BaseApiService mApiService;
    @BindView(R.id.rvGame)
    public RecyclerView rvGame;
    @BindView(R.id.toolbar_txtsearch)
    public EditText txtCari;
    @BindView(R.id.toolbar_imgBack)
    public ImageView imgBack;
    @BindView(R.id.toolbar_imgsearch)
    public ImageView imgCari;
    public Intent intent;
    public DatabaseHelper presenter;
    /**
     * Raw list holding the GameItem objects returned by getGames; the tap handler indexes it by
     * adapter position, so it must stay in the same order as itemList.
     */
    public ArrayList items;
    /**
     * Copies of those items, rebuilt on each load and handed to a fresh adapter.
     */
    public ArrayList<GameItem> itemList;
    /**
     * The click listener added by the last loadItems call, kept so the next call can remove it
     * before adding a new one.
     */
    private RecyclerView.OnItemTouchListener reloadTouchListener;

    /**
     * Values from the launching intent, later forwarded to PpobNew under g-prefixed keys; cari
     * holds the current search text.
     */
    public String id,mapcode,actions,title,tipevoc,icon,cari;

    /**
     * Requires items to be non-null, since it is cleared before being replaced; onCreate creates
     * it before the first call.
     */
    public final void loadItems(String mapcode, String cari) {
        itemList = new ArrayList<>();
        items.clear();
        // items is replaced with the query result, and the tap handler reads the field on each
        // tap, so it always indexes the latest list.
        items = (ArrayList) presenter.getGames(mapcode, cari);
        for (int i = 0; i < items.size(); i++) {
            GameItem s = new GameItem();
            s.kode = ((GameItem) items.get(i)).kode;
            s.nama = ((GameItem) items.get(i)).nama;
            s.jenis = ((GameItem) items.get(i)).jenis;
            s.kategoriId = ((GameItem) items.get(i)).kategoriId;
            s.kategoriName = ((GameItem) items.get(i)).kategoriName;
            s.produk = ((GameItem) items.get(i)).produk;
            s.pid = ((GameItem) items.get(i)).pid;
            s.icon = ((GameItem) items.get(i)).icon;
            s.iconUrl = ((GameItem) items.get(i)).iconUrl;
            Log.d("List", "" + ((GameItem) items.get(i)).kode + "|" + ((GameItem) items.get(i)).nama + "|" + ((GameItem) items.get(i)).jenis + "|" + ((GameItem) items.get(i)).kategoriId + "|" + ((GameItem) items.get(i)).kategoriName + "|" + ((GameItem) items.get(i)).pid + "|" + ((GameItem) items.get(i)).icon);
            itemList.add(s);
        }

        if (reloadTouchListener != null) {
            rvGame.removeOnItemTouchListener(reloadTouchListener);
        }
        // Swapping this listener on each reload keeps repeated searches from stacking listeners on
        // the RecyclerView.
        reloadTouchListener = new RecyclerItemClickListener( activity, rvGame,null);
        rvGame.addOnItemTouchListener(reloadTouchListener);
        final GameItemAdapter mAdapter = new GameItemAdapter(itemList);
        // One span, orientation 1 (vertical) and no reversal, so the grid lays items out as a
        // plain vertical list.
        GridLayoutManager lyNewsfeed = new GridLayoutManager(getApplicationContext(), 1, 1, false);
        rvGame.setLayoutManager(lyNewsfeed);
        rvGame.setItemAnimator(new DefaultItemAnimator());
        rvGame.setAdapter(mAdapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppoblist);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        activity = this;
        // Binding must happen before rvGame, txtCari or imgBack are used below.
        ButterKnife.bind(this);
        mApiService = RetrofitClient.createApiService();
        new SessionManager(activity);
        presenter = new DatabaseHelper(this);
        intent = getIntent();
        id = intent.getStringExtra("id");
        mapcode = intent.getStringExtra("mapcode");
        actions = intent.getStringExtra("actions");
        title = intent.getStringExtra("title");
        tipevoc = intent.getStringExtra("tipevoc");
        icon = intent.getStringExtra("icon");
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // This listener is not stored in reloadTouchListener, so loadItems never removes it.
        rvGame.addOnItemTouchListener(new RecyclerItemClickListener( activity, rvGame,null));
        items = new ArrayList();

        // The first load uses the search field's text as it stands right after inflation.
        cari = txtCari.getText().toString();
        loadItems(mapcode, cari);

        rvGame.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            public GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new TapGestureListener());

            @Override
            public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // The detector returns true only when TapGestureListener reports a single tap
                // release, so drags and scrolls over a row do not open it.
                if (childView != null && gestureDetector.onTouchEvent(e)) {
                    int position = recyclerView.getChildAdapterPosition(childView);
                    // A row that has no adapter position, such as one being removed, is ignored.
                    if (position == RecyclerView.NO_POSITION) return false;
                    final GameItem u = (GameItem) items.get(position);
                    presenter.getGameItems(u.kode);
                    Intent lagi = new Intent(activity, PpobNew.class);
                    lagi.putExtra("kode",u.kode);
                    lagi.putExtra("nama",u.nama);
                    lagi.putExtra("jenis",u.jenis);
                    lagi.putExtra("kategori_id",u.kategoriId);
                    lagi.putExtra("kategori_name",u.kategoriName);
                    lagi.putExtra("produk",u.produk);
                    lagi.putExtra("pid",u.pid.toString());
                    lagi.putExtra("icon",u.icon);
                    lagi.putExtra("icon_url",u.iconUrl);
                    // The g-prefixed extras carry this screen's own launch values, together with
                    // page set to ppoblist below.
                    lagi.putExtra("gpid",id);
                    lagi.putExtra("gmapcode",mapcode);
                    lagi.putExtra("gactions",actions);
                    lagi.putExtra("gtitle",title);
                    lagi.putExtra("gtipevoc",tipevoc);
                    lagi.putExtra("gicon",icon);
                    lagi.putExtra("gnama",u.nama);
                    lagi.putExtra("page","ppoblist");
                    Log.d("PPOB", u.produk);
                    startActivity(lagi);
                    // Finishing removes this list from the back stack once PpobNew starts.
                    finish();
                }
                // Always false, so touches are never consumed here and keep reaching the rows and
                // other listeners.
                return false;
            }

            @Override
            public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

            @Override
            public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }
        });

        txtCari.addTextChangedListener(new TextWatcher() {
            // Runs after each edit, querying the database again with the full current text and
            // rebuilding the adapter.
            public void afterTextChanged(Editable editable) {
                cari = txtCari.getText().toString();
                loadItems(mapcode, cari);
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens UtamaActivity with navigation set to home, then finishes this list.
                Intent lagi = new Intent(activity, UtamaActivity.class);
                lagi.putExtra("navigation", "home");
                startActivity(lagi);
                finish();
            }
        });
    }
}

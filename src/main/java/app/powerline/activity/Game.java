/*
 * Shows a searchable single-column list of game entries for the map code passed in the launching
 * intent, and opens a detail screen when one is tapped. onCreate reads the intent extras, loads
 * the list once with the current search text, and then reloads it through loadGames after every
 * edit to the search field. loadGames replaces the shared games list and builds a new adapter from
 * it. A touch listener turns a single tap into an adapter position, looks up the matching entry in
 * games, and passes its fields plus this screen's own extras to GameDetil. The back icon returns
 * to UtamaActivity with a home navigation extra.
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
import unnamed.GameAdapter;
import unnamed.GameItem;
import unnamed.GameViewItem;
import unnamed.RecyclerItemClickListener;
import unnamed.RetrofitClient;
import unnamed.SessionManager;

public class Game extends BaseActivity {
    @BindView(R.id.rvGame) public RecyclerView rvGame;
    @BindView(R.id.toolbar_txtsearch) public EditText txtCari;
    @BindView(R.id.toolbar_imgsearch) public ImageView imgCari;
    @BindView(R.id.toolbar_imgBack) public ImageView imgBack;

    public ArrayList<GameViewItem> gameItems;
    /**
     * Holds the GameItem objects from the last getGames call, in row order; the tap handler
     * indexes it by adapter position, so it must match the adapter built from it.
     */
    public ArrayList games;
    public DatabaseHelper gameRepository;
    public Game activity;
    public BaseApiService apiService;
    /**
     * The five intent values are read once in onCreate and forwarded unchanged to the detail
     * screen under "g"-prefixed keys.
     */
    public String searchText, gameId, mapCode, actions, title,tipEvoc;
    public Intent intent;
    /**
     * The click listener added by the latest loadGames call, kept so the next call can remove it
     * first; the one added directly in onCreate is not stored here.
     */
    private RecyclerView.OnItemTouchListener itemClickListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        activity=this;
        ButterKnife.bind(this);
        apiService= RetrofitClient.createApiService();
        new SessionManager(activity);
        gameRepository = new DatabaseHelper(this);

        intent=getIntent();
        gameId=intent.getStringExtra("id");
        mapCode=intent.getStringExtra("mapcode");
        actions=intent.getStringExtra("actions");
        title=intent.getStringExtra("title");
        tipEvoc=intent.getStringExtra("tipevoc");

        // Keeps the soft keyboard closed when the screen opens, even though the search field is on
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        rvGame.addOnItemTouchListener(new RecyclerItemClickListener(activity, rvGame, null));
        // Must be non-null before loadGames runs, because loadGames calls games.clear() before
        // reassigning it.
        games = new ArrayList<>();
        searchText=txtCari.getText().toString();
        loadGames(mapCode,searchText);

        rvGame.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // SingleTapListener returns true only from onSingleTapUp, so onTouchEvent reports
            // handled on the up event of a tap and not on down, scroll or fling events.
            GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new SingleTapListener());

            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
                View childView = view.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && gestureDetector.onTouchEvent(e)) {
                    int currentPosition = view.getChildAdapterPosition(childView);
                    // A child under the finger can still report NO_POSITION while it is being
                    // removed or the adapter is changing; indexing games with -1 would throw.
                    if (currentPosition == RecyclerView.NO_POSITION) return false;
                    GameItem gameItem = (GameItem) games.get(currentPosition);
                    gameRepository.getGameItems(gameItem.kode);
                    Intent intent=new Intent(activity,GameDetil.class);
                    intent.putExtra("kode",gameItem.kode);
                    intent.putExtra("gnama",gameItem.nama);
                    intent.putExtra("jenis",gameItem.jenis);
                    intent.putExtra("kategori_id",gameItem.kategoriId);
                    intent.putExtra("kategori_name",gameItem.kategoriName);
                    intent.putExtra("produk",gameItem.produk);
                    // Throws if pid is null.
                    intent.putExtra("pid",gameItem.pid.toString());
                    intent.putExtra("icon",gameItem.icon);
                    intent.putExtra("iconurl",gameItem.iconUrl);
                    intent.putExtra("gpid",gameId);
                    intent.putExtra("gmapcode",mapCode);
                    intent.putExtra("gactions",actions);
                    intent.putExtra("gtitle",title);
                    intent.putExtra("gtipevoc",tipEvoc);
                    startActivity(intent);
                    // finish() takes this screen off the back stack, so leaving the detail screen
                    // does not return here.
                    finish();
                }
                // Always returning false leaves the RecyclerView to handle every event, including
                // the tap, normally.
                return false;
            }
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
            @Override
            public void onTouchEvent(RecyclerView view, MotionEvent event) {
            }
        });
        txtCari.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void afterTextChanged(Editable s) {
                // Each edit reloads from the database and builds a fresh adapter; clearing the
                // field passes an empty string as the search text.
                searchText=txtCari.getText().toString();
                loadGames(mapCode,searchText);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity,UtamaActivity.class);
                intent.putExtra("navigation","home");
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * Queries the database, copies each GameItem field by field into a GameViewItem, then swaps
     * the click listener and installs a new adapter and layout manager. For example, three rows
     * returned give view items at positions 0 to 2, matching games indices 0 to 2.
     */
    public final void loadGames(String mapCode,String searchText) {
        gameItems = new ArrayList<>();
        games.clear();
        games = (ArrayList) gameRepository.getGames(mapCode,searchText);
        for (int i = 0; i < games.size(); i++)
        {
            GameViewItem gameViewItem = new GameViewItem();
            gameViewItem.code = ((GameItem) games.get(i)).kode;
            gameViewItem.name = ((GameItem) games.get(i)).nama;
            gameViewItem.type = ((GameItem) games.get(i)).jenis;
            gameViewItem.categoryId = ((GameItem) games.get(i)).kategoriId;
            gameViewItem.categoryName = ((GameItem) games.get(i)).kategoriName;
            gameViewItem.product = ((GameItem) games.get(i)).produk;
            gameViewItem.productId = ((GameItem) games.get(i)).pid;
            gameViewItem.icon = ((GameItem) games.get(i)).icon;
            gameViewItem.iconUrl = ((GameItem) games.get(i)).iconUrl;
            Log.d("List", ((GameItem) games.get(i)).kode+"|"+((GameItem) games.get(i)).nama+"|"+((GameItem) games.get(i)).jenis+"|"+((GameItem) games.get(i)).kategoriId+"|"+((GameItem) games.get(i)).kategoriName+"|"+((GameItem) games.get(i)).pid+"|"+((GameItem) games.get(i)).icon);
            gameItems.add(gameViewItem);
        }
        // Removing the previous listener first stops a new one piling up on each search reload.
        if (itemClickListener != null) {
            rvGame.removeOnItemTouchListener(itemClickListener);
        }
        itemClickListener = new RecyclerItemClickListener(activity, rvGame, null);
        rvGame.addOnItemTouchListener(itemClickListener);
        GameAdapter mAdapter = new GameAdapter(gameItems);
        // Span count 1, orientation 1 (vertical), not reversed: one vertical column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1, 1, false);
        rvGame.setLayoutManager(mLayoutManager);
        rvGame.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        rvGame.setAdapter(mAdapter);
    }
}

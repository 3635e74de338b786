/*
 * Shows a grid of menu items read through DatabaseHelper, grouped under category header rows, and
 * opens a matching screen when an item is tapped. onCreate binds the views, prepares the services
 * and calls loadMenu. loadMenu flattens the getMenuItems result into two parallel lists:
 * menuDisplayList, which the adapter draws, and menuRows, which the tap handler reads. Each edit
 * of the search box reloads the grid, passing the box text as parentid. A touch listener maps the
 * tapped adapter position back to menuRows, picks a target activity from the item's actions and
 * copies item fields into Intent extras, or shows an info dialog when the action is not handled.
 */
package app.powerline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.DatabaseHelper;
import unnamed.MenuEntry;
import unnamed.MenuGridAdapter;
import unnamed.MenuItem2;
import unnamed.RecyclerItemClickListener;
import unnamed.RetrofitClient;
import unnamed.SessionManager;

public class MenuUtama extends BaseActivity {
    @BindView(R.id.toolbar_imgBack) public ImageView imgBack;
    @BindView(R.id.toolbar_imgsearch) public ImageView imgCari;
    @BindView(R.id.toolbar_txtsearch) public EditText txtCari;
    /**
     * Last text read from txtCari; onCreate and the search watcher pass it to loadMenu as the
     * parentid.
     */
    public String searchText;
    @BindView(R.id.rvMenu) public RecyclerView rvMenu;

    /**
     * Set to this in onCreate and used as the Context for intents, the click listener and
     * showInfoDialog, so it must be assigned before any of them runs.
     */
    public MenuUtama activity;
    public BaseApiService mApiService;
    /**
     * Holds the most recent dialog from showInfoDialog; each call replaces it with a new one.
     */
    public SweetAlertDialog infoDialog;

    /**
     * Rows the adapter draws: one type 0 header for each change of category and one type 1 entry
     * for each item.
     */
    public ArrayList<MenuEntry> menuDisplayList;
    public ArrayList<MenuItem2> menuRows;
    /**
     * Items from the latest getMenuItems call, in the order the helper returned them.
     */
    public ArrayList<MenuItem2> menuList;
    public DatabaseHelper menuPresenter;
    /**
     * Listener added by the last loadMenu call, kept so the next call can remove it before it adds
     * a fresh one.
     */
    private RecyclerItemClickListener menuClickListener;

    /**
     * Rebuilds the grid from the items getMenuItems returns for parentid. menuList must already be
     * non-null, because it is cleared before it is replaced.
     */
    public void loadMenu(String parentid)
    {
        menuDisplayList = new ArrayList<>();
        menuRows = new ArrayList<>();
        menuList.clear();

        // Grouping below only compares neighbours, so it relies on items with the same kategori
        // arriving together. Example: kategori A, A, B gives header A, two items, header B, one
        // item, and menuRows null, item, item, null, item; an order of A, B, A gives three
        // headers.
        menuList = (ArrayList<MenuItem2>) menuPresenter.getMenuItems(parentid);
        String prevTitle = "";
        String endInject = "";
        for (int i = 0; i<menuList.size(); i++)
        {
            // a new category starts with a header row (type 0)
            if (!prevTitle.equalsIgnoreCase(menuList.get(i).kategori))
            {
                // The header test ignores case, so kategori "Pulsa" followed by "PULSA" share one
                // header, which shows the first spelling.
                MenuEntry obj = new MenuEntry(0, menuList.get(i).kategori, endInject);
                menuDisplayList.add(obj);
                // menuRows runs in step with menuDisplayList; a header row has no menu item.
                menuRows.add(null);
            }

            MenuEntry isi = new MenuEntry(1, menuList.get(i).title, menuList.get(i).icon);
            menuDisplayList.add(isi);
            menuRows.add(menuList.get(i));

            // Remembering the category only after adding the item makes the header test compare
            // each item with its predecessor.
            prevTitle = menuList.get(i).kategori;
        }

        // Reloads run on every search edit; removing the previous listener keeps them from piling
        // up on rvMenu.
        if (menuClickListener != null) rvMenu.removeOnItemTouchListener(menuClickListener);
        menuClickListener = new RecyclerItemClickListener(activity, rvMenu, null);
        rvMenu.addOnItemTouchListener(menuClickListener);
        // A new adapter and a four-column GridLayoutManager are built on each call, so the grid is
        // drawn from the new lists rather than updated in place.
        MenuGridAdapter mgr = new MenuGridAdapter(menuDisplayList, this);
        Context mContext = getApplicationContext();
        RecyclerView.LayoutManager recyce = new GridLayoutManager(mContext, 4);
        rvMenu.setLayoutManager(recyce);
        rvMenu.setItemAnimator(new DefaultItemAnimator());
        rvMenu.setAdapter(mgr);
    }

    /**
     * Builds and shows a NORMAL_TYPE dialog titled "Info" over utama.activity;
     * setCancelable(false) keeps the back key and outside taps from closing it.
     */
    public static void showInfoDialog(MenuUtama utama, String text)
    {
        utama.infoDialog = new SweetAlertDialog(utama.activity, SweetAlertDialog.NORMAL_TYPE);
        utama.infoDialog.setTitleText("Info");
        utama.infoDialog.setContentText(text);
        utama.infoDialog.setCancelable(false);
        utama.infoDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede ButterKnife.bind and findViewById, since both look up views in this layout.
        setContentView(R.layout.activity_menuutama);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        activity=this;
        // Fills imgBack, imgCari, txtCari and rvMenu through MenuUtama_ViewBinding; everything
        // below relies on these fields being set.
        ButterKnife.bind(this);
        mApiService = RetrofitClient.createApiService();
        new SessionManager(activity);
        menuPresenter = new DatabaseHelper(this);
        rvMenu.addOnItemTouchListener(new RecyclerItemClickListener(activity, rvMenu, null));
        // Must exist before the first loadMenu call below, which calls clear on it before anything
        // else.
        menuList = new ArrayList<>();

        searchText = txtCari.getText().toString();
        loadMenu(searchText);

        // This listener sees every touch but always returns false, so scrolling and child views
        // still receive the events; it acts only when the gesture detector reports the event as
        // handled over a child view.
        rvMenu.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            public GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new SingleTapListener());

            @Override
            public void onTouchEvent(final RecyclerView rv, final MotionEvent event) { }

            @Override
            public void onRequestDisallowInterceptTouchEvent(final boolean arg0) { }

            @Override
            public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent event) {
                final View view = rv.findChildViewUnder(event.getX(), event.getY());

                if (view != null && gestureDetector.onTouchEvent(event)) {
                    final int position = rv.getChildAdapterPosition(view);
                    // A child that is not bound to an adapter position, for example during a
                    // layout change, is ignored.
                    if (position == RecyclerView.NO_POSITION) return false;

                    // position counts header rows too, so the item comes from menuRows; a
                    // header tap opens nothing.
                    final MenuItem2 objMenu = menuRows.get(position);
                    if (objMenu == null) return false;
                    Log.d("Map", objMenu.mapCode.trim().toString());
                    Log.d("Action", objMenu.actions.trim().toString());
                    // Items whose actions or mapCode is blank after trimming do nothing: no screen
                    // and no dialog.
                    if (objMenu.actions.trim().length() > 0 && objMenu.mapCode.trim().length() > 0) {
                        Intent zintent;
                        String objAction = objMenu.actions;

                        // Items with isProduct "0" are routed on the untrimmed action. All other
                        // items are routed on the trimmed, lower-cased action.
                        if (objMenu.isProduct.equalsIgnoreCase("0")) {
                            // In this branch an action of "Game " with a trailing space does not
                            // match and ends in the dialog, while in the other branch "Pulsa "
                            // still matches after trimming.
                            if (objAction.equalsIgnoreCase("game")) {
                                zintent = new Intent(activity, Game.class);
                                zintent.putExtra("title", objMenu.title);
                                zintent.putExtra("id", objMenu.id.toString());
                                zintent.putExtra("tipevoc", objMenu.tipeVoc.toString());
                                zintent.putExtra("mapcode", objMenu.mapCode);
                                zintent.putExtra("actions", objMenu.actions);
                            } else if (objAction.equalsIgnoreCase("ppoblist")) {
                                zintent = new Intent(MenuUtama.this.activity, PpobList.class);
                                zintent.putExtra("title", objMenu.title);
                                zintent.putExtra("id", objMenu.id.toString());
                                zintent.putExtra("tipevoc", objMenu.tipeVoc.toString());
                                zintent.putExtra("mapcode", objMenu.mapCode);
                                zintent.putExtra("actions", objMenu.actions);
                                zintent.putExtra("icon", objMenu.icon);
                            } else if (objAction.equalsIgnoreCase("pasca")) {
                                Log.d("MENU", "Action:"+objMenu.actions+", Mapcode:"+objMenu.mapCode);
                                // "pasca" opens PpobNew with the item's actions as jenis, its
                                // mapCode as kategori_name and empty product fields, and repeats
                                // the item's own fields under g-prefixed keys.
                                zintent = new Intent(MenuUtama.this.activity, PpobNew.class);
                                zintent.putExtra("kode", "");
                                zintent.putExtra("nama", "");
                                zintent.putExtra("jenis", objMenu.actions);
                                zintent.putExtra("kategori_id", "");
                                zintent.putExtra("kategori_name", objMenu.mapCode);
                                zintent.putExtra("produk", "");
                                zintent.putExtra("pid", "");
                                zintent.putExtra("icon", objMenu.icon);
                                zintent.putExtra("icon_url", "");

                                zintent.putExtra("gpid", objMenu.id.toString());
                                zintent.putExtra("gmapcode", objMenu.mapCode);
                                zintent.putExtra("gactions", objMenu.actions);
                                zintent.putExtra("gtitle", objMenu.title);
                                zintent.putExtra("gtipevoc", objMenu.tipeVoc.toString());
                                zintent.putExtra("gnama", objMenu.title);
                                zintent.putExtra("gicon", objMenu.icon);
                            } else {
                                // Unmatched actions show the not-enabled dialog with the trimmed
                                // title and start no screen.
                                MenuUtama.showInfoDialog(MenuUtama.this, "Mohon maaf maaf, saat ini fitur ["+objMenu.title.trim()+"] belum diaktifkan");
                                return false;
                            }
                        } else {
                            String actionInParam = objMenu.actions.trim().toLowerCase();
                            // "pulsa" and "buy" both open PulsaActivity2.
                            if (actionInParam.equalsIgnoreCase("pulsa") || actionInParam.equalsIgnoreCase("buy")) {
                                zintent = new Intent(activity, PulsaActivity2.class);
                            } else if (actionInParam.equalsIgnoreCase("digipos")) {
                                zintent = new Intent(activity, PpobDigipos.class);
                            } else if (actionInParam.equalsIgnoreCase("ppob")) {
                                zintent = new Intent(activity, Ppob.class);
                            } else if (actionInParam.equalsIgnoreCase("esamsat")) {
                                zintent = new Intent(activity, Esamsat.class);
                            } else {
                                MenuUtama.showInfoDialog(MenuUtama.this, "Mohon maaf, saat ini fitur ["+objMenu.title.trim()+"] belum diaktifkan");
                                return false;
                            }
                            // All four product screens receive the same five extras; id and
                            // tipeVoc are sent through toString, so a null in either throws
                            // NullPointerException here.
                            zintent.putExtra("title", objMenu.title);
                            zintent.putExtra("id", objMenu.id.toString());
                            zintent.putExtra("tipevoc", objMenu.tipeVoc.toString());
                            zintent.putExtra("mapcode", objMenu.mapCode);
                            zintent.putExtra("actions", objMenu.actions);
                        }

                        // Started from inside the intercept callback; the method still returns
                        // false afterwards.
                        MenuUtama.this.startActivity(zintent);
                    }
                }
                return false;
            }
        });

        txtCari.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the new text first, then reloads, so each edit rebuilds the whole grid
                // from getMenuItems with that text as parentid.
                editTextToString();
                loadMenu(searchText);
            }

            private void editTextToString() {
                searchText = txtCari.getText().toString();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens UtamaActivity with navigation "home" and finishes this screen, so going
                // back from there does not return here.
                Intent intent = new Intent(MenuUtama.this.activity, UtamaActivity.class);
                intent.putExtra("navigation", "home");
                MenuUtama.this.startActivity(intent);
                MenuUtama.this.finish();
            }
        });
    }
}

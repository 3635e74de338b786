/*
 * Builds the home screen. onCreateView wires the views and click handlers, loads rows from the
 * local slider table into a carousel, and fills a four-column menu grid through loadMenu. loadMenu
 * flattens the menu items into listMenu and puts a header entry before each change of kategori. It
 * keeps searchRows aligned with listMenu index for index, so a tapped position maps back to its
 * item. A pull-to-refresh reloads the menu, sends a signed balance request whose callback handles
 * the reply, and shows the session values again.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.activity.BonSaldo;
import app.powerline.activity.Chatting;
import app.powerline.activity.MenuUtama;
import app.powerline.utils.BaseApiService;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own pull-to-refresh listener, and onCreateView registers it as one.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public TextView toolbar_txtsearch;
    public CarouselView mySlider;
    public TextView txtChat;
    public ImageView imgChat;
    public TextView txtBon;
    public ImageView imgBon;
    public RecyclerView rvMenu;
    /**
     * Field-by-field copies of the slider rows, in the same order as sliderTitles.
     */
    public ArrayList<SliderModel> sliderItems;
    public ArrayList<SliderModel> sliderRows;
    public DatabaseHelper dataBase;
    public ArrayList<MenuEntry> listMenu;
    /**
     * Runs in step with listMenu: null at each header position and the source MenuItem2 at each
     * item position.
     */
    public ArrayList<MenuItem2> searchRows = new ArrayList<>();
    /**
     * Raw list that each loadMenu call replaces with the result of getMenuItems.
     */
    public ArrayList arr;
    public BaseApiService mApiService;
    public Context mContext;
    public SweetAlertDialog pDialog;
    public TextView mTxtAgenid;
    public TextView mTxtName;
    public TextView mTxtSaldo;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ImageView imgBonAtas;
    public ImageView imgChatAtas;
    public RecyclerItemClickListener.ItemClickCallback itemListener;
    public UtamaActivity parent;
    public SessionManager sessionManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment returns it at the end.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // The context comes from the parent view, so onCreateView expects a non-null container.
        mContext = container.getContext();
        parent = (UtamaActivity) getActivity();
        mApiService = RetrofitClient.createApiService();
        sessionManager = new SessionManager(mContext);
        dataBase = new DatabaseHelper(getActivity());

        toolbar_txtsearch = rootView.findViewById(R.id.toolbar_txtsearch);
        ImageView toolbar_imgsearch = rootView.findViewById(R.id.toolbar_imgsearch);

        txtChat = rootView.findViewById(R.id.txtChat);
        imgChat = rootView.findViewById(R.id.imgChat);
        txtBon = rootView.findViewById(R.id.txtBon);
        imgBon = rootView.findViewById(R.id.imgBon);

        rvMenu = rootView.findViewById(R.id.rvMenu);
        mTxtAgenid = rootView.findViewById(R.id.txtAgenid);
        mTxtName = rootView.findViewById(R.id.txtName);
        mTxtSaldo = rootView.findViewById(R.id.txtSaldo);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
        imgBonAtas = rootView.findViewById(R.id.imgBonAtas);
        imgChatAtas = rootView.findViewById(R.id.imgChatAtas);

        swipeRefreshLayout.setOnRefreshListener(this);
        rvMenu.addOnItemTouchListener(new RecyclerItemClickListener(mContext, rvMenu, itemListener));

        // sliderTitles has to exist before the carousel asks sliderListener for images, because
        // the listener reads from it.
        sliderRows = new ArrayList<>();
        arr = new ArrayList<>();
        sliderTitles = new ArrayList<>();


        String myVersion = Build.VERSION.SDK_INT+"";
        Log.d("Build Version",myVersion);
        // Notification permission is requested only on SDK 33 and above. Request code 9 must match
        // the case handled in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 33) {
            String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
            int result = ContextCompat.checkSelfPermission(mContext, permissions[0]);
            if (result != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, 9);
            }
        }

        /* Diktatkan Untuk Handle Back Press Button Devices */
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Only the down event of the back key is consumed. Every other key or action
                // returns false, so normal handling continues.
                if( event.getAction() == KeyEvent.ACTION_DOWN ) {
                    switch( keyCode )
                    {
                        case KeyEvent.KEYCODE_BACK:
                            getActivity().onBackPressed();
                            return true;
                    }
                }

                return false;
            }
        });

        // The callback keeps this fragment so tap handling can reach searchRows and the context.
        itemListener = new MenuClickCallback(this);
        sliderItems = new ArrayList<>();
        mySlider = rootView.findViewById(R.id.mySlider);
        // For each page, the carousel calls sliderListener, which loads the URL at that index of
        // sliderTitles.
        mySlider.setImageListener(sliderListener);
        mySlider.addOnPageChangeListener(new SliderPageChangeListener());
        mySlider.setImageClickListener(new SliderClickListener(this));

        sliderRows.clear();
        ArrayList<SliderModel> list = new ArrayList<>();
        SQLiteDatabase db = dataBase.getReadableDatabase();
        try {
            // Newest rows come first. The columns are then read by position, so the slider table
            // must keep the order id, title, image, link, description, category, date.
            Cursor cursor = db.rawQuery("SELECT * FROM slider ORDER BY id DESC", null);
            if (cursor.moveToFirst()) {
                do {
                    SliderModel row = new SliderModel();
                    row.id = cursor.getInt(0);
                    row.title = cursor.getString(1);
                    row.image = cursor.getString(2);
                    row.link = cursor.getString(3);
                    row.description = cursor.getString(4);
                    row.category = cursor.getString(5);
                    row.date = cursor.getString(6);
                    list.add(row);
                } while (cursor.moveToNext());
            }
            // An exception while reading is swallowed, which leaves list with the rows read so
            // far; the finally block closes the database either way.
            cursor.close();
        } catch (Exception ex) {
        } finally {
            db.close();
        }
        sliderRows = list;
        // Each row adds its image URL to sliderTitles and a copy to sliderItems, so index i refers
        // to the same slide in both lists.
        for (int i = 0; i < sliderRows.size(); i++) {
            sliderTitles.add(sliderRows.get(i).image);
            SliderModel model = new SliderModel();
            model.id          = sliderRows.get(i).id;
            model.title       = sliderRows.get(i).title;
            model.image       = sliderRows.get(i).image;
            model.link        = sliderRows.get(i).link;
            model.description = sliderRows.get(i).description;
            model.category    = sliderRows.get(i).category;
            model.date        = sliderRows.get(i).date;

            sliderItems.add(model);
        }
        // The page count equals the number of rows read; an empty table gives a carousel with zero
        // pages.
        mySlider.setPageCount(sliderTitles.size());
        mySlider.playCarousel();


        // The first menu filter is whatever text toolbar_txtsearch holds right after inflation.
        String vSearch = toolbar_txtsearch.getText().toString();
        listMenu = new ArrayList<>();
        loadMenu(vSearch);
        rvMenu.addOnItemTouchListener(new RecyclerItemClickListener(mContext, rvMenu, itemListener));

        // The adapter gets the same listMenu instance that loadMenu later clears and refills.
        MenuGridAdapter adaptermenu = new MenuGridAdapter(listMenu, getActivity());
        // Four cells per row; header and item entries each take one cell unless the adapter sets a
        // span lookup.
        GridLayoutManager lLayoutMenu = new GridLayoutManager(getContext(), 4);
        rvMenu.setLayoutManager(lLayoutMenu);
        rvMenu.setItemAnimator(new DefaultItemAnimator());
        rvMenu.setAdapter(adaptermenu);

        swipeRefreshLayout.setRefreshing(false);

        mTxtAgenid.setText(sessionManager.getAgenId());
        mTxtName.setText(sessionManager.getName());
        // Saldo must be a decimal integer string. NumberFormat uses the default locale, so
        // "150000" shows as "150,000" in an English locale. A non-numeric value makes parseInt
        // throw here, outside any try.
        mTxtSaldo.setText(NumberFormat.getInstance().format(Integer.parseInt(sessionManager.getSaldo())));

        txtChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three chat handlers open Chatting and also finish the host activity, unlike
                // the bon handlers, which leave it running.
                Intent in = new Intent(getActivity(), Chatting.class);
                startActivity(in);
                parent.finish();
            }
        });

        imgChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), Chatting.class);
                startActivity(in);
                parent.finish();
            }
        });

        imgChatAtas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), Chatting.class);
                startActivity(in);
                parent.finish();
            }
        });

        txtBon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three bon handlers build the same intent with the nav extra set to "home".
                Intent intentbon = new Intent(getActivity(), BonSaldo.class);
                intentbon.putExtra("nav", "home");
                startActivity(intentbon);
            }
        });

        imgBon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentbon = new Intent(getActivity(), BonSaldo.class);
                intentbon.putExtra("nav", "home");
                startActivity(intentbon);
            }
        });

        imgBonAtas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentbon = new Intent(getActivity(), BonSaldo.class);
                intentbon.putExtra("nav", "home");
                startActivity(intentbon);
            }
        });

        toolbar_txtsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the search field does not filter here; it opens MenuUtama instead.
                Intent inMenuSearch = new Intent(getActivity(), MenuUtama.class);
                startActivity(inMenuSearch);
            }
        });

        return rootView;
    }

    @Override
    public final void onRefresh() {
        // Reloads the menu with an empty filter, whatever the search field shows.
        loadMenu("");
        JSONObject paramObject = new JSONObject();
        // JSONObject.put throws only for a null key or a non-finite double, so nothing built here
        // is expected to reach the empty catch.
        try {
            paramObject.put("device_id", DeviceUtil.getDeviceId(mContext));
            paramObject.put("appkey", sessionManager.getAppKey());
            paramObject.put("xtoken", sessionManager.getToken());
            paramObject.put("versioncode", 201604);
            paramObject.put("versionname", "2.16.04");
        } catch (JSONException e) {
        }

        String key = DeviceUtil.apiKey;
        // The whole JSON body is encoded into the signature argument, so getSaldo receives only
        // the static api key and that encoded string.
        String signature = CryptoUtil.encode(paramObject.toString());

        // enqueue returns at once, so the three setText calls after it show the session values as
        // they were before this request's reply.
        mApiService.getSaldo(key, signature).enqueue(new BalanceCallback(this));
        mTxtAgenid.setText(sessionManager.getAgenId());
        mTxtName.setText(sessionManager.getName());
        mTxtSaldo.setText(NumberFormat.getInstance().format(Integer.parseInt(sessionManager.getSaldo())));
    }

    /**
     * The carousel position indexes sliderTitles directly. The placeholder shows until Glide
     * finishes loading, centre-cropped into the page.
     */
    public ImageListener sliderListener = new ImageListener() {
        @Override
        public final void setImageForPosition(final int position, ImageView imageView) {
            String imgUrl = sliderTitles.get(position);
            int defaultImage = R.drawable.ic_home_black_24dp;
            Glide.with(imageView).load(imgUrl).placeholder(defaultImage).centerCrop().into(imageView);
        }
    };
    /**
     * One image URL per carousel page, filled in onCreateView.
     */
    public ArrayList<String> sliderTitles;

    /**
     * Rebuilds listMenu and searchRows from dataBase.getMenuItems(vSearch). Any exception,
     * including a bad saldo value on the first line, only stops the refresh spinner and leaves the
     * lists filled up to that point.
     */
    public final void loadMenu(String vSearch) {
        try {
            mTxtSaldo.setText(NumberFormat.getInstance().format(Integer.parseInt(sessionManager.getSaldo())));

            listMenu.clear();
            searchRows.clear();
            arr.clear();

            arr = (ArrayList) dataBase.getMenuItems(vSearch);
            String lastCategory = "";
            for (int i = 0; i < arr.size(); i++) {
                // A header is added only when the kategori differs from the previous item's,
                // ignoring case. Items in categories A, A, B give listMenu header A, A1, A2,
                // header B, B1 and searchRows null, A1, A2, null, B1. A category that comes back
                // after another one gets a second header.
                if (!lastCategory.equalsIgnoreCase(((MenuItem2) arr.get(i)).kategori)) {
                    // Type 0 marks a header, titled with the kategori and with no icon.
                    MenuEntry model = new MenuEntry(0, ((MenuItem2) arr.get(i)).kategori, "");
                    listMenu.add(model);
                    // searchRows runs in step with listMenu; a header row has no menu item.
                    searchRows.add(null);
                }

                String id = ((MenuItem2) arr.get(i)).id.toString();
                String name = ((MenuItem2) arr.get(i)).title;
                String icon = ((MenuItem2) arr.get(i)).icon;
                String ket = ((MenuItem2) arr.get(i)).kelompok;
                String quick_code = ((MenuItem2) arr.get(i)).mapCode;
                String img = ((MenuItem2) arr.get(i)).icon;
                String category = ((MenuItem2) arr.get(i)).kategori;
                String type = ((MenuItem2) arr.get(i)).actions;
                // Type 1 marks a menu item with its title and icon.
                MenuEntry model = new MenuEntry(1, name, icon);
                listMenu.add(model);
                searchRows.add((MenuItem2) arr.get(i));

                // Comparing the next item against this one is what groups consecutive items under
                // one header.
                lastCategory = ((MenuItem2) arr.get(i)).kategori;
            }

            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception ex) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Each call builds a new dialog and overwrites pDialog, so the field always refers to the last
     * one shown.
     */
    public static void showInfoDialog(final HomeFragment activity, String pesan) {
        activity.pDialog = new SweetAlertDialog(activity.getContext(), SweetAlertDialog.NORMAL_TYPE);
        activity.pDialog.setTitleText("Info");
        activity.pDialog.setContentText(pesan);
        activity.pDialog.show();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 9, used for the notification permission, is handled; any other code is
        // ignored.
        switch (requestCode) {
            case 9:
                // An empty grantResults array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "Dapat Akses Notifikasi", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, "Tidak Dapat Akses Notifikasi", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Menu tap callback handed to RecyclerItemClickListener; it carries the fragment whose
     * searchRows and context the listener uses.
     */
    public static final class MenuClickCallback implements RecyclerItemClickListener.ItemClickCallback {
        /**
         * The fragment whose searchRows and context a menu tap uses.
         */
        public final HomeFragment fragment;

        public MenuClickCallback(HomeFragment fragment) {
            this.fragment = fragment;
        }
    }
}

/*
 * Shows saved favourite numbers from a local DatabaseHelper, filtered by what the user types, and
 * forwards a chosen or typed value to the next transaction screen. onCreate copies the launching
 * Intent's extras into string fields, decides from position and page which input row is visible
 * and which serviceType and productCode filter the list, and does the first loadVouchers call.
 * Each edit re-runs loadVouchers, which rebuilds the adapter and installs a new static click
 * listener. A row click or the keyboard's Done action builds an Intent from the same fields,
 * starts the screen chosen by page and finishes. Contact picker, barcode scanner and speech input
 * only fill the text fields, whose watchers then reload the list.
 */
package app.powerline.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlfanumerikCallback;
import unnamed.RetrofitClient;
import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DatabaseHelper;
import unnamed.DeviceUtil;
import unnamed.NomorItem;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import unnamed.SessionManager;

public class NomorFavorit extends BaseActivity {

    @BindView(R.id.imgBarcode)
    public ImageView imgBarcode;
    @BindView(R.id.llNomor)
    public RelativeLayout llNomor;
    @BindView(R.id.llNopol)
    public RelativeLayout llNopol;
    @BindView(R.id.llNama)
    public RelativeLayout llNama;

    @BindView(R.id.imgClear2)
    public ImageView imgClear2;
    @BindView(R.id.imgMic)
    public ImageView imgMic;
    @BindView(R.id.imgMicNopol)
    public ImageView imgMicNopol;
    @BindView(R.id.etNopol)
    public EditText etNopol;
    @BindView(R.id.etNama)
    public EditText etNama;
    @BindView(R.id.etNomor)
    public EditText etNomor;
    @BindView(R.id.recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.imgClear)
    public ImageView imgClear;
    @BindView(R.id.imgClearNopol)
    public ImageView imgClearNopol;
    @BindView(R.id.imgPhone)
    public ImageView imgPhone;
    @BindView(R.id.imgPhoneNopol)
    public ImageView imgPhoneNopol;
    /**
     * Replaced by a new NomorFavoritAdapter on every loadVouchers call, so it always refers to the
     * adapter built from the latest query.
     */
    public NomorFavoritAdapter adapter;
    /**
     * Set to this in onCreate and used as the Context for every navigation Intent, including those
     * built inside anonymous listeners.
     */
    public NomorFavorit activity;
    public BaseApiService apiService;
    @BindView(R.id.toolbar_txtName)
    public TextView txtName;
    @BindView(R.id.toolbar_imgBack)
    public ImageView imgBack;
    /**
     * Supplies the app key and token that go into the encrypted request body built in onCreate.
     */
    public SessionManager session;
    /**
     * Holds the launching Intent after onCreate, then is overwritten by whichever handler builds
     * the next navigation Intent.
     */
    public Intent intent;

    /**
     * Every string field starts as "" and onCreate overwrites it only when the launching Intent
     * has the matching extra, so the equalsIgnoreCase checks below compare against "" when an
     * extra is absent.
     */
    public String title = "", itemId = "", tipeVoucher = "", actions = "", mapCode = "", productCode = "", position = "";
    public String page = "", idPelanggan = "", nomor = "", meterNo = "", nik = "", nama = "", kode="", groupName="";
    public String jenis = "", kategoriId = "", kategoriName = "", produk = "", pid = "", icon="";
    /**
     * The list filter. onCreate sets both from position and page. The etNopol and etNama watchers
     * pass them to loadVouchers as they are. The etNomor watcher passes them too, except when
     * position is "game".
     */
    public String serviceType = "", keyParam = "";

    /**
     * The list the adapter displays. loadVouchers clears and refills this same instance instead of
     * creating a new one.
     */
    public ArrayList<NomorItem> voucherItems;
    /**
     * Raw rows returned by voucherRepository.queryItems; each is cast to NomorItem and copied into
     * voucherItems.
     */
    public ArrayList vouchers;
    public DatabaseHelper voucherRepository;
    public BaseApiService alfanumerikService;

    /**
     * The "1" default holds only before onCreate, which sets "0" when the Intent has no
     * "channelid" extra.
     */
    public String channelId = "1";

    /**
     * One recognizer per input field, so each one's results go to its own EditText. Both are
     * created in onCreate and destroyed in onDestroy.
     */
    public SpeechRecognizer phoneVoiceRecognizer, nopolVoiceRecognizer;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                Uri contactData = data.getData();
                // Reads the single contact row that the picker returned, to get its id and whether
                // it has phone numbers.
                Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                if (cursor.moveToFirst()) {
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String id = cursor.getString(cursor.getColumnIndex(
                            ContactsContract.Contacts._ID));
                    String hasNumber = cursor.getString(cursor.getColumnIndex(
                            ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    // HAS_PHONE_NUMBER comes back as a string; only the value 1 leads to the phone
                    // lookup, otherwise the field is left unchanged.
                    int num = Integer.valueOf(hasNumber);
                    if (num == 1) {
                        String number = "";
                        // Looks up every phone row for the contact. The loop keeps only the last
                        // one, so a contact with two numbers fills the field with the second row
                        // returned. A contact with no rows leaves number at "", which clears the
                        // field.
                        Cursor numbers = getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                        while (numbers.moveToNext()) {
                            number = numbers.getString(numbers.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        numbers.close();
                        // setText fires the etNomor TextWatcher, which toggles imgClear and
                        // reloads the list with the new number.
                        etNomor.setText(number);
                    }
                }
                cursor.close();
            }
        }
        else if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                Uri contactData = data.getData();
                Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                if (cursor.moveToFirst()) {
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String id = cursor.getString(cursor.getColumnIndex(
                            ContactsContract.Contacts._ID));
                    String hasNumber = cursor.getString(cursor.getColumnIndex(
                            ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    int num = Integer.valueOf(hasNumber);
                    if (num == 1) {
                        String number = "";
                        Cursor numbers = getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                        while (numbers.moveToNext()) {
                            number = numbers.getString(numbers.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        numbers.close();
                        // Same lookup as for request code 0, but the result goes to etNopol, whose
                        // own watcher then reloads the list.
                        etNopol.setText(number);
                    }
                }
                cursor.close();
            }
        }
        else if (requestCode == 4) { //Hasil Barcode Scan
            if (resultCode == RESULT_OK) {
                // The scanner returns its text in the "code" extra. Writing it into etNomor
                // triggers that field's watcher and a list reload.
                etNomor.setText(data.getStringExtra("code"));
            }
        }
    }

    /**
     * Clears voucherItems, queries the database with the four filters, copies each result into a
     * fresh NomorItem, then replaces the layout manager, the adapter and the adapter's static
     * listener. Callers are onCreate and the three TextWatchers, so this runs on every keystroke.
     */
    public final void loadVouchers(String nomor, String nama, String service, String productCode) {
        try {
            voucherItems.clear();

            // Only the query gets the upper-cased code. The listener below receives productCode
            // unchanged, so "topup" is queried as "TOPUP" while the listener holds "topup".
            String upperProductCode = productCode.toUpperCase();

            // mengambil fatch data semua Voucher
            vouchers = (ArrayList) voucherRepository.queryItems(nomor, nama, service, upperProductCode);
            Log.d("Params", nomor + " | " + nama + " | " + service + " | " + productCode);

            // di looping dan masukkan ke dalam model Voucher
            for (int i = 0; i < vouchers.size(); i++) {
                // Menyiapkan Voucher untuk ditambahkan ke dalam Array
                NomorItem item = new NomorItem();
                // Seven fields are copied: nomor, tanggal, nama, tipe, produk, nik and nomesin.
                // Any other NomorItem field stays at its default in the displayed items.
                item.nomor = ((NomorItem) vouchers.get(i)).nomor;
                item.tanggal = ((NomorItem) vouchers.get(i)).tanggal;
                item.nama = ((NomorItem) vouchers.get(i)).nama;
                item.tipe = ((NomorItem) vouchers.get(i)).tipe;
                item.produk = ((NomorItem) vouchers.get(i)).produk;
                item.nik = ((NomorItem) vouchers.get(i)).nik;
                item.nomesin = ((NomorItem) vouchers.get(i)).nomesin;

                // Menambahkan Voucher ke dalam ArrayList
                voucherItems.add(item);
            }

            // A one-column GridLayoutManager lays rows out like a vertical list. A new manager and
            // adapter are built on each call instead of notifying the existing adapter.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            adapter = new NomorFavoritAdapter(voucherItems);
            recyclerView.setAdapter(adapter);

            // the click listener is shared by all adapter instances; the adapter reads this
            // screen, the service and the product filter from it
            NomorFavoritAdapter.listener = new NomorClickListener(this, service, productCode) {
                @Override
                public void onItemClick(View view, NomorItem obj, int itemPosition) {
                    // Ignores clicks reported for a row that is no longer bound to a position.
                    if (itemPosition == RecyclerView.NO_POSITION) return;

                    // The clicked row supplies only its produk, for the match check, and its nama,
                    // for the mismatch toast. The number forwarded is always read from etNomor at
                    // click time.
                    if (page.equalsIgnoreCase("ppob")) {

                        // A click proceeds only when mapCode parses as an int equal to the row's produk.
                        // This listener runs outside the try in loadVouchers, so a non-numeric
                        // mapCode such as "topup", "voucher" or the empty default throws
                        // NumberFormatException here.
                        if (Integer.parseInt(mapCode) == Integer.parseInt(obj.produk)) {
                            intent = new Intent(activity, Ppob.class);
                            intent.putExtra("title", title);
                            intent.putExtra("id", itemId);
                            intent.putExtra("tipevoc", tipeVoucher);
                            intent.putExtra("actions", actions);
                            intent.putExtra("mapcode", mapCode);

                            intent.putExtra("channelid", channelId);


                            // Position decides how the typed value is labelled. With "idpel" it
                            // goes out as "code" and the received nomor as "msisdn". Otherwise it
                            // goes out as "msisdn" and idPelanggan as "code". The "esamsat" branch
                            // puts channelid again with the same value.
                            if (position.equalsIgnoreCase("idpel")) {
                                intent.putExtra("code", etNomor.getText().toString());
                                intent.putExtra("msisdn", nomor);
                                intent.putExtra("nomesin", meterNo);
                                intent.putExtra("nik", nik);
                                intent.putExtra("nama", nama);
                            } else if (position.equalsIgnoreCase("esamsat")) {
                                intent.putExtra("msisdn", etNomor.getText().toString());
                                intent.putExtra("code", idPelanggan);
                                intent.putExtra("channelid", channelId);
                            } else {
                                intent.putExtra("msisdn", etNomor.getText().toString());
                                intent.putExtra("code", idPelanggan);
                            }
                        } else {
                            // Built by plain concatenation with no separator before produk. For
                            // nama "X" and produk "7" the toast reads "X Tidak Sesuai dengan
                            // Pilihan7".
                            Toast.makeText(NomorFavorit.this, obj.nama
                                    .concat(" Tidak Sesuai dengan Pilihan").concat(obj.produk), Toast.LENGTH_LONG).show();
                        }
                    }else if (page.equalsIgnoreCase("ppobnew")) {

                        if (Integer.parseInt(mapCode) == Integer.parseInt(obj.produk)) {
                            intent = new Intent(activity, PpobNew.class);
                            intent.putExtra("title", title);
                            intent.putExtra("id", itemId);
                            intent.putExtra("tipevoc", tipeVoucher);
                            intent.putExtra("actions", actions);
                            intent.putExtra("mapcode", mapCode);
                            intent.putExtra("channelid", channelId);

                            if (position.equalsIgnoreCase("idpel")) {
                                intent.putExtra("userid", etNomor.getText().toString());
                                intent.putExtra("code", "");
                                intent.putExtra("kode", kode);
                            } else if (position.equalsIgnoreCase("esamsat")) {
                                intent.putExtra("msisdn", etNomor.getText().toString());
                                intent.putExtra("code", idPelanggan);
                                intent.putExtra("channelid", channelId);
                            } else if (position.equalsIgnoreCase("game")) {
                                intent.putExtra("userid", etNomor.getText().toString());
                                intent.putExtra("code", "");
                                intent.putExtra("kode", kode);

                                intent.putExtra("gnama", groupName);
                                intent.putExtra("jenis", jenis);

                                intent.putExtra("kategori_id", kategoriId);
                                intent.putExtra("kategori_name", kategoriName);

                                intent.putExtra("produk", produk);
                                intent.putExtra("pid", pid);
                                intent.putExtra("icon", icon);
                            } else {
                                intent.putExtra("msisdn", etNomor.getText().toString());
                                intent.putExtra("code", idPelanggan);
                            }

                            // finish() removes this screen from the back stack, so going back from
                            // PpobNew does not return to the favourites list.
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(NomorFavorit.this, obj.nama
                                    .concat(" Tidak Sesuai dengan Pilihan").concat(obj.produk), Toast.LENGTH_LONG).show();
                        }
                    } else if (page.equalsIgnoreCase("game")) {

                        // Same extras as the ppob branch, but the target is Game and the screen is
                        // started and finished.
                        if (Integer.parseInt(mapCode) == Integer.parseInt(obj.produk)) {
                            intent = new Intent(activity, Game.class);
                            intent.putExtra("title", title);
                            intent.putExtra("id", itemId);
                            intent.putExtra("tipevoc", tipeVoucher);
                            intent.putExtra("actions", actions);
                            intent.putExtra("mapcode", mapCode);
                            intent.putExtra("channelid", channelId);

                            if (position.equalsIgnoreCase("idpel")) {
                                intent.putExtra("code", etNomor.getText().toString());
                                intent.putExtra("msisdn", nomor);
                                intent.putExtra("nomesin", meterNo);
                                intent.putExtra("nik", nik);
                                intent.putExtra("nama", nama);
                            } else if (position.equalsIgnoreCase("esamsat")) {
                                intent.putExtra("msisdn", etNomor.getText().toString());
                                intent.putExtra("code", idPelanggan);
                                intent.putExtra("channelid", channelId);
                            } else {
                                intent.putExtra("msisdn", etNomor.getText().toString());
                                intent.putExtra("code", idPelanggan);
                            }

                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(NomorFavorit.this, obj.nama
                                    .concat(" Tidak Sesuai dengan Pilihan").concat(obj.produk), Toast.LENGTH_LONG).show();
                        }
                    } else {

                        // Any other page, including "" when no page extra was given. A tipevoc of
                        // "1" goes to PulsaActivity2 with msisdn/code extras; every other tipevoc
                        // sends the number as id_pelanggan along with the catalogue fields.
                        if (Integer.parseInt(mapCode) == Integer.parseInt(obj.produk)) {
                            if (tipeVoucher.equalsIgnoreCase("1")) {
                                intent = new Intent(activity, PulsaActivity2.class);
                                intent.putExtra("title", title);
                                intent.putExtra("id", itemId);
                                intent.putExtra("tipevoc", tipeVoucher);
                                intent.putExtra("actions", actions);
                                intent.putExtra("mapcode", mapCode);
                                intent.putExtra("channelid", channelId);

                                if (position.equalsIgnoreCase("idpel")) {
                                    intent.putExtra("code", etNomor.getText().toString());
                                    intent.putExtra("msisdn", nomor);
                                    intent.putExtra("nomesin", meterNo);
                                    intent.putExtra("nik", nik);
                                    intent.putExtra("nama", nama);
                                } else if (position.equalsIgnoreCase("esamsat")) {
                                    intent.putExtra("msisdn", etNomor.getText().toString());
                                    intent.putExtra("code", idPelanggan);
                                    intent.putExtra("channelid", channelId);
                                } else {
                                    intent.putExtra("msisdn", etNomor.getText().toString());
                                    intent.putExtra("code", idPelanggan);
                                }

                                startActivity(intent);
                                finish();
                            } else {
                                // An empty jenis is replaced by "Umum" in the field itself, so the
                                // value stays changed for any later Intent built from this
                                // instance.
                                if (jenis.isEmpty() || jenis == null) {
                                    jenis = "Umum";
                                }
                                // redeem is the only page that opens RedeemActivity from here;
                                // every other page falls through to PulsaActivity2.
                                if (page.equalsIgnoreCase("redeem")) {
                                    intent = new Intent(activity, RedeemActivity.class);
                                }else{
                                    intent = new Intent(activity, PulsaActivity2.class);
                                }

                                intent.putExtra("title", title);
                                intent.putExtra("id", itemId);
                                intent.putExtra("tipevoc", tipeVoucher);
                                intent.putExtra("actions", actions);
                                intent.putExtra("mapcode", mapCode);
                                intent.putExtra("channelid", channelId);

                                // Both branches send the typed value as id_pelanggan; "idpel" also
                                // forwards the received nomor as msisdn.
                                if (position.equalsIgnoreCase("idpel")) {
                                    intent.putExtra("id_pelanggan", etNomor.getText().toString());
                                    intent.putExtra("msisdn", nomor);
                                } else {
                                    intent.putExtra("id_pelanggan", etNomor.getText().toString());
                                }

                                intent.putExtra("gnama", groupName);
                                intent.putExtra("jenis", jenis);

                                intent.putExtra("kategori_id", kategoriId);
                                intent.putExtra("kategori_name", kategoriName);

                                intent.putExtra("produk", produk);
                                intent.putExtra("pid", pid);
                                intent.putExtra("icon", icon);

                                startActivity(intent);
                                finish();
                            }

                        } else {
                            Toast.makeText(NomorFavorit.this, obj.nama
                                    .concat(" Tidak Sesuai dengan Pilihan").concat(obj.produk), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        } catch (Exception e) {
            // Only errors thrown while querying and building the list arrive here, and they are
            // just logged. voucherItems may already be cleared, and the adapter the RecyclerView
            // holds at that point is left in place.
            Log.d("Error, Voucher", e.toString());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because every @BindView field is null until
        // the layout is inflated and bound.
        setContentView(R.layout.activity_nomor_favorit);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ButterKnife.bind(this);

        activity = this;

        apiService = RetrofitClient.createApiService();
        session = new SessionManager(this);

        voucherRepository = new DatabaseHelper(this);

        alfanumerikService = RetrofitClient.createApiService();

        // Created here, once per activity instance, and released in onDestroy.
        phoneVoiceRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        nopolVoiceRecognizer = SpeechRecognizer.createSpeechRecognizer(this);

        // One shared request for both recognizers: free-form dictation with the BCP 47 tag id-ID.
        // The touch handlers pass it to startListening.
        final Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "id-ID");

        // Must exist before the adapter is built and before the first loadVouchers call, which
        // calls clear() on it.
        voucherItems = new ArrayList<>();

        // The launching Intent is kept in the intent field too. Extras are read through iin before
        // any handler reuses that field.
        Intent iin = intent = getIntent();

        if (iin.hasExtra("title")) {
            title = iin.getStringExtra("title");
        }

        if (iin.hasExtra("id")) {
            itemId = iin.getStringExtra("id");
        }

        if (iin.hasExtra("tipevoc")) {
            tipeVoucher = iin.getStringExtra("tipevoc");
        }

        if (iin.hasExtra("actions")) {
            actions = iin.getStringExtra("actions");
        }

        if (iin.hasExtra("mapcode")) {
            mapCode = iin.getStringExtra("mapcode");
        }

        // Extra keys differ from field names in places: "posisi" goes to position, "idpel" to
        // idPelanggan, "nomesin" to meterNo, "gnama" to groupName and "keyparam" to keyParam.
        if (iin.hasExtra("posisi")) {
            position = iin.getStringExtra("posisi");
        }

        if (iin.hasExtra("page")) {
            page = iin.getStringExtra("page");
        }

        if (iin.hasExtra("idpel")) {
            idPelanggan = iin.getStringExtra("idpel");
        }

        if (iin.hasExtra("nomor")) {
            nomor = iin.getStringExtra("nomor");
        }

        if (iin.hasExtra("nomesin")) {
            meterNo = iin.getStringExtra("nomesin");
        }

        if (iin.hasExtra("nik")) {
            nik = iin.getStringExtra("nik");
        }

        if (iin.hasExtra("nama")) {
            nama = iin.getStringExtra("nama");
        }

        if (iin.hasExtra("keyparam")) {
            keyParam = iin.getStringExtra("keyparam");
        }

        if (iin.hasExtra("kode")) {
            kode = iin.getStringExtra("kode");
        }

        if (iin.hasExtra("gnama")) {
            groupName = iin.getStringExtra("gnama");
        }

        if (iin.hasExtra("jenis")) {
            jenis = iin.getStringExtra("jenis");
        }

        if (iin.hasExtra("kategori_id")) {
            kategoriId = iin.getStringExtra("kategori_id");
        }

        if (iin.hasExtra("kategori_name")) {
            kategoriName = iin.getStringExtra("kategori_name");
        }

        if (iin.hasExtra("produk")) {
            produk = iin.getStringExtra("produk");
        }

        if (iin.hasExtra("pid")) {
            pid = iin.getStringExtra("pid");
        }

        if (iin.hasExtra("icon")) {
            icon = iin.getStringExtra("icon");
        }

        if (iin.hasExtra("iconurl")) {
            String iconUrl = iin.getStringExtra("iconurl");
        }

        // A missing "channelid" gives "0", not the field's initial "1". Every Intent built later
        // forwards this value.
        if (iin.hasExtra("channelid")) {
            channelId = iin.getStringExtra("channelid");
        } else {
            channelId = "0";
        }

        Log.d("Channelid", new StringBuilder("Kiriman ").append(channelId).toString());

        String mCode = mapCode;
        String mProduk = produk;

        // The request carries the device id, the session's app key and token, and the received
        // mapcode and produk. Fields already put stay in the JSON if a later put throws.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("device_id", DeviceUtil.getDeviceId(activity));
            jsonObj.put("appkey", session.getAppKey());
            jsonObj.put("xtoken", session.getToken());
            jsonObj.put("mapcode", mCode);
            jsonObj.put("produk", mProduk);

        } catch (JSONException e) {

        }

        String appKey = DeviceUtil.apiKey;
        // The JSON is encrypted by CryptoUtil and sent with DeviceUtil.apiKey. AlfanumerikCallback
        // handles the reply asynchronously, after the rest of onCreate has run.
        String body = CryptoUtil.encrypt(jsonObj.toString());

        alfanumerikService.getAlfanumerik(appKey, body).enqueue(new AlfanumerikCallback(this));

        // Position picks the visible input row and the list filter. "idpel" shows idPelanggan in
        // etNomor with service "pln". "esamsat" shows nomor in etNopol with service and product
        // "esamsat". "game" with mapcode "topup" shows nomor in etNopol. Every other case shows
        // nomor in etNomor.
        if (position.equalsIgnoreCase("idpel")) {
            etNomor.setText(idPelanggan);
            // Moves the cursor to the end. These setText calls run before any TextWatcher is
            // attached, so they do not reload the list; the explicit loadVouchers call below does
            // the first load.
            etNomor.setSelection(idPelanggan.length());

            serviceType = "pln";
            productCode = "";

            if (idPelanggan.length() > 0) imgClear.setVisibility(View.VISIBLE);

            llNomor.setVisibility(View.VISIBLE);
            llNopol.setVisibility(View.GONE);
        } else if (position.equalsIgnoreCase("esamsat")) {
            etNopol.setText(nomor);
            etNopol.setSelection(nomor.length());

            serviceType = "esamsat";
            productCode = "esamsat";

            if (etNopol.length() > 0) imgClearNopol.setVisibility(View.VISIBLE);

            llNomor.setVisibility(View.GONE);
            llNopol.setVisibility(View.VISIBLE);
        }  else if (position.equalsIgnoreCase("game") && mapCode.equalsIgnoreCase("topup")) {
            etNopol.setText(nomor);
            etNopol.setSelection(nomor.length());
            // The hint appends the received keyparam, so keyparam "ID" shows "Username atau ID".
            etNopol.setHint(new StringBuilder("Username atau ").append(keyParam).toString());

            serviceType = "game";
            productCode = mapCode;

            if (etNopol.length() > 0) imgClearNopol.setVisibility(View.VISIBLE);

            llNomor.setVisibility(View.GONE);
            llNopol.setVisibility(View.VISIBLE);
        }  else {
            etNomor.setText(nomor);
            etNomor.setSelection(nomor.length());

            // Page sets the filter when position is not a special case. For example page "ppobnew"
            // with mapcode "12" gives service "ppob" and product "12", and an unknown page gives
            // "pulsa" with no product.
            if (page.equalsIgnoreCase("ppob") || page.equalsIgnoreCase("ppobnew")) {
                serviceType = "ppob";
                productCode = mapCode;
            } else if (page.equalsIgnoreCase("game")) {
                serviceType = "game";
                productCode = mapCode;
            } else {
                serviceType = "pulsa";
                productCode = "";
            }

            if (nomor.length() > 0) imgClear.setVisibility(View.VISIBLE);

            llNomor.setVisibility(View.VISIBLE);
            llNopol.setVisibility(View.GONE);
        }

        // This first adapter shows the still-empty list. The loadVouchers call right after
        // replaces both the layout manager and the adapter.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new NomorFavoritAdapter(voucherItems);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // A game voucher page is filtered as "pulsa" with no product code, whatever serviceType
        // was chosen above. The first load always reads etNomor and etNama, even when etNopol is
        // the visible field.
        if(position.equalsIgnoreCase("game") && mapCode.equalsIgnoreCase("voucher")) {
            loadVouchers(etNomor.getText().toString(), etNama.getText().toString(), "pulsa", "");
        }else {
            loadVouchers(etNomor.getText().toString(), etNama.getText().toString(), serviceType, productCode);
        }

        // Clearing a field fires its TextWatcher, which hides the clear icon again and reloads the
        // list without that filter.
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNomor.setText("");
                imgClear.setVisibility(View.GONE);
            }
        });

        imgClear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNama.setText("");
                imgClear2.setVisibility(View.GONE);
            }
        });

        imgClearNopol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNopol.setText("");
                imgClearNopol.setVisibility(View.GONE);
            }
        });

        // The toolbar back arrow runs the same page-based navigation as the system back key.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Without READ_CONTACTS this tap only requests the permission with code 0.
        // onRequestPermissionsResult just shows a toast, so the user must tap again to open the
        // picker.
        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String permission = Manifest.permission.READ_CONTACTS;
                try {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NomorFavorit.this, new String[]{permission}, 0);
                    } else {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same flow as imgPhone but with code 5, so onActivityResult writes the picked number into
        // etNopol.
        imgPhoneNopol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String permission = Manifest.permission.READ_CONTACTS;
                try {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NomorFavorit.this, new String[]{permission}, 5);
                    } else {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Without CAMERA the tap only requests it with code 4. Once granted, the next tap opens
        // Barcode2, whose "code" result fills etNomor.
        imgBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String permission = Manifest.permission.CAMERA;
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NomorFavorit.this, new String[]{permission}, 4);
                    } else {
                        intent = new Intent(activity, Barcode2.class);
                        startActivityForResult(intent, 4);
                    }
                } catch (Exception e) {
                }
            }
        });

        etNomor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every edit, including programmatic setText from the contact picker,
            // scanner and speech input. With position "game" the list is filtered as "pulsa" with
            // no product code; otherwise the onCreate filter is used.
            @Override
            public void afterTextChanged(Editable s) {
                String n = etNama.getText().toString();
                String e = etNomor.getText().toString();

                if (e.length() > 0) imgClear.setVisibility(View.VISIBLE);
                else imgClear.setVisibility(View.GONE);

                if(position.equalsIgnoreCase("game")) {
                    loadVouchers(e, n, "pulsa", "");
                }else {
                    loadVouchers(e, n, serviceType, productCode);
                }
            }
        });

        // The keyboard's Done action forwards the typed value without picking a row and without
        // the produk check a row click makes. The target depends on page; here "digipos" goes to
        // PpobDigipos and "game" to GameDetil.
        etNomor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (page.equalsIgnoreCase("digipos")) {
                        intent = new Intent(activity, PpobDigipos.class);
                    } else if (page.equalsIgnoreCase("ppob")) {
                        intent = new Intent(activity, Ppob.class);
                    } else if (page.equalsIgnoreCase("ppobnew")) {
                        intent = new Intent(activity, PpobNew.class);
                    } else if (page.equalsIgnoreCase("game")) {
                        intent = new Intent(activity, GameDetil.class);
                    }  else if (page.equalsIgnoreCase("redeem")) {
                        intent = new Intent(activity, RedeemActivity.class);
                    } else {
                        intent = new Intent(activity, PulsaActivity2.class);
                    }
                    // These extras go to every target. The position branch below then adds how the
                    // typed value is labelled.
                    intent.putExtra("title", title);
                    intent.putExtra("id", itemId);
                    intent.putExtra("tipevoc", tipeVoucher);
                    intent.putExtra("actions", actions);
                    intent.putExtra("mapcode", mapCode);
                    intent.putExtra("nomesin", meterNo);
                    intent.putExtra("nik", nik);
                    intent.putExtra("nama", nama);

                    intent.putExtra("channelid", channelId);

                    // "idpel" sends the typed value as "code". "game" and "ppobnew" positions send
                    // it as "userid" with a blank "code". Every other position sends it as
                    // "msisdn" with idPelanggan as "code".
                    if (position.equalsIgnoreCase("idpel")) {
                        intent.putExtra("code", etNomor.getText().toString());
                        intent.putExtra("msisdn", nomor);
                    } else if (position.equalsIgnoreCase("esamsat")) {
                        intent.putExtra("msisdn", etNomor.getText().toString());
                        intent.putExtra("code", idPelanggan);
                        intent.putExtra("channelid", channelId);
                    } else if (position.equalsIgnoreCase("game")) {
                        intent.putExtra("userid", etNomor.getText().toString());
                        intent.putExtra("code", "");
                        intent.putExtra("kode", kode);
                    } else if (position.equalsIgnoreCase("ppobnew")) {
                        intent.putExtra("userid", etNomor.getText().toString());
                        intent.putExtra("code", "");
                        intent.putExtra("kode", kode);

                        intent.putExtra("nama", nama);
                    } else {
                        intent.putExtra("msisdn", etNomor.getText().toString());
                        intent.putExtra("code", idPelanggan);
                    }

                    // Only the "game" and "ppobnew" positions carry the catalogue fields forward.
                    if (position.equalsIgnoreCase("game") || position.equalsIgnoreCase("ppobnew")) {
                        intent.putExtra("gnama", groupName);
                        intent.putExtra("jenis", jenis);

                        intent.putExtra("kategori_id", kategoriId);
                        intent.putExtra("kategori_name", kategoriName);

                        intent.putExtra("produk", produk);
                        intent.putExtra("pid", pid);
                        intent.putExtra("icon", icon);
                    }

                    // Returning true consumes Done after navigating. Any other IME action returns
                    // false, so the default editor handling still applies.
                    startActivity(intent);
                    finish();
                    return true;
                }
                return false;
            }
        });

        etNopol.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Unlike the etNomor watcher, this one has no game special case and always filters
            // with serviceType and productCode.
            @Override
            public void afterTextChanged(Editable s) {
                String n = etNama.getText().toString();
                String e = etNopol.getText().toString();

                if (e.length() > 0) imgClearNopol.setVisibility(View.VISIBLE);
                else imgClearNopol.setVisibility(View.GONE);

                loadVouchers(e, n, serviceType, productCode);
            }
        });

        // Mirrors the etNomor Done handler but reads etNopol. Its page table differs: "esamsat"
        // goes to Esamsat and "game" to Game rather than GameDetil.
        etNopol.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (page.equalsIgnoreCase("digipos")) {
                        intent = new Intent(activity, PpobDigipos.class);
                    } else if (page.equalsIgnoreCase("ppob")) {
                        intent = new Intent(activity, Ppob.class);
                    } else if (page.equalsIgnoreCase("ppobnew")) {
                        intent = new Intent(activity, PpobNew.class);
                    } else if (page.equalsIgnoreCase("esamsat")) {
                        intent = new Intent(activity, Esamsat.class);

                        intent.putExtra("channelid", channelId);
                    } else if (page.equalsIgnoreCase("game")) {
                        intent = new Intent(activity, Game.class);
                    } else if (page.equalsIgnoreCase("redeem")) {
                        intent = new Intent(activity, RedeemActivity.class);
                    } else {
                        intent = new Intent(activity, PulsaActivity2.class);
                    }
                    intent.putExtra("title", title);
                    intent.putExtra("id", itemId);
                    intent.putExtra("tipevoc", tipeVoucher);
                    intent.putExtra("actions", actions);
                    intent.putExtra("mapcode", mapCode);
                    intent.putExtra("nomesin", meterNo);
                    intent.putExtra("nik", nik);
                    intent.putExtra("nama", nama);

                    intent.putExtra("channelid", channelId);

                    if (position.equalsIgnoreCase("idpel")) {
                        intent.putExtra("code", etNopol.getText().toString());
                        intent.putExtra("msisdn", nomor);
                    } else if (position.equalsIgnoreCase("esamsat")) {
                        intent.putExtra("msisdn", etNopol.getText().toString());
                        intent.putExtra("code", idPelanggan);
                        intent.putExtra("channelid", channelId);
                    } else if (position.equalsIgnoreCase("game")) {
                        intent.putExtra("userid", etNopol.getText().toString());
                        intent.putExtra("code", "");
                        intent.putExtra("kode", kode);

                        intent.putExtra("gnama", groupName);
                        intent.putExtra("jenis", jenis);

                        intent.putExtra("kategori_id", kategoriId);
                        intent.putExtra("kategori_name", kategoriName);

                        intent.putExtra("produk", produk);
                        intent.putExtra("pid", pid);
                        intent.putExtra("icon", icon);
                    }else {
                        intent.putExtra("msisdn", etNopol.getText().toString());
                        intent.putExtra("code", idPelanggan);
                    }


                    startActivity(intent);
                    finish();
                    return true;
                }
                return false;
            }
        });

        etNama.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Filters by etNomor's text even when etNopol is the visible field, because the number
            // passed is always taken from etNomor.
            @Override
            public void afterTextChanged(Editable s) {
            String e = etNomor.getText().toString();
            String n = etNama.getText().toString();

            if (n.length() > 0) imgClear2.setVisibility(View.VISIBLE);
            else imgClear2.setVisibility(View.GONE);

            loadVouchers(e, n, serviceType, productCode);
            }
        });

        phoneVoiceRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {
            }

            // Clearing the field at speech start fires its watcher and reloads the list unfiltered
            // by number while the hint shows "Listening...".
            @Override
            public void onBeginningOfSpeech() {
                etNomor.setText("");
                etNomor.setHint("Listening...");
            }

            @Override
            public void onRmsChanged(float v) {
            }

            @Override
            public void onBufferReceived(byte[] bytes) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            // On any recognizer error the mic icon is reset and the field and hint are cleared,
            // which also reloads the list.
            @Override
            public void onError(int i) {
                imgMic.setImageResource(R.drawable.ic_mic_off);
                etNomor.setText("");
                etNomor.setHint("");
            }

            @Override
            public void onResults(Bundle bundle) {
                imgMic.setImageResource(R.drawable.ic_mic_off);
                ArrayList<String> result_arr = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // Uses only the top result. Spaces and dashes are stripped first, then "+62"
                // becomes "0". For example "+62 812-3456" becomes "+628123456" and then
                // "08123456".
                String a = (result_arr.get(0).replace(" ", "").replace("-", "").replace("+62", "0"));

                etNomor.setText(a);
            }

            @Override
            public void onPartialResults(Bundle bundle) {
            }

            @Override
            public void onEvent(int i, Bundle bundle) {
            }
        });

        // Hold-to-talk: ACTION_DOWN shows the active icon and starts listening, ACTION_UP stops
        // it. Returning false leaves the touch unconsumed. Without RECORD_AUDIO each touch only
        // requests it with code 2.
        imgMic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                try {
                    String permission = Manifest.permission.RECORD_AUDIO;
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NomorFavorit.this, new String[]{permission}, 2);
                    }else {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            phoneVoiceRecognizer.stopListening();
                        }

                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            imgMic.setImageResource(R.drawable.ic_mic);
                            phoneVoiceRecognizer.startListening(speechIntent);
                        }
                    }
                }catch (Exception e) {}

                return false;
            }
        });

        nopolVoiceRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {
            }

            @Override
            public void onBeginningOfSpeech() {
                etNopol.setText("");
                etNopol.setHint("Listening...");
            }

            @Override
            public void onRmsChanged(float v) {
            }

            @Override
            public void onBufferReceived(byte[] bytes) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int i) {
                imgMicNopol.setImageResource(R.drawable.ic_mic_off);
                etNopol.setText("");
                etNopol.setHint("");
            }

            // Same normalization as the etNomor recognizer, written into etNopol.
            @Override
            public void onResults(Bundle bundle) {
                imgMicNopol.setImageResource(R.drawable.ic_mic_off);
                ArrayList<String> result_arr = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                String a = (result_arr.get(0).replace(" ", "").replace("-", "").replace("+62", "0"));

                etNopol.setText(a);
            }

            @Override
            public void onPartialResults(Bundle bundle) {
            }

            @Override
            public void onEvent(int i, Bundle bundle) {
            }
        });

        // Same hold-to-talk handling for etNopol, using the second recognizer and the same
        // permission code 2.
        imgMicNopol.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    String permission = Manifest.permission.RECORD_AUDIO;
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NomorFavorit.this, new String[]{permission}, 2);
                    } else {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            nopolVoiceRecognizer.stopListening();
                        }

                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            imgMicNopol.setImageResource(R.drawable.ic_mic);
                            nopolVoiceRecognizer.startListening(speechIntent);
                        }
                    }
                }catch (Exception e) {}

                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        if (NomorFavoritAdapter.listener instanceof NomorClickListener
                && ((NomorClickListener) NomorFavoritAdapter.listener).nomorFavorit == this) {
            NomorFavoritAdapter.listener = null;
        }
        // Releases both recognizers created in onCreate.
        phoneVoiceRecognizer.destroy();
        nopolVoiceRecognizer.destroy();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        if (page.equalsIgnoreCase("ppob")) {
            intent = new Intent(activity, Ppob.class);
        } else if (page.equalsIgnoreCase("ppobnew")) {
            intent = new Intent(activity, PpobNew.class);
            intent.putExtra("kode", kode);
            intent.putExtra("nama", nama);

            intent.putExtra("gnama", groupName);
            intent.putExtra("jenis", jenis);

            intent.putExtra("kategori_id", kategoriId);
            intent.putExtra("kategori_name", kategoriName);

            intent.putExtra("produk", produk);
            intent.putExtra("pid", pid);
            intent.putExtra("icon", icon);

            intent.putExtra("gtitle", title);
            intent.putExtra("gpid", itemId);
            intent.putExtra("gtipevoc", tipeVoucher);
            intent.putExtra("gactions", actions);
            intent.putExtra("gmapcode", mapCode);

            Log.d("TOMBOL_BACK", "Icon:"+icon+", Jenis:"+jenis);
        } else if (page.equalsIgnoreCase("digipos")) {
            intent = new Intent(activity, PpobDigipos.class);

        } else if (page.equalsIgnoreCase("telkomselreg")) {
            intent = new Intent(activity, TelkomselReg.class);
        } else if (page.equalsIgnoreCase("esamsat")) {
            intent = new Intent(activity, Esamsat.class);

            intent.putExtra("channelid", channelId);
        } else if (page.equalsIgnoreCase("game")) {
            intent = new Intent(activity, GameDetil.class);

            intent.putExtra("kode", kode);

            intent.putExtra("gnama", groupName);
            intent.putExtra("jenis", jenis);

            intent.putExtra("kategori_id", kategoriId);
            intent.putExtra("kategori_name", kategoriName);

            intent.putExtra("produk", produk);
            intent.putExtra("pid", pid);
            intent.putExtra("icon", icon);

            intent.putExtra("gtitle", title);
            intent.putExtra("gpid", itemId);
            intent.putExtra("gtipevoc", tipeVoucher);
            intent.putExtra("gactions", actions);
            intent.putExtra("gmapcode", mapCode);
        } else  if (page.equalsIgnoreCase("redeem")) {
            intent = new Intent(activity, RedeemActivity.class);
        } else {
            intent = new Intent(activity, PulsaActivity2.class);
        }

        String tmpkode = etNomor.getText().toString();

        intent.putExtra("title", title);
        intent.putExtra("id", itemId);
        intent.putExtra("tipevoc", tipeVoucher);
        intent.putExtra("actions", actions);
        intent.putExtra("mapcode", mapCode);
        // Back forwards the idpel and nomor values this screen received, not what the user typed.
        intent.putExtra("code", idPelanggan);
        intent.putExtra("msisdn", nomor);
        intent.putExtra("nomesin", meterNo);
        intent.putExtra("nik", nik);
        intent.putExtra("nama", nama);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Akses ke Microfon Telah di Izinkan", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Tidak Dapat Izin Akses ke Microfon", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == 0 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Akses ke Kontak Telah di Izinkan", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Tidak Dapat Akses ke Kontak", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Akses ke Kontak Telah di Izinkan", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Tidak Dapat Akses ke Kontak", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == 4 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Akses ke Kontak Telah di Izinkan", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Tidak Dapat Akses ke Kontak", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The list's click listener: NomorFavoritAdapter reads this screen and the list's service and product filter through it. */
    public abstract static class NomorClickListener implements NomorFavoritAdapter.NomorFavoritListener {
        /**
         * onDestroy compares this by identity with the activity being destroyed, to decide whether
         * to clear the static listener.
         */
        public final NomorFavorit nomorFavorit;
        /**
         * The service and product filter given to loadVouchers when this listener was created;
         * product is the code before upper-casing.
         */
        public final String service;
        public final String product;

        NomorClickListener(NomorFavorit nomorFavorit, String service, String product) {
            this.nomorFavorit = nomorFavorit;
            this.service = service;
            this.product = product;
        }
    }
}

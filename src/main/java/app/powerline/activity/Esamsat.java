/*
 * Collects vehicle tax inquiry data and sends it encrypted through InqSamsat, handing the reply to
 * EsamsatCallback together with the product code and phone number. The fields can be filled from
 * intent extras, from a tap on a saved vehicle in the list, from speech recognition, or from the
 * contacts picker for the phone field. The plate, engine and NIK phone icons open NomorFavorit
 * with the current form and close this screen. The channel spinner is filled from the local
 * database, and the class spinner holds the single ESMJT product.
 */
package app.powerline.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.ChannelItem;
import unnamed.CryptoUtil;
import unnamed.DatabaseHelper;
import unnamed.DeviceUtil;
import unnamed.NomorItem;
import unnamed.NomorListAdapter;
import unnamed.ProdukItem;
import unnamed.RetrofitClient;
import unnamed.SessionManager;

/**
 * e-Samsat (East Java vehicle tax) inquiry: plate, engine number, NIK, owner name, phone and
 * payment channel go out as InqSamsat; EsamsatCallback opens the bill in EsamsatDetil. The saved
 * vehicles are listed below the form.
 */
public class Esamsat extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request codes checked in onActivityResult: the contact picker fills only etNohp, and speech
     * fills whichever field speechTarget points to.
     */
    public static final int REQUEST_CONTACT = 3;
    public static final int REQUEST_SPEECH = 5;

    @BindView(R.id.toolbar_imgBack) public ImageView imgBack;
    @BindView(R.id.toolbar_txtName) public TextView txtName;
    @BindView(R.id.spChannel) public Spinner spChannel;
    @BindView(R.id.spinnerClass) public Spinner spinnerClass;
    @BindView(R.id.etNomorPlat) public EditText etNomorPlat;
    @BindView(R.id.imgMicPlat) public ImageView imgMicPlat;
    @BindView(R.id.imgPhonePlat) public ImageView imgPhonePlat;
    @BindView(R.id.etNomorMesin) public EditText etNomorMesin;
    @BindView(R.id.imgMicMesin) public ImageView imgMicMesin;
    @BindView(R.id.imgPhoneMesin) public ImageView imgPhoneMesin;
    @BindView(R.id.etNIK) public EditText etNIK;
    @BindView(R.id.imgMicNIK) public ImageView imgMicNIK;
    @BindView(R.id.imgPhoneNIK) public ImageView imgPhoneNIK;
    @BindView(R.id.etNama) public EditText etNama;
    @BindView(R.id.imgMicNama) public ImageView imgMicNama;
    @BindView(R.id.etNohp) public EditText etNohp;
    @BindView(R.id.imgMicNohp) public ImageView imgMicNohp;
    @BindView(R.id.imgPhoneNohp) public ImageView imgPhoneNohp;
    @BindView(R.id.cvInquiry) public CardView cvInquiry;
    @BindView(R.id.mRecyclerView) public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh) public SwipeRefreshLayout swipeRefresh;

    public Esamsat activity;
    public SessionManager session;
    public BaseApiService apiService;
    public DatabaseHelper database;
    public SweetAlertDialog dialog;
    /**
     * channelId is the channel to preselect; it is "" when the "channelid" extra is absent, and
     * the spinner then keeps its first entry.
     */
    public String title, id, tipevoc, mapcode, actions, channelId;
    /** The field that the running speech recognition fills. */
    public EditText speechTarget;

    /**
     * Called with the activity from outside the class; it reads dialog without a null check, so
     * dialog must already be set, as the inquiry click does before sending.
     */
    public static void dismissDialog(Esamsat esamsat) {
        if (esamsat.dialog.isShowing()) {
            esamsat.dialog.dismiss();
        }
    }

    /**
     * Replaces the dialog field with a message dialog, so a later dismissDialog would close this
     * one instead.
     */
    public static void showErrorDialog(Esamsat esamsat, String title, String message, int type) {
        esamsat.dialog = Ppob.messageDialog(esamsat, title, message, type);
        esamsat.dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esamsat);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ButterKnife.bind(this);
        activity = this;
        session = new SessionManager(this);
        apiService = RetrofitClient.createApiService();
        database = new DatabaseHelper(this);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        tipevoc = intent.getStringExtra("tipevoc");
        mapcode = intent.getStringExtra("mapcode");
        actions = intent.getStringExtra("actions");
        channelId = intent.hasExtra("channelid") ? intent.getStringExtra("channelid") : "";
        txtName.setText(title);
        // The plate number is read from the "msisdn" extra; when an extra is missing,
        // setText(null) leaves that field empty.
        etNomorPlat.setText(intent.getStringExtra("msisdn"));
        etNomorMesin.setText(intent.getStringExtra("nomesin"));
        etNIK.setText(intent.getStringExtra("nik"));
        etNama.setText(intent.getStringExtra("nama"));
        etNohp.setText(intent.getStringExtra("nohp"));

        // The payment channels come from the local channel table; the one passed in is preselected.
        ArrayAdapter<ProdukItem> channels = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item);
        spChannel.setAdapter(channels);
        // Each channel id becomes a string item. When it equals channelId, the spinner is pointed
        // at that item, whose index is count - 1 just after the add, so the third channel added is
        // selected at index 2.
        for (ChannelItem channel : database.getChannels()) {
            channels.add(new ProdukItem(String.valueOf(channel.id), channel.nama));
            if (String.valueOf(channel.id).equals(channelId)) spChannel.setSelection(channels.getCount() - 1);
        }
        ArrayAdapter<ProdukItem> classes = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item);
        // ESMJT is the spinner's only entry, so the inquiry always sends it as produk.
        classes.add(new ProdukItem("ESMJT", "ESAMSAT JATIM"));
        spinnerClass.setAdapter(classes);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefresh.setOnRefreshListener(this);
        // The saved list is loaded once here, because the swipe listener fires only on a pull.
        onRefresh();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cvInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plate, engine number and name are sent upper-cased; NIK and phone are sent as
                // typed.
                String produk = ((ProdukItem) spinnerClass.getSelectedItem()).value;
                String nohp = etNohp.getText().toString();
                JSONObject json = new JSONObject();
                try {
                    json.put("device_id", DeviceUtil.getDeviceId(activity));
                    json.put("appkey", session.getAppKey());
                    json.put("xtoken", session.getToken());
                    json.put("produk", produk);
                    json.put("nopol", etNomorPlat.getText().toString().toUpperCase());
                    json.put("nomesin", etNomorMesin.getText().toString().toUpperCase());
                    json.put("nik", etNIK.getText().toString());
                    json.put("nama", etNama.getText().toString().toUpperCase());
                    json.put("nohp", nohp);
                    // With an empty channel table the spinner has no selection, and an empty
                    // channel string is sent.
                    json.put("channel", spChannel.getSelectedItem() == null ? "" : ((ProdukItem) spChannel.getSelectedItem()).value);
                    json.put("versioncode", 201604);
                    json.put("versionname", "2.16.04");
                } catch (JSONException ignored) {
                }
                // The loading dialog is stored in dialog, so the callback can close it through
                // dismissDialog.
                dialog = Ppob.loadingDialog(activity);
                dialog.show();
                apiService.InqSamsat(DeviceUtil.apiKey, CryptoUtil.encrypt(json.toString())).enqueue(new EsamsatCallback(activity, produk, nohp));
            }
        });

        // Shared by the plate, engine and NIK icons. It sends the form (without the phone) and the
        // menu extras to NomorFavorit with page and posisi "esamsat", and closes this screen; no
        // result is awaited here.
        View.OnClickListener favorit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent next = new Intent(activity, NomorFavorit.class);
                next.putExtra("title", title);
                next.putExtra("id", id);
                next.putExtra("tipevoc", tipevoc);
                next.putExtra("actions", actions);
                next.putExtra("mapcode", mapcode);
                next.putExtra("page", "esamsat");
                next.putExtra("posisi", "esamsat");
                next.putExtra("nomor", etNomorPlat.getText().toString());
                next.putExtra("nomesin", etNomorMesin.getText().toString());
                next.putExtra("nik", etNIK.getText().toString());
                next.putExtra("nama", etNama.getText().toString());
                // The current spinner choice takes precedence; channelId is passed on only when
                // the spinner has no selection.
                next.putExtra("channelid", spChannel.getSelectedItem() == null ? channelId : ((ProdukItem) spChannel.getSelectedItem()).value);
                startActivity(next);
                finish();
            }
        };
        imgPhonePlat.setOnClickListener(favorit);
        imgPhoneMesin.setOnClickListener(favorit);
        imgPhoneNIK.setOnClickListener(favorit);
        imgPhoneNohp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the phone-number picker; the chosen entry comes back to onActivityResult
                // under REQUEST_CONTACT.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_CONTACT);
            }
        });

        listenTo(imgMicPlat, etNomorPlat);
        listenTo(imgMicMesin, etNomorMesin);
        listenTo(imgMicNIK, etNIK);
        listenTo(imgMicNama, etNama);
        listenTo(imgMicNohp, etNohp);
    }

    /** A tap on mic starts speech recognition (Indonesian) whose text goes into field. */
    public final void listenTo(ImageView mic, final EditText field) {
        // speechTarget is set at tap time, so the recognized text always goes to the field of the
        // last mic tapped.
        mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speechTarget = field;
                startActivityForResult(Ppob.speechIntent(), REQUEST_SPEECH);
            }
        });
    }

    /** Lists the saved vehicles; a tap puts one into the form. */
    @Override
    public void onRefresh() {
        List<NomorItem> saved = database.queryItems("", "", "esamsat", "ESAMSAT");
        // Each refresh builds a new adapter over a fresh query, so the list reflects the current
        // table contents.
        mRecyclerView.setAdapter(new NomorListAdapter(saved, new NomorListAdapter.OnNomorClickListener() {
            @Override
            public void onNomorClick(NomorItem item) {
                // A tap copies plate, engine number, NIK and name, and leaves the phone and
                // channel as they are.
                etNomorPlat.setText(item.nomor);
                etNomorMesin.setText(item.nomesin);
                etNIK.setText(item.nik);
                etNama.setText(item.nama);
            }
        }));
        // The query returns its list directly, so the refresh indicator can be cleared at once.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or recognizer, or a result without data, leaves the form unchanged.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_SPEECH) {
            // Only the first recognizer hypothesis, the one ranked highest, is used.
            speechTarget.setText(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));
        } else if (requestCode == REQUEST_CONTACT) {
            Cursor cursor = getContentResolver().query(data.getData(), new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor.moveToFirst()) {
                // The number is converted to local form: spaces and dashes are removed and +62
                // becomes 0, so "+62 812-345" becomes "0812345".
                etNohp.setText(cursor.getString(0).replace(" ", "").replace("-", "").replace("+62", "0"));
            }
            cursor.close();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super finishes the screen, Ppob.openHome is called with "home", whatever screen
        // this one was opened from.
        Ppob.openHome(activity, "home");
    }
}

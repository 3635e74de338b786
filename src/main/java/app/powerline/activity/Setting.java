/*
 * Settings screen that loads the saved printer row, the lock data and the keyboard flag from the
 * local database in onCreate, shows them, and then wires switches and buttons to change them. The
 * keyboard switch writes its flag straight back to the database. The lock switch and its label
 * open numeric PIN dialogs whose checking and saving belong to the attached listener classes. The
 * printer label starts a device picker whose answer comes back through onActivityResult under
 * request code 3. The reset button sends an encrypted request whose reply goes to
 * ResetAppCallback. The listeners all share the fields filled in onCreate, such as dbHelper,
 * sessionManager, apiService, keyData and lockCode.
 */
package app.powerline.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.CancelPinListener;
import unnamed.CreatePinClickListener;
import unnamed.CryptoUtil;
import unnamed.CustomDialogBuilder;
import unnamed.DatabaseHelper;
import unnamed.DeviceUtil;
import unnamed.RetrofitClient;
import unnamed.PinDialogClickListener;
import unnamed.ResetAppCallback;
import unnamed.SessionManager;

/**
 * lockStatus and lockCode start as "0" and "" and take values from the lock row only when one
 * exists.
 */
public class Setting extends BaseActivity {
    public static final int defaultValue = 0;
    public BaseApiService apiService;
    public DatabaseHelper dbHelper;
    /**
     * Holds the keys id, uuid and name from the first printer row, or no keys when the table is
     * empty.
     */
    public HashMap<String, String> printerData;
    /**
     * Loaded once in onCreate; the code reads only its status and kode keys, here and again in the
     * lock switch listener.
     */
    public HashMap<String, String> keyData;
    /**
     * "1" means the keyboard switch is on; any other non-empty value means off.
     */
    public String keyboardStatus;
    public String lockStatus;
    public String lockCode;
    public SessionManager sessionManager;

    public Setting activity;

    @BindView(R.id.lblUbahPrinter)
    public TextView setPrinter;
    @BindView(R.id.lblNamaPrinter)
    public TextView lblNamaPrinter;
    @BindView(R.id.lblUuidPrinter)
    public TextView lblUuidPrinter;
    @BindView(R.id.setKeyboard)
    public Switch setKeyboard;
    @BindView(R.id.setKunci)
    public Switch setKunci;
    @BindView(R.id.btnReset)
    public Button btnReset;
    @BindView(R.id.btnUpdate)
    public Button btnUpdate;
    @BindView(R.id.lblSetKunci)
    public TextView lblSetKunci;

    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must follow setContentView, because binding looks views up in the inflated layout; until
        // it runs, every @BindView field is null.
        ButterKnife.bind(this);
        activity = this;
        printerData = new HashMap<>();
        keyData = new HashMap<>();
        apiService = RetrofitClient.createApiService();
        dbHelper = new DatabaseHelper(activity);
        sessionManager = new SessionManager(this);

        // Load the saved printer (first row of the printer table)
        HashMap<String, String> map = new HashMap<>();
        // Only the first row is read, and its columns are taken by position 0, 1 and 2 as id, uuid
        // and name, so the table's column order matters.
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT  * FROM printer", null);
        cursor.moveToFirst();
        // moveToFirst on an empty table leaves no current row, so this guard keeps getString from
        // running and leaves map empty.
        if (cursor.getCount() > 0) {
            map.put("id", cursor.getString(0));
            map.put("uuid", cursor.getString(1));
            map.put("name", cursor.getString(2));
        }
        cursor.close();
        readableDatabase.close();
        printerData = map;

        keyData = dbHelper.getLockData();
        keyboardStatus = dbHelper.getKeyboardStatus();
        // The defaults are set before the stored data is read, so the screen starts unlocked and
        // blank when no rows exist.
        lockStatus = "0";
        lockCode = "";
        setKunci.setChecked(false);
        lblNamaPrinter.setText("");
        lblUuidPrinter.setText("");

        // Both uuid and name must be non-empty; a row with either one blank leaves both labels
        // empty.
        if (printerData!=null&&!printerData.isEmpty()&&!printerData.get("uuid").equals("")&&!printerData.get("name").equals("")){
            lblNamaPrinter.setText(printerData.get("name"));
            lblUuidPrinter.setText(printerData.get("uuid"));
        }
        // The switch turns on only for status "1", but lockCode keeps the stored kode whatever the
        // status, so the change-key dialog can check against it.
        if (keyData!=null&&!keyData.isEmpty()){
            lockStatus = keyData.get("status");
            lockCode = keyData.get("kode");
            if (lockStatus.equals("1")){
                // No listener is attached yet at this point, so this setChecked fires no callback
                // and writes nothing.
                setKunci.setChecked(true);
                lblSetKunci.setVisibility(View.VISIBLE);
            }

        }

        // A null or empty flag leaves the switch as the layout sets it.
        if (keyboardStatus!=null&&!keyboardStatus.isEmpty()){
            if (!keyboardStatus.equals("") && keyboardStatus.equals("1")){
                setKeyboard.setChecked(true);
            }else{
                setKeyboard.setChecked(false);
            }
        }

        // Each toggle stores "1" or "0" at once; there is no separate save step.
        setKeyboard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    dbHelper.setKeyboardStatus("1");
                    setKeyboard.setChecked(true);
                }else{
                    dbHelper.setKeyboardStatus("0");
                    setKeyboard.setChecked(false);
                }
            }
        });

        // Turning the switch on with a non-empty stored kode only shows the change label. With no
        // lock row or an empty kode, it opens the create dialog. Turning it off hides the label
        // and writes nothing to the database here. keyData is the map loaded in onCreate.
        setKunci.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    if (keyData!=null&&!keyData.isEmpty()){
                        lockStatus = keyData.get("status");
                        lockCode = keyData.get("kode");
                        if (!lockCode.equals("")){
                            setKunci.setChecked(true);
                            lblSetKunci.setVisibility(View.VISIBLE);
                        }else{
                            showKeyDialog(Setting.this);
                        }

                    }else{
                        showKeyDialog(Setting.this);
                    }

                }else{
                    setKunci.setChecked(false);
                    lblSetKunci.setVisibility(View.INVISIBLE);
                }
            }
        });

        lblSetKunci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captured at click time and passed to PinDialogClickListener together with the
                // input field, which handles the entered value.
                String oldKey = lockCode;
                final EditText edittext = new EditText(Setting.this);
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                final LinearLayout layout = new LinearLayout(Setting.this);
                layout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(50, 5, 50, 5);
                edittext.setLayoutParams(params);
                edittext.setLines(1);
                edittext.setMaxLines(1);
                edittext.setSelectAllOnFocus(true);
                layout.addView(edittext);
                AlertDialog.Builder builder = new CustomDialogBuilder(Setting.this, "Masukkan Kunci Lama Aplikasi",layout);
                builder.setPositiveButton("Proses", new PinDialogClickListener(Setting.this, edittext, oldKey));
                builder.setNegativeButton("Batal", new CancelPinListener());
                AlertDialog dialog = builder.create();
                dialog.show();

                // Buttons are coloured after show(), because AlertDialog.getButton returns null
                // until the dialog has been created by showing it.
                Button dialogNegativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                dialogNegativeButton.setTextColor(getResources().getColor(R.color.ltePrimary));
                Button dialogPositiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                dialogPositiveButton.setTextColor(getResources().getColor(R.color.ltePrimary));
            }
        });

        setPrinter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent serverIntent;
        serverIntent = new Intent(Setting.this, DeviceListActivity.class);
        // Request code 3 is the branch in onActivityResult that saves the picked printer.
        startActivityForResult(serverIntent, 3);
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the app's Play Store listing for package app.powerline through whatever
                // app handles ACTION_VIEW for that URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=app.powerline"));
                 startActivity(intent);
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Indeterminate and not cancelable, so the user cannot dismiss it by tapping
                // outside or pressing back.
                progressDialog = ProgressDialog.show(Setting.this,null, "Harap Tunggu...", true,false);

                JSONObject dataParams = new JSONObject();
                try {
                    dataParams.put("device_id", DeviceUtil.getDeviceId(activity));
                    dataParams.put("appkey", sessionManager.getAppKey());
                    dataParams.put("xtoken", sessionManager.getToken());
                    dataParams.put("page", "1");
                    dataParams.put("versioncode", 201604);
                    dataParams.put("versionname", "2.16.04");
                } catch (JSONException e) {
                }

                // The device id goes into the request as DeviceUtil.apiKey, next to the
                // JSON payload encrypted by CryptoUtil.
                String deviceid = DeviceUtil.apiKey;
                String data = CryptoUtil.encrypt(dataParams.toString());

                // enqueue runs the call off the main thread; the reply and any failure reach
                // ResetAppCallback, which gets this activity.
                apiService.ResetApp(deviceid,data).enqueue(new ResetAppCallback(Setting.this));
            }
        });

}

    /**
     * Builds the same one-line numeric input as the change-key dialog, with 50-pixel side margins.
     * The positive button passes only the field to CreatePinClickListener, with no old code to
     * check. The button colours are set after show() for the same getButton reason.
     */
    public static void showKeyDialog(Setting setting) {
        final EditText edittext = new EditText(setting);
        edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        final LinearLayout layout = new LinearLayout(setting);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(50, 5, 50, 5);
        edittext.setLayoutParams(params);
        edittext.setLines(1);
        edittext.setMaxLines(1);
        edittext.setSelectAllOnFocus(true);
        layout.addView(edittext);
        AlertDialog.Builder builder = new CustomDialogBuilder(setting, "Buat Kunci Aplikasi",layout);
        builder.setPositiveButton("Proses", new CreatePinClickListener(setting, edittext));
        builder.setNegativeButton("Batal", new CancelPinListener());
        AlertDialog dialog = builder.create();
        dialog.show();

        Button dialogNegativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        dialogNegativeButton.setTextColor(setting.getResources().getColor(R.color.ltePrimary));
        Button dialogPositiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        dialogPositiveButton.setTextColor(setting.getResources().getColor(R.color.ltePrimary));
    }

    public final void showSnackbar(String msg) {
        // Anchored to the activity's root content view, so it works whatever the layout's top view
        // is.
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * For request 3 with RESULT_OK, the picker's DeviceName and DeviceAddress extras are written
     * to the session first and then to the database. The labels change only when saveDevice
     * returns true. For request 2, RESULT_OK does nothing and any other result shows the Bluetooth
     * message. Other codes are ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        String DeviceAddress;
        String DeviceName ;
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extra = data.getExtras();
                    DeviceName = extra.getString("DeviceName");
                    DeviceAddress = extra.getString("DeviceAddress");

                    sessionManager.putString("nmPrinter",DeviceName);
                    sessionManager.putString("adPrinter",DeviceAddress);

                    if (dbHelper.saveDevice( DeviceAddress, DeviceName)) {
                        showSnackbar("SAVE PRINTER BERHASIL");
                        lblUuidPrinter.setText(DeviceAddress);
                        lblNamaPrinter.setText(DeviceName);
                    }else{
                        showSnackbar("SAVE PRINTER GAGAL");
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                } else {
                    showSnackbar("Bluetooth harus ON");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

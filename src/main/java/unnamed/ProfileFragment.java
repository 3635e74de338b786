/*
 * Runs the profile screen. It shows the agen ID, name, saldo and photo taken from SessionManager,
 * and it wires switches and links for the keyboard setting, the app lock, backup and restore,
 * sync, profile reset, account deletion and the BonSaldo, HeaderStruk and Petugas screens. Each
 * network action builds JSON, encrypts the device info with CryptoUtil, shows a loading dialog and
 * enqueues a Retrofit call whose callback object receives this fragment. The shared dialog field
 * holds whichever SweetAlertDialog was created last. Photo changes pass through permission checks
 * and the picker to onActivityResult, which saves the path under spProfile and restarts
 * UtamaActivity so the new image loads.
 */
package unnamed;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.activity.BonSaldo;
import app.powerline.activity.HeaderStruk;
import app.powerline.activity.Petugas;
import app.powerline.utils.BaseApiService;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment {
    /**
     * Local store for lock data, keyboard status and the nomor list. It is recreated on each
     * onCreateView.
     */
    public DatabaseHelper session;
    public TextView agenIdView, nameView, saldoView;
    public Switch keyboardSwitch, kunciSwitch;
    public TextView bonSaldoView, logoutView, backupView, synchroneView;
    public TextView versionView, setKunciLabel;
    public Button deleteAccountButton;
    public Context context;
    public BaseApiService apiService;
    public SessionManager prefs;
    public ImageView profileImage;
    /**
     * Raw list refilled from session.getNomorList() before each serialization. Its elements are
     * cast to NomorItem when read.
     */
    public ArrayList nomorList;
    public HashMap<String, String> profileMap;
    public String profilePath;
    /**
     * lockStatus "1" means the lock is on. lockCode is the stored key and is reloaded from
     * getLockData before each lock dialog opens.
     */
    public String lockStatus, lockCode, keyboardStatus;
    /**
     * The most recently built SweetAlertDialog. showSweetDialog, showLoading and every
     * confirmation prompt overwrite it, so dismissDialog can reach only the latest one.
     */
    public SweetAlertDialog dialog;

    /**
     * Static so that code holding the fragment can show a non-cancelable alert. warna is passed
     * through as the SweetAlertDialog type constant. Storing the alert in dialog lets
     * dismissDialog close it.
     */
    public static void showSweetDialog(ProfileFragment fragment, String title, String msg, int warna) {
        fragment.dialog = new SweetAlertDialog(fragment.context, warna);
        fragment.dialog.setTitleText(title);
        fragment.dialog.setContentText(msg);
        fragment.dialog.setCancelable(false);
        fragment.dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // All setup runs inside one try block. If any step throws, for example parseInt on the
        // saldo string, the error is logged, the listeners after that step are never attached, and
        // the inflated view is still returned.
        try {
            context = container.getContext();
            UtamaActivity main = (UtamaActivity) getActivity();
            apiService = RetrofitClient.createApiService();
            prefs = new SessionManager(context);
            session = new DatabaseHelper(getActivity());
            // The lock map supplies the keys "status" and "kode", which are read below.
            // keyboardStatus is the "1" or "0" string that the keyboard switch listener writes.
            profileMap = session.getLockData();
            keyboardStatus = session.getKeyboardStatus();

            agenIdView = view.findViewById(R.id.profileAgenid);
            nameView = view.findViewById(R.id.profileName);
            saldoView = view.findViewById(R.id.profileSaldo);
            versionView = view.findViewById(R.id.txtVersion);
            profileImage = view.findViewById(R.id.profileImage);
            setKunciLabel = view.findViewById(R.id.lblSetKunci);
            keyboardSwitch = view.findViewById(R.id.proSetKeyboard);
            kunciSwitch = view.findViewById(R.id.proSetKunci);
            logoutView = view.findViewById(R.id.proLogout);
            bonSaldoView = view.findViewById(R.id.proBonSaldo);
            backupView = view.findViewById(R.id.proBackup);
            synchroneView = view.findViewById(R.id.proSynchrone);
            TextView strukTxt = view.findViewById(R.id.proStruk);
            TextView petugasTxt = view.findViewById(R.id.proPetugas);
            deleteAccountButton = view.findViewById(R.id.btnHapusAkun);

            agenIdView.setText(prefs.getAgenId());
            nameView.setText(prefs.getName());
            // Saldo is stored as a string, parsed as an int and grouped by the default locale. For
            // example, "1500000" shows as "Rp. 1,500,000" in an English locale.
            saldoView.setText("Rp. " + NumberFormat.getInstance().format(Integer.parseInt(prefs.getSaldo())));
            String currentVersion = "Version: 2.16.04";
            versionView.setText(currentVersion);

            // Handle permissions based on Android version
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 onward, gallery access needs READ_MEDIA_IMAGES; older versions ask
                // for WRITE_EXTERNAL_STORAGE. Camera is checked first. A missing camera permission
                // requests code 4, and a granted camera with the second permission missing
                // requests code 3. Both requests send the same two-element array with camera at
                // index 0, and onRequestPermissionsResult relies on that order.
                String[] permisi = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
                if (ContextCompat.checkSelfPermission(context, permisi[0]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permisi, 4);
                } else if (ContextCompat.checkSelfPermission(context, permisi[1]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permisi, 3);
                }
            } else {
                String[] permisi = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (ContextCompat.checkSelfPermission(context, permisi[0]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permisi, 4);
                } else if (ContextCompat.checkSelfPermission(context, permisi[1]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permisi, 3);
                }
            }

            // Photo path saved by onActivityResult. The empty default means no photo has been
            // chosen.
            profilePath = prefs.preferences.getString("spProfile", "");
            lockStatus = "0";
            lockCode = "";
            // Both switches are reset and then restored here, before their listeners are attached
            // further down. As a result, restoring state neither writes the keyboard status back
            // nor opens a lock dialog.
            kunciSwitch.setChecked(false);
            keyboardSwitch.setChecked(false);

            // Set initial states based on saved preferences
            if (profileMap != null && !profileMap.isEmpty()) {
                lockStatus = profileMap.get("status");
                lockCode = profileMap.get("kode");
                // Only status "1" checks the lock switch and reveals the change-key label. Any
                // other status leaves the switch off and the label hidden.
                if (lockStatus.equals("1")) {
                    kunciSwitch.setChecked(true);
                    setKunciLabel.setVisibility(View.VISIBLE);
                }
            }

            // A null or empty status leaves the switch off. "1" checks it, and any other value
            // unchecks it.
            if (keyboardStatus != null && !keyboardStatus.isEmpty()) {
                if (!keyboardStatus.equals("")) {
                    keyboardSwitch.setChecked(keyboardStatus.equals("1"));
                } else {
                    keyboardSwitch.setChecked(false);
                }
            }

            // Sends the same payload as backupNomor: the local nomor list as plain JSON under
            // "listnomor", plus encrypted device info. Here DeleteAccountCallback handles the
            // reply. If one entry fails to serialize, its partly filled object is still appended.
            deleteAccountButton.setOnClickListener(view1 -> {
                try {
                    nomorList = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray();
                    nomorList = (ArrayList) session.getNomorList();
                    for (int i = 0; i < nomorList.size(); i++) {
                        JSONObject temp = new JSONObject();
                        try {
                            temp.put("nomor", ((NomorItem) nomorList.get(i)).nomor);
                            temp.put("tanggal", ((NomorItem) nomorList.get(i)).tanggal);
                            temp.put("tipe", ((NomorItem) nomorList.get(i)).tipe);
                            temp.put("nama", ((NomorItem) nomorList.get(i)).nama);
                            temp.put("produk", ((NomorItem) nomorList.get(i)).produk);
                            temp.put("nik", ((NomorItem) nomorList.get(i)).nik);
                            temp.put("nomesin", ((NomorItem) nomorList.get(i)).nomesin);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        jsonArray.put(temp);
                    }
                    JSONObject objLN = new JSONObject();
                    // For example, two saved numbers give {"listnomor":[{...},{...}]}, and an
                    // empty list sends an empty array.
                    objLN.put("listnomor", jsonArray);
                    showLoading();
                    JSONObject deviceInfo = new JSONObject();
                    try {
                        deviceInfo.put("device_id", DeviceUtil.getDeviceId(context));
                        deviceInfo.put("appkey", prefs.getAppKey());
                        deviceInfo.put("xtoken", prefs.getToken());
                        deviceInfo.put("versioncode", 201604);
                        deviceInfo.put("versionname", "2.16.04");
                    } catch (JSONException e) {
                    }
                    // The token argument is the static DeviceUtil.apiKey. xdata is the encrypted
                    // JSON of device id, appkey, xtoken, version code and version name.
                    String token = DeviceUtil.apiKey;
                    String xdata = CryptoUtil.encrypt(deviceInfo.toString());
                    // Inside a lambda, this is the enclosing ProfileFragment, so the callback
                    // receives the fragment.
                    apiService.BackupListNomor(token, objLN.toString(), xdata).enqueue(new DeleteAccountCallback(this));
                } catch (Exception e) {
                    Log.e("Hapus Akun Error", e.toString());
                }
            });

            // BonSaldo, HeaderStruk and Petugas are each started with the same extra, nav =
            // "profil".
            bonSaldoView.setOnClickListener(view12 -> {
                Intent intentBS = new Intent(getActivity(), BonSaldo.class);
                intentBS.putExtra("nav", "profil");
                startActivity(intentBS);
            });

            // Glide loads the photo only when a path is stored and that file exists on disk.
            // Otherwise the layout's own image stays. DiskCacheStrategy.ALL caches both the source
            // and the center-cropped result.
            if (!profilePath.equalsIgnoreCase("") && new File(profilePath).exists()) {
                Glide.with(getActivity()).load(profilePath).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(profileImage);
            }

            // Saves "1" or "0" on each toggle. The setChecked calls repeat the current state, and
            // CompoundButton notifies its listener only on a change, so they do not retrigger it.
            keyboardSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    session.setKeyboardStatus("1");
                    keyboardSwitch.setChecked(true);
                } else {
                    session.setKeyboardStatus("0");
                    keyboardSwitch.setChecked(false);
                }
            });

            // When turned on, the lock data is reread. If a non-empty key is already stored, the
            // switch stays on and the label shows without any prompt. Otherwise showNewKeyDialog
            // asks for a key. Turning the switch off asks for the old key through showOldKeyDialog
            // with sw 0.
            kunciSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                profileMap = session.getLockData();
                lockCode = profileMap.get("kode");
                if (isChecked) {
                    if (profileMap != null && !profileMap.isEmpty()) {
                        lockStatus = profileMap.get("status");
                        lockCode = profileMap.get("kode");
                        if (!lockCode.equals("")) {
                            kunciSwitch.setChecked(true);
                            setKunciLabel.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    showNewKeyDialog(this, 0);
                } else {
                    showOldKeyDialog(this, lockCode, 0);
                }
            });

            // The label is visible only while the lock is on. It reloads the stored key and opens
            // the old-key dialog with sw 1.
            setKunciLabel.setOnClickListener(view13 -> {
                profileMap = session.getLockData();
                lockCode = profileMap.get("kode");
                showOldKeyDialog(this, lockCode, 1);
            });

            // YA runs backupNomor and RESTORE requests the saved list from the server. The prompt
            // is cancelable, so tapping outside just closes it.
            backupView.setOnClickListener(view14 -> {
                dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                dialog.setTitleText("Mau Backup Data?");
                dialog.setContentText("Tekan YA untuk Membackup Data Anda. Tekan Restore untuk Mengembalikan Data Anda");
                dialog.setConfirmText("YA");
                dialog.setCancelText("RESTORE");
                dialog.setCancelable(true);
                dialog.setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    backupNomor(this);
                });
                dialog.setCancelClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    try {
                        // Restore sends only the encrypted device info, with no list.
                        // RestoreCallback handles the reply.
                        JSONObject objLN = new JSONObject();
                        try {
                            objLN.put("device_id", DeviceUtil.getDeviceId(context));
                            objLN.put("appkey", prefs.getAppKey());
                            objLN.put("xtoken", prefs.getToken());
                            objLN.put("versioncode", 201604);
                            objLN.put("versionname", "2.16.04");
                        } catch (JSONException e) {
                        }
                        String token = DeviceUtil.apiKey;
                        String xdata = CryptoUtil.encrypt(objLN.toString());
                        showLoading();
                        apiService.RestoreListNomor(token, xdata).enqueue(new RestoreCallback(this));
                    } catch (Exception e2) {
                        Log.e("Backup Error", e2.toString());
                    }
                });
                dialog.show();
            });

            synchroneView.setOnClickListener(view15 -> {
                dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                dialog.setTitleText("Sinkronisasi");
                dialog.setContentText("Apakah Mau Sinkronisasi Data?");
                dialog.setConfirmText("Ya");
                dialog.setCancelText("Tidak");
                dialog.setCancelable(false);
                dialog.setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    // The sync payload carries the device id, an empty fcmtoken, the version and
                    // fixed ver* values: verlistnomor is 0 and the other six are -1. The CekDevice
                    // reply goes to SyncResponseCallback.
                    JSONObject encode = new JSONObject();
                    try {
                        encode.put("device_id", DeviceUtil.getDeviceId(context));
                        encode.put("fcmtoken", "");
                        encode.put("versioncode", 201604);
                        encode.put("versionname", "2.16.04");
                        encode.put("verslider", -1);
                        encode.put("vermenu", -1);
                        encode.put("vervoucher", -1);
                        encode.put("verclassdigi", -1);
                        encode.put("verlistnomor", 0);
                        encode.put("vergame", -1);
                        encode.put("verchannel", -1);
                    } catch (JSONException e3) {
                    }
                    String token = DeviceUtil.apiKey;
                    String xdata = CryptoUtil.encrypt(encode.toString());
                    showLoading();
                    apiService.CekDevice(token, xdata).enqueue(new SyncResponseCallback(this));
                });
                dialog.setCancelClickListener(new SyncCancelListener());
                dialog.show();
            });

            strukTxt.setOnClickListener(view16 -> {
                Intent intentST = new Intent(getActivity(), HeaderStruk.class);
                intentST.putExtra("nav", "profil");
                startActivity(intentST);
            });

            petugasTxt.setOnClickListener(view17 -> {
                Intent intentPT = new Intent(getActivity(), Petugas.class);
                intentPT.putExtra("nav", "profil");
                startActivity(intentPT);
            });

            logoutView.setOnClickListener(view18 -> {
                dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                dialog.setTitleText("Reset Profil");
                dialog.setContentText("Yakin Mau Reset Profil Anda?");
                dialog.setConfirmText("YA");
                dialog.setCancelText("TIDAK");
                dialog.setCancelable(false);
                // The "Reset Profil" confirmation sends a ResetApp request. The reset itself
                // depends on LogoutCallback.
                dialog.setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    showLoading();
                    // The reset payload is the usual device info plus page "1". It is sent only
                    // after showLoading has replaced the confirmation dialog in the dialog field.
                    JSONObject encode = new JSONObject();
                    try {
                        encode.put("device_id", DeviceUtil.getDeviceId(context));
                        encode.put("appkey", prefs.getAppKey());
                        encode.put("xtoken", prefs.getToken());
                        encode.put("page", "1");
                        encode.put("versioncode", 201604);
                        encode.put("versionname", "2.16.04");
                    } catch (JSONException e5) {
                    }
                    String token = DeviceUtil.apiKey;
                    String xdata = CryptoUtil.encrypt(encode.toString());
                    apiService.ResetApp(token, xdata).enqueue(new LogoutCallback(this));
                });
                dialog.setCancelClickListener(new ResetCancelListener());
                dialog.show();
            });

            // Runs the same permission checks as setup but returns after issuing any request. The
            // picker therefore opens only on a tap made once both permissions are already granted.
            profileImage.setOnClickListener(view19 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    String[] permisi = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
                    if (ContextCompat.checkSelfPermission(context, permisi[0]) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(permisi, 4);
                        return;
                    }
                    if (ContextCompat.checkSelfPermission(context, permisi[1]) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(permisi, 3);
                        return;
                    }
                } else {
                    String[] permisi = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (ContextCompat.checkSelfPermission(context, permisi[0]) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(permisi, 4);
                        return;
                    }
                    if (ContextCompat.checkSelfPermission(context, permisi[1]) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(permisi, 3);
                        return;
                    }
                }
                showImagePicker(this);
            });
        } catch (Exception e) {
            Log.e("Error Load", e.toString());
        }
        return view;
    }

    /**
     * Uses fragment.context, which onCreateView sets, so it works only after the view exists. The
     * tapped index reaches ImagePickerClickListener.
     */
    public static void showImagePicker(ProfileFragment fragment) {
        // AlertDialog passes the tapped position to ImagePickerClickListener: 0 for Kamera, 1 for
        // Galeri.
        final CharSequence[] options = {"Kamera", "Galeri"};
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.context);
        builder.setTitle("Change Image");
        builder.setItems(options, new ImagePickerClickListener(fragment));
        builder.create();
        builder.show();
    }

    /**
     * Resolves a content URI to a file path through the DATA column. A URI without that column is
     * returned as its own string. The cursor is closed on every path.
     */
    public String getPathFromUri(Uri contentUri) {
        // Only the DATA column is requested, and only the first row is read after moveToFirst.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
        try {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index < 0) {
                return contentUri.toString();
            }
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            return path;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The message stays empty only for unknown codes, and those return before the toast is
        // shown.
        String message = "";
        switch (requestCode) {
            case 3:
                // grantResults can be empty when the request is interrupted, so length is checked
                // first. Index 0 is CAMERA and index 1 is the gallery/storage permission, since
                // both requests pass the array with camera first.
                if (grantResults.length > 1 && grantResults[1] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    message = "Dapat Akses Ke Gallery";
                } else {
                    message = "Tidak Dapat Akses Ke Gallery";
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    message = "Dapat Akses Ke Kamera";
                } else {
                    message = "Tidak Dapat Mengakses Kamera";
                }
                break;
            default:
                return;
        }
        // The toast uses the context captured in onCreateView.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Copies seven fields of each NomorItem into a JSON object and logs each entry. It then posts
     * the list under "listnomor", together with encrypted device info, to BackupListNomor with
     * BackupCallback. The loading dialog is shown just before the request is enqueued.
     */
    public static void backupNomor(ProfileFragment fragment) {
        try {
            fragment.nomorList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray();
            // The empty list created above is replaced at once by the database list.
            fragment.nomorList = (ArrayList) fragment.session.getNomorList();
            for (int i = 0; i < fragment.nomorList.size(); i++) {
                JSONObject temp = new JSONObject();
                try {
                    temp.put("nomor", ((NomorItem) fragment.nomorList.get(i)).nomor);
                    temp.put("tanggal", ((NomorItem) fragment.nomorList.get(i)).tanggal);
                    temp.put("tipe", ((NomorItem) fragment.nomorList.get(i)).tipe);
                    temp.put("nama", ((NomorItem) fragment.nomorList.get(i)).nama);
                    temp.put("produk", ((NomorItem) fragment.nomorList.get(i)).produk);
                    temp.put("nik", ((NomorItem) fragment.nomorList.get(i)).nik);
                    temp.put("nomesin", ((NomorItem) fragment.nomorList.get(i)).nomesin);
                    Log.d("ListNomor", "Nomor:" + ((NomorItem) fragment.nomorList.get(i)).nomor + ", Tanggal:" + ((NomorItem) fragment.nomorList.get(i)).tanggal + ", tipe:" + ((NomorItem) fragment.nomorList.get(i)).tipe + ", Nama:" + ((NomorItem) fragment.nomorList.get(i)).nama + ", Produk:" + ((NomorItem) fragment.nomorList.get(i)).produk + ", NIK:" + ((NomorItem) fragment.nomorList.get(i)).nik + ", Nomesin:" + ((NomorItem) fragment.nomorList.get(i)).nomesin);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(temp);
            }
            JSONObject objLN = new JSONObject();
            objLN.put("listnomor", jsonArray);
            fragment.showLoading();
            JSONObject objInfo = new JSONObject();
            try {
                objInfo.put("device_id", DeviceUtil.getDeviceId(fragment.context));
                objInfo.put("appkey", fragment.prefs.getAppKey());
                objInfo.put("xtoken", fragment.prefs.getToken());
                objInfo.put("versioncode", 201604);
                objInfo.put("versionname", "2.16.04");
            } catch (JSONException e2) {
            }
            String token = DeviceUtil.apiKey;
            String xdata = CryptoUtil.encrypt(objInfo.toString());
            fragment.apiService.BackupListNomor(token, objLN.toString(), xdata).enqueue(new BackupCallback(fragment));
        } catch (Exception e3) {
            Log.e("Backup Error", e3.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intentBC;
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled picks do nothing. Request 4 reads a bitmap from
        // the "data" extra, request 3 reads a URI from getData(), and any other code returns
        // without action.
        if (resultCode == -1) {
            if (requestCode != 3) {
                if (requestCode == 4) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    profileImage.setImageBitmap(bitmap);
                    Context inContext = getActivity();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    // insertImage writes the bitmap to MediaStore and returns its content URI
                    // string. getPathFromUri turns that URI into a file path, or keeps the URI
                    // when there is no DATA column, and the result is saved as spProfile.
                    String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), bitmap, "Title", null);
                    Uri img = Uri.parse(getPathFromUri(Uri.parse(path)));
                    String urii = img.toString();
                    prefs.putString("spProfile", urii);
                    Log.d("Gambar", urii);
                    // Restarting UtamaActivity with navigation = "profil" rebuilds this screen.
                    // Its setup then loads the saved path with Glide if the file exists.
                    intentBC = new Intent(getContext(), UtamaActivity.class);
                    intentBC.putExtra("navigation", "profil");
                    startActivity(intentBC);
                    return;
                }
                return;
            }
            Uri uri = data.getData();
            try {
                Bitmap bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The gallery branch saves the resolved path the same way and restarts the activity.
            String uri2 = getPathFromUri(uri);
            Log.d("URI", uri2);
            prefs.putString("spProfile", uri2);
            intentBC = new Intent(getContext(), UtamaActivity.class);
            intentBC.putExtra("navigation", "profil");
            startActivity(intentBC);
        }
    }

    /**
     * Wraps a numeric, single-line input with 50-pixel side margins in a vertical LinearLayout and
     * passes it to CustomDialogBuilder as content. NewKeyConfirmListener reads the input. sw goes
     * unchanged to the cancel listener.
     */
    public static void showNewKeyDialog(ProfileFragment fragment, final int sw) {

        final EditText input = new EditText(fragment.context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        LinearLayout container = new LinearLayout(fragment.context);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(50, 5, 50, 5);
        input.setLayoutParams(lp);
        input.setLines(1);
        input.setMaxLines(1);
        input.setSelectAllOnFocus(true);
        container.addView(input);

        CustomDialogBuilder builder = new CustomDialogBuilder(fragment.context, "Buat Kunci Aplikasi", container);

        builder.setPositiveButton("Proses", new NewKeyConfirmListener(fragment, input));

        builder.setNegativeButton("Batal", new NewKeyCancelListener(fragment, sw));

        AlertDialog alert = builder.create();
        alert.show();

        // getButton returns null until the dialog is shown, so the button colors are set only
        // after show().
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(fragment.getResources().getColor(R.color.ltePrimary));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(fragment.getResources().getColor(R.color.ltePrimary));

    }

    /**
     * Uses the same input layout as showNewKeyDialog. OldKeyConfirmListener receives the field,
     * the stored key and sw. Cancel reuses NewKeyCancelListener with the same sw.
     */
    public static void showOldKeyDialog(ProfileFragment fragment, final String lockKey, final int sw) {
        final EditText input = new EditText(fragment.context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        LinearLayout container = new LinearLayout(fragment.context);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(50, 5, 50, 5);
        input.setLayoutParams(lp);
        input.setLines(1);
        input.setMaxLines(1);
        input.setSelectAllOnFocus(true);
        container.addView(input);

        CustomDialogBuilder builder = new CustomDialogBuilder(fragment.context, "Masukkan Kunci Lama Aplikasi", container);
        builder.setPositiveButton("Proses", new OldKeyConfirmListener(fragment, input, lockKey, sw));

        builder.setNegativeButton("Batal", new NewKeyCancelListener(fragment, sw));

        AlertDialog alert = builder.create();
        alert.show();

        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(fragment.getResources().getColor(R.color.ltePrimary));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(fragment.getResources().getColor(R.color.ltePrimary));
    }

    /**
     * Static accessors that expose the fragment's prefs and session to code holding only the
     * fragment.
     */
    public static SessionManager getPrefs(ProfileFragment fragment) {
        return fragment.prefs;
    }

    public static DatabaseHelper getSession(ProfileFragment fragment) {
        return fragment.session;
    }

    /**
     * Replaces the dialog field with a non-cancelable progress dialog titled "Loading". The dialog
     * held there before is no longer referenced by the field.
     */
    public final void showLoading() {
        dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText("Loading");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Requires dialog to have been set by one of the show methods. The isShowing check skips a
     * dialog that is already closed.
     */
    public static void dismissDialog(ProfileFragment fragment) {
        if (fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
    }
}

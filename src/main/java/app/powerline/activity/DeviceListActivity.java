/*
 * Lists the paired Bluetooth devices and hands the one the user taps back to the calling screen.
 * onCreate marks the result as cancelled, then builds the list only when the needed Bluetooth
 * permissions are already granted; otherwise it asks for them through requestBluetoothPermissions.
 * onRequestPermissionsResult recreates the screen when a grant arrives before the list exists, so
 * onCreate runs again and fills it. The item click listener parses the tapped row, stores the name
 * and address in SessionManager under "nmPrinter" and "adPrinter", returns them as "DeviceName"
 * and "DeviceAddress" with RESULT_OK, and finishes.
 */
package app.powerline.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.powerline.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Set;

import unnamed.BaseActivity;
import unnamed.SessionManager;

public class DeviceListActivity extends BaseActivity {
    /**
     * Set only in the branch of onCreate that fills the list, so it stays null when permissions
     * were missing; onDestroy checks for that.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Stays null until the list is built; onRequestPermissionsResult treats null as "list not
     * built yet" when deciding whether to recreate.
     */
    public ArrayAdapter<String> devicesAdapter;
    public SessionManager sessionManager;
    public DeviceListActivity activity;
    /**
     * Holds 0, the same value as Activity.RESULT_CANCELED, and hides that inherited constant
     * inside this class.
     */
    public static final int RESULT_CANCELED = 0;

    public SweetAlertDialog dialog;

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
            try{
                // The permission request is asynchronous, so this method carries on at once and
                // cancels discovery before the user answers.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(DeviceListActivity.this.getApplicationContext(), "android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED) {
                    requestBluetoothPermissions();
                }

                bluetoothAdapter.cancelDiscovery();
                // Each entry is "name\naddress"; the MAC address takes the last 17 characters
                String info = ((TextView) v).getText().toString();
                // Example: the row "P58\n" followed by a 17-character address has length 21, so
                // substring(4) gives the address and substring(0, 4) gives "P58\n", which trim
                // turns into "P58". The 11-character "None Paired" row gives a negative index, so
                // substring throws and the catch below logs it while the screen stays open.
                String address = info.substring(info.length() - 17);

                Bundle b = new Bundle();
                // The same name and address go both to SessionManager, which keeps them after this
                // screen closes, and to the result bundle for the caller.
                sessionManager.putString("nmPrinter", info.substring(0, info.length() -17).trim().toString());
                sessionManager.putString("adPrinter", address.trim());
                b.putString("DeviceName", info.substring(0, info.length() -17).trim().toString());
                b.putString("DeviceAddress", address.trim());
                Intent result = new Intent();
                result.putExtras(b);
                // Replaces the RESULT_CANCELED set in onCreate, so only a successful tap reports
                // RESULT_OK.
                setResult(Activity.RESULT_OK, result);

                finish();
            }catch(Exception e){
                Log.d("Error AdapterView",e.toString());
            }
        }
    };

    /**
     * Requests each missing Bluetooth permission under its own request code: BLUETOOTH 1,
     * BLUETOOTH_SCAN 2, BLUETOOTH_ADMIN 3, BLUETOOTH_CONNECT 4. onRequestPermissionsResult matches
     * on these codes. BLUETOOTH_CONNECT and BLUETOOTH_SCAN are requested only on API 31 (S) and
     * later. BLUETOOTH and BLUETOOTH_ADMIN are requested on any version where they are not
     * granted. Any exception is logged and swallowed.
     */
    public void requestBluetoothPermissions() {
        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= Build.VERSION_CODES.N) {
                try {
                    sdkVersion = Build.VERSION.SDK_INT;
                    Log.d("VERSI BLUETOOTH","Versi OS: " + sdkVersion);
                    if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                        Log.d("VERSI BLUETOOTH","Versi OS 2: " + sdkVersion);
                        // These runtime permissions exist only from API 31, so older versions just
                        // log and move on.
                        if (sdkVersion >= Build.VERSION_CODES.S) {
                            Log.d("VERSI BLUETOOTH","Versi OS 2a: " + sdkVersion);
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH_CONNECT"}, 4);
                        }else {
                            Log.d("VERSI BLUETOOTH","Versi OS 2b: " + sdkVersion);
                        }
                    }

                    sdkVersion = Build.VERSION.SDK_INT;
                    if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED) {
                        Log.d("VERSI BLUETOOTH","Versi OS 1: " + sdkVersion);
                        if (sdkVersion >= Build.VERSION_CODES.S) {
                            Log.d("VERSI BLUETOOTH","Versi OS 1a: " + sdkVersion);
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH_SCAN"}, 2);
                        }else {
                            Log.d("VERSI BLUETOOTH","Versi OS 1b: " + sdkVersion);
                        }
                    }

                }catch (Exception e){
                    Log.d("VERSI BLUETOOTH ERROR",e.toString());
                }
            } else {
                Log.d("VERSI BLUETOOTH","Versi OS Bukan: " + sdkVersion);
            }

            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH") != PackageManager.PERMISSION_GRANTED) {
                sdkVersion = Build.VERSION.SDK_INT;
                Log.d("VERSI BLUETOOTH","Versi 1: " + sdkVersion);
                // Both branches send the same request; the rationale check only changes which line
                // is logged.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.BLUETOOTH")) {
                    Log.d("VERSI BLUETOOTH","Versi 2: " + sdkVersion);
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH"}, 1);
                } else {
                    Log.d("VERSI BLUETOOTH","Versi 3: " + sdkVersion);
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH"}, 1);
                }
            }

            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_ADMIN") != PackageManager.PERMISSION_GRANTED) {
                sdkVersion = Build.VERSION.SDK_INT;
                Log.d("VERSI BLUETOOTH","Versi 4: " + sdkVersion);
                // As with BLUETOOTH above, the rationale result only changes the log line, not the
                // request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.BLUETOOTH_ADMIN")) {
                    Log.d("VERSI BLUETOOTH","Versi 5: " + sdkVersion);
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH_ADMIN"}, 3);
                } else {
                    Log.d("VERSI BLUETOOTH","Versi 6: " + sdkVersion);
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.BLUETOOTH_ADMIN"}, 3);
                }
            }
        } catch (Exception e) {
            Log.d("Error Req",e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            sessionManager = new SessionManager(this);
            activity = DeviceListActivity.this;
            // Window features must be requested before setContentView, so this call has to stay
            // ahead of it.
            requestWindowFeature( Window.FEATURE_INDETERMINATE_PROGRESS);

            setContentView(R.layout.activity_device_list);
            // Default outcome: leaving the screen without a tap reports a cancellation to the
            // caller.
            setResult(RESULT_CANCELED);

            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                requestBluetoothPermissions();
            }

            // From API 31 the list is filled only when BLUETOOTH_SCAN and BLUETOOTH_CONNECT are
            // already granted; a later grant recreates the screen (onRequestPermissionsResult).
            // Older versions have no such permissions and fill it at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED)) {
                requestBluetoothPermissions();
            } else {
                devicesAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
                ListView pairedListView = findViewById(R.id.paired_devices);

                pairedListView.setAdapter(devicesAdapter);
                pairedListView.setOnItemClickListener(itemClickListener);

                // getDefaultAdapter returns null when the device has no Bluetooth;
                // getBondedDevices then throws, and the outer catch shows the error dialog.
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                // Each row is "name\naddress", the format the click listener splits by taking the
                // last 17 characters.
                if (pairedDevices.size() > 0) {
                    findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
                    for (BluetoothDevice device : pairedDevices) {

                        if (ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                            requestBluetoothPermissions();
                        }

                        devicesAdapter.add(device.getName() + "\n" + device.getAddress());
                    }
                } else {
                    // Placeholder row; tapping it fails in the listener's parsing, so no result is
                    // returned.
                    devicesAdapter.add("None Paired");
                }
            }

        }catch (Exception e){
            // Any failure in onCreate is shown in a non-cancellable dialog instead of closing the
            // screen.
            String message = e.toString();
            dialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
            dialog.setTitleText("ErrorNYA");
            dialog.setContentText(message);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Cancels discovery only when onCreate got as far as obtaining the adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bluetoothAdapter != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED) {
                requestBluetoothPermissions();
            }
            bluetoothAdapter.cancelDiscovery();
        }

    }

    /**
     * Codes 1 to 4 are the ones requestBluetoothPermissions uses. Only the first grant result is
     * checked. A grant while devicesAdapter is still null reruns onCreate through recreate(),
     * which then builds the list if every permission it checks is now granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
            case 2:
            case 3:
            case 4:
                // A grant that arrives while the list is still empty fills it by recreating the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && devicesAdapter == null) {
                    recreate();
                }
                break;
        }

    }

}

/*
 * Takes a code, typed or scanned, and sends it to the server through inqTselOmni. The cvScan card
 * checks the camera permission and, if it is granted, starts TselOmniScan for a result with
 * request code 4; onActivityResult then puts the returned "code" extra into txtKode. The cvBayar
 * card packs the code, device and session data and the intent's mapcode and actions values into
 * JSON, encrypts it and sends it while a progress dialog is shown. The static helpers take the
 * activity as an argument and act on its shared progressDialog field.
 */
package app.powerline.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RetrofitClient;
import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import unnamed.SessionManager;

public class TselOmniBayar extends BaseActivity {
	@BindView(R.id.toolbar_imgBack) public ImageView imgBack;
	@BindView(R.id.toolbar_txtTitle) public TextView txtTitle;

	@BindView(R.id.cvScan) public CardView cvScan;
	@BindView(R.id.cvBayar) public CardView cvBayar;
	@BindView(R.id.cvProduk) public CardView cvProduk;

	@BindView(R.id.txtKode) public EditText txtKode;

	public Intent intent;
	public SessionManager session;
	public BaseApiService apiService;
	/**
	 * Holds whichever dialog was shown last. showAlertDialog replaces it, so dismissProgressDialog
	 * acts on the newest one.
	 */
	public SweetAlertDialog progressDialog;

	public TselOmniBayar context;

	public String mapCode;
	public String actions;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 4 is the one used to start TselOmniScan, and RESULT_OK (-1) is what that
		// screen sets together with the scanned text.
		if(requestCode == 4 && resultCode == RESULT_OK){
			String qrCode = data.getStringExtra("code");
			txtKode.setText(qrCode);
			txtKode.setFocusable(true);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tsel_omni_bayar);
		setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
		ButterKnife.bind(this);

		context = this;
		apiService = RetrofitClient.createApiService();
		session = new SessionManager(this);

		intent = getIntent();

		String title = intent.hasExtra("title")?intent.getStringExtra("title"):"";
		// Missing extras become empty strings, which are still sent as the class and provider
		// values.
		mapCode = intent.hasExtra("mapcode")?intent.getStringExtra("mapcode"):"";
		actions = intent.hasExtra("actions")?intent.getStringExtra("actions"):"";

		cvScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				try{
					String[] permission = new String[]{"android.permission.CAMERA"};
					if(ContextCompat.checkSelfPermission(context,permission[0])!= PackageManager.PERMISSION_GRANTED){
						// When the permission is missing, this tap only asks for it and does not
						// open the scanner.
						ActivityCompat.requestPermissions(TselOmniBayar.this,permission,4);
					}else{
						intent = new Intent(context, TselOmniScan.class);
						startActivityForResult(intent,4);
					}
				}catch(Exception ex){

				}
			}
		});

		cvProduk.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				try{
					Intent intent = new Intent(context, TselOmni.class);
					startActivity(intent);
				}catch(Exception ex){}
			}
		});

		cvBayar.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				String kode = txtKode.getText().toString();
				// An empty code does nothing: no request is sent and no dialog is shown.
				if (!kode.equals("")) {
					String deviceId = DeviceUtil.getDeviceId(context);
					String appkey = session.getAppKey();
					String xtoken = session.getToken();

					JSONObject me = new JSONObject();
					try{
						me.put("device_id", deviceId);
						me.put("appkey", appkey);
						me.put("xtoken",xtoken);
						me.put("kode",kode);
						me.put("class",mapCode);
						me.put("provider",actions);
						me.put("strya",false);
						me.put("versioncode",201604);
						me.put("versionname","2.16.04");
					}catch(JSONException ex){}

					String key = DeviceUtil.apiKey;
					String data = CryptoUtil.encrypt(me.toString());

					// The dialog is not cancelable, so the user cannot close it; it stays on
					// screen until code dismisses or replaces it.
					progressDialog = new SweetAlertDialog(TselOmniBayar.this, SweetAlertDialog.PROGRESS_TYPE);
					progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
					progressDialog.setTitleText("Loading");
					progressDialog.setCancelable(false);
					progressDialog.show();
					apiService.inqTselOmni(key, data).enqueue(new TselOmniBayarCallback(TselOmniBayar.this));

				}
			}
		});
	}

	/**
	 * Builds a new NORMAL_TYPE dialog with the given title and message and stores it in
	 * progressDialog in place of the previous one.
	 */
	public static void showAlertDialog(TselOmniBayar dialog, String title, String message) {
		dialog.progressDialog = new SweetAlertDialog(dialog, SweetAlertDialog.NORMAL_TYPE);

		dialog.progressDialog.setTitleText(title);
		dialog.progressDialog.setContentText(message);
		dialog.progressDialog.setCancelable(false);
		dialog.progressDialog.show();
	}

	/**
	 * Dismisses only when the dialog is showing, so a call on a dialog that is already gone does
	 * nothing. progressDialog is set only once the cvBayar card has sent a request or
	 * showAlertDialog has run.
	 */
	public static void dismissProgressDialog(TselOmniBayar dialog) {
		if (dialog.progressDialog.isShowing()) {
			dialog.progressDialog.dismiss();
		}
	}
}

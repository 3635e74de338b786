/*
 * Shows a single-column list screen. On creation it puts the device id and the session's app key
 * and token into a JSON object, encrypts it with CryptoUtil and sends it with the API key through
 * getTselOmni. The call is asynchronous, so the RecyclerView is wired to an adapter over the
 * still-empty items list before any reply can arrive. The reply goes to a TselOmniCallback that is
 * handed this activity. The toolbar back image triggers back navigation.
 */
package app.powerline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RetrofitClient;
import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import unnamed.SessionManager;
import unnamed.TselOmniAdapter;
import unnamed.TselOmniCallback;
import unnamed.TselOmniItem;

public class TselOmni extends BaseActivity {
	@BindView(R.id.toolbar_imgBack) public ImageView imgBack;
	@BindView(R.id.toolbar_txtTitle) public TextView txtTitle;

	@BindView(R.id.rvData) public RecyclerView rvData;

	public BaseApiService apiService;
	public SessionManager session;
	public TselOmniAdapter adapter;
	public ArrayList<TselOmniItem> items;

	public TselOmni context;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tsel_omni);
		setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
		ButterKnife.bind(this);

		context = this;
		apiService = RetrofitClient.createApiService();
		session = new SessionManager(this);
		// This list object is the one given to the adapter below, so the screen shows no rows
		// until the list is filled.
		items = new ArrayList<>();

		JSONObject me = new JSONObject();

		// A JSONException from put is swallowed, so the request is still sent with whatever keys
		// were added before it.
		try{
			me.put("device_id", DeviceUtil.getDeviceId(context));
			me.put("appkey", session.getAppKey());
			me.put("xtoken",session.getToken());
		}catch(JSONException ex){}

		String key = DeviceUtil.apiKey;
		String data = CryptoUtil.encrypt(me.toString());

		apiService.getTselOmni(key, data).enqueue(new TselOmniCallback(this));

		// A grid with a span count of one lays the rows out as a single vertical column.
		GridLayoutManager layoutManager = new GridLayoutManager(context,1);
		rvData.setLayoutManager(layoutManager);
		rvData.setHasFixedSize(true);
		adapter = new TselOmniAdapter(items);
		rvData.setAdapter(adapter);

		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				onBackPressed();
			}
		});
	}
}

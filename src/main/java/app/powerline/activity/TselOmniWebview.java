/*
 * Opens the URL from the launching intent in an embedded WebView with JavaScript and DOM storage
 * turned on; the toolbar back image leaves the screen. Setting a plain WebViewClient keeps link
 * navigation inside this WebView instead of handing it to another app.
 */
package app.powerline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.RetrofitClient;
import unnamed.BaseActivity;
import unnamed.SessionManager;

public class TselOmniWebview extends BaseActivity {
	@BindView(R.id.toolbar_imgBack) public ImageView imgBack;
	@BindView(R.id.toolbar_txtTitle) public TextView txtTitle;

	public BaseApiService apiService;
	public Intent intent;
	/**
	 * Starts empty and is then read from the intent; an empty value makes the screen leave instead
	 * of loading.
	 */
	public String url = "";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tsel_omni_webview);
		setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
		ButterKnife.bind(this);

		apiService = RetrofitClient.createApiService();
		new SessionManager(this);

		intent = getIntent();

		url = intent.hasExtra("url")?intent.getStringExtra("url"):"";
		String title = intent.hasExtra("title")?intent.getStringExtra("title"):"";

		WebView webView = findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient());

		// With no url extra there is nothing to load, so onBackPressed is called at once, still
		// inside onCreate.
		if(!url.equals(""))
			webView.loadUrl(url);
		else{
			onBackPressed();
		}


		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				onBackPressed();
			}
		});
	}
}

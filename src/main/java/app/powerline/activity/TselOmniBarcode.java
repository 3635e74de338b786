/*
 * Shows a title and a URL taken from the launching intent, draws that URL as a QR code and lets
 * the user copy it to the clipboard. The QR image is built once in onCreate with ZXing. The text
 * is encoded into a bit matrix, each set module becomes a black pixel and each clear one white,
 * and the pixel array is copied into an ARGB bitmap. Three copy views (the row, its icon and its
 * label) run identical clipboard code on url, so tapping any of them has the same effect.
 */
package app.powerline.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.RetrofitClient;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import unnamed.BaseActivity;
import unnamed.SessionManager;

public class TselOmniBarcode extends BaseActivity {
	@BindView(R.id.toolbar_imgBack) public ImageView imgBack;
	@BindView(R.id.toolbar_txtTitle) public TextView txtTitle;

	@BindView(R.id.imgQrcode) public ImageView imgQRCode;
	@BindView(R.id.txtUrl) public TextView txtUrl;

	@BindView(R.id.ly_copy) public LinearLayout lyCopy;
	@BindView(R.id.img_copy) public ImageView imgCopy;
	@BindView(R.id.txt_copy) public TextView txtCopy;

	public BaseApiService apiService;

	public Intent intent;

	public TselOmniBarcode context;

	/**
	 * Kept as a field so that the copy listeners, which run later, read the value taken from the
	 * intent.
	 */
	public String url;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tsel_omni_barcode);
		setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
		ButterKnife.bind(this);

		context = this;
		apiService = RetrofitClient.createApiService();
		new SessionManager(this);

		intent = getIntent();

		// A missing extra falls back to an empty string, which is shown but yields no QR code.
		url = intent.hasExtra("url")?intent.getStringExtra("url"):"";
		String title = intent.hasExtra("title")?intent.getStringExtra("title"):"";

		txtTitle.setText(title);
		txtUrl.setText(url);

		String bContent = url;

		try {
			BarcodeFormat barcodeFormat = BarcodeFormat.QR_CODE;
			// Asking for 700 by 700 makes ZXing scale the symbol and pad it with margin to at
			// least that size, so width and height below are 700 unless the symbol needs more.
			BitMatrix bitMatrix = new MultiFormatWriter().encode(bContent,barcodeFormat,700,700);
			int width = bitMatrix.getWidth();
			int height = bitMatrix.getHeight();
			// Holds one int per pixel in row-major order. For 700 by 700 that is 490,000 entries,
			// and pixel (x, y) sits at y * width + x.
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				int offset = y * width;
				for (int x = 0; x < width; x++) {
					pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK:Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// The stride equals width because the array has no padding between rows.
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			imgQRCode.setImageBitmap(bitmap);
		}catch(WriterException | IllegalArgumentException ex){
			ex.printStackTrace();
		}

		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				onBackPressed();
			}
		});

		lyCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				ClipboardManager cManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// The clipboard receives the current url value, which is empty when no extra was
				// passed.
				ClipData cData = ClipData.newPlainText("label", url);
				cManager.setPrimaryClip(cData);
				Toast.makeText(context,"Alamat BERHASIL di Copy ke Keyboard", Toast.LENGTH_SHORT).show();
			}
		});

		txtCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				ClipboardManager cManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				ClipData cData = ClipData.newPlainText("label", url);
				cManager.setPrimaryClip(cData);
				Toast.makeText(context,"Alamat BERHASIL di Copy ke Keyboard", Toast.LENGTH_SHORT).show();
			}
		});

		imgCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				ClipboardManager cManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				ClipData cData = ClipData.newPlainText("label", url);
				cManager.setPrimaryClip(cData);
				Toast.makeText(context,"Alamat BERHASIL di Copy ke Keyboard", Toast.LENGTH_SHORT).show();
			}
		});
	}

}

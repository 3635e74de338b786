/*
 * Shows the text from the launching intent's "code" extra as a QR code in the bound image view.
 * onCreate inflates the layout and binds views with ButterKnife. It then encodes the text with
 * ZXing into a 600 by 600 bit matrix, copies that into an ARGB bitmap and displays it. The action
 * bar's up arrow returns to the previous screen.
 */
package app.powerline.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import app.powerline.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import unnamed.BaseActivity;

public class Qrcode extends BaseActivity {

    @BindView(R.id.imgQrcode)
    public ImageView imgQRCode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_qrcode);
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         ButterKnife.bind(this);

         String code = getIntent().getStringExtra("code");

         try{
             Bitmap myBitmap;
             BarcodeFormat barcodeFormat = BarcodeFormat.QR_CODE;
             MultiFormatWriter writer = new MultiFormatWriter();
             BitMatrix bitMatrix = writer.encode(code, barcodeFormat, 600, 600);
             int width = bitMatrix.getWidth();
             int height = bitMatrix.getHeight();
             int[] pixels = new int[width * height];
             for (int y = 0; y < height; y++) {
                 // Pixels are stored row by row: in a 600-wide matrix, module (x=3, y=2) goes to
                 // index 2*600+3 = 1203, matching the stride passed to setPixels.
                 int offset = y * width;
                 for (int x = 0; x < width; x++) {
                     pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                 }
             }
             myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
             myBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
             imgQRCode.setImageBitmap(myBitmap);

        }catch (WriterException err){
             // If encoding fails, the trace is printed and the image view is left without a
             // bitmap.
             err.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else{
            return super.onOptionsItemSelected(item);
        }
    }
}

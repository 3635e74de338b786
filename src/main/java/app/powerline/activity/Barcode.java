package app.powerline.activity;

import android.content.Intent;

/**
 * Scans a code with the camera and reopens the screen that started the scan (Token, or
 * VoucherLain when the "menu" extra is "voucherlain") with the text as its "code" extra.
 */
public class Barcode extends Barcode2 {
    @Override
    public void onCode(String code) {
        Class<?> screen = "voucherlain".equals(getIntent().getStringExtra("menu")) ? VoucherLain.class : Token.class;
        startActivity(new Intent(this, screen).putExtra("code", code));
        finish();
    }
}

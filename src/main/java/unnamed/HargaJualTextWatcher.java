/*
 * TextWatcher on the price field of a dialog. After each edit it reparses the whole field and
 * rewrites the preview TextView; the two other callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.powerline.activity.PpobTrx;

import java.text.NumberFormat;

/** Live preview of PpobTrx's "Set Harga Jual" dialog: shows the typed price as "Rp " plus grouped digits. */
public final class HargaJualTextWatcher implements TextWatcher {
    public final PpobTrx ppobTrx;
    public final EditText editText;
    public final TextView preview;

    public HargaJualTextWatcher(PpobTrx ppobTrx, EditText editText, TextView preview) {
        this.ppobTrx = ppobTrx;
        this.editText = editText;
        this.preview = preview;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String harga = editText.getText().toString();
        // Empty text previews as Rp 0. Typing 2500 gives Rp 2,500 under an English default locale
        // or Rp 2.500 under an Indonesian one, since NumberFormat.getInstance follows the default
        // locale.
        preview.setText("Rp " + NumberFormat.getInstance().format(harga.isEmpty() ? 0 : Long.parseLong(harga)));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

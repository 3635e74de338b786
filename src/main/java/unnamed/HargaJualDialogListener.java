/*
 * Dialog button handler that reads the digits typed in the dialog's EditText, parses them as a
 * long and writes them, grouped by the default locale, into PpobTrx's txtHargaJual.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import app.powerline.activity.PpobTrx;

import java.text.NumberFormat;

/** "Proses" of PpobTrx's "Set Harga Jual" dialog: writes the grouped price into txtHargaJual. */
public final class HargaJualDialogListener implements DialogInterface.OnClickListener {
    public final PpobTrx ppobTrx;
    public final EditText editText;

    public HargaJualDialogListener(PpobTrx ppobTrx, EditText editText) {
        this.ppobTrx = ppobTrx;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String harga = editText.getText().toString();
        // An empty field is written as 0; for example, 15000 becomes 15,000 under an English
        // default locale.
        ppobTrx.txtHargaJual.setText(NumberFormat.getInstance().format(harga.isEmpty() ? 0 : Long.parseLong(harga)));
    }
}

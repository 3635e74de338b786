/*
 * Saves the typed price under the product's vtype in DatabaseHelper and copies it into both
 * storedPrice and storedAmount before showing it formatted.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import app.powerline.activity.TokenTrx;

import java.text.NumberFormat;

/** "Proses" of TokenTrx's price dialog: stores the consumer price for the product and shows it. */
public final class SetHargaCallback implements DialogInterface.OnClickListener {
    public final TokenTrx activity;
    public final EditText input;
    public final String vtype;

    public SetHargaCallback(TokenTrx activity, EditText input, String vtype) {
        this.activity = activity;
        this.input = input;
        this.vtype = vtype;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The raw text is stored as typed, and only the display converts it. An empty field shows
        // "Rp. 0". NumberFormat.getInstance() uses the device locale, so "15000" shows as "Rp.
        // 15,000" or "Rp. 15.000".
        String value = input.getText().toString();
        new DatabaseHelper(activity).savePrice(vtype, value);
        activity.storedPrice = value;
        activity.storedAmount = value;
        activity.EtHargaJual.setText("Rp. " + NumberFormat.getInstance().format(value.equals("") ? 0 : Integer.parseInt(value)));
    }
}

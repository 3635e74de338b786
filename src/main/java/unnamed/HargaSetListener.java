/*
 * Click handler for PulsaTrx's price dialog. It saves the typed value for the product type vtype
 * through DatabaseHelper, copies it into the activity's cek_hrg and cek_hrg2, then shows it
 * formatted in EtHargaJual.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import app.powerline.activity.PulsaTrx;

import java.text.NumberFormat;

/** "Proses" of PulsaTrx's price dialog: stores the consumer price for the product and shows it. */
public final class HargaSetListener implements DialogInterface.OnClickListener {
    public final PulsaTrx activity;
    public final EditText input;
    public final String vtype;

    public HargaSetListener(PulsaTrx activity, EditText input, String vtype) {
        this.activity = activity;
        this.input = input;
        this.vtype = vtype;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = input.getText().toString();
        new DatabaseHelper(activity).savePrice(vtype, value);
        activity.cek_hrg = value;
        activity.cek_hrg2 = value;
        // The raw string is what gets stored, even when empty, while the display treats empty as
        // 0. The value is parsed as an int here; for example, 5000 shows as Rp. 5,000 under an
        // English default locale.
        activity.EtHargaJual.setText("Rp. " + NumberFormat.getInstance().format(value.equals("") ? 0 : Integer.parseInt(value)));
    }
}

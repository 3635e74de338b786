/*
 * Saves the typed receipt price under the denomination code, copies it to sellPrice and notaPrice,
 * and shows it with the resulting margin.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import app.powerline.activity.GameBuy;

import java.text.NumberFormat;

/** "Proses" of GameBuy's "Set Harga Nota" dialog: stores the receipt price for the denomination, shows it and the margin. */
public final class SetPriceClickListener implements DialogInterface.OnClickListener {
    public final GameBuy activity;
    public final EditText input;
    public final String denomCode;

    public SetPriceClickListener(GameBuy activity, EditText input, String denomCode) {
        this.activity = activity;
        this.input = input;
        this.denomCode = denomCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = input.getText().toString();
        new DatabaseHelper(activity).savePrice(denomCode, value);
        activity.sellPrice = value;
        activity.notaPrice = value;
        // An empty field counts as 0. The margin is the nota price minus activity.price only when
        // the nota price is above zero, and 0 otherwise. For example, nota 12000 and price 10500
        // show "Rp. 1,500", with the grouping mark set by the default locale.
        int nota = value.equals("") ? 0 : Integer.parseInt(value);
        activity.txtHargaJual.setText("Rp. " + NumberFormat.getInstance().format(nota));
        activity.txtMargin.setText("Rp. " + NumberFormat.getInstance().format(nota > 0 ? nota - activity.price : 0));
    }
}

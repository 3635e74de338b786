/*
 * Serves two screens with one listener: the constructor that was used decides which activity field
 * is set, and onClick checks pulsaTrx2 to pick the branch. Both branches save the typed price
 * under the product name and copy it into the screen's price fields. They then show the price and
 * the margin, formatted with NumberFormat.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import app.powerline.activity.PpobDigiposPay;
import app.powerline.activity.PulsaTrx2;

import java.text.NumberFormat;

/** "Proses" of the "Set Harga Nota" dialog (PulsaTrx2, PpobDigiposPay): stores the receipt price under the product name, shows it and the margin. */
public final class PriceChangeListener implements DialogInterface.OnClickListener {
    public PulsaTrx2 pulsaTrx2;
    public PpobDigiposPay ppobDigiposPay;
    public final EditText input;
    public final String name;

    public PriceChangeListener(PulsaTrx2 activity, EditText input, String name) {
        this.pulsaTrx2 = activity;
        this.input = input;
        this.name = name;
    }

    public PriceChangeListener(PpobDigiposPay activity, EditText input, String name) {
        this.ppobDigiposPay = activity;
        this.input = input;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = input.getText().toString();
        // An empty field counts as 0, while non-digit text or a value above Integer.MAX_VALUE
        // throws a NumberFormatException.
        int nota = value.equals("") ? 0 : Integer.parseInt(value);
        String hargaJual = "Rp. " + NumberFormat.getInstance().format(nota);
        if (pulsaTrx2 != null) {
            new DatabaseHelper(pulsaTrx2).savePrice(name, value);
            pulsaTrx2.sellingPrice = value;
            pulsaTrx2.receiptPrice = value;
            pulsaTrx2.txtHargaJual.setText(hargaJual);
            // The margin is nota minus the base price, for example 12000 - 10500 = 1500. When nota
            // is 0 the margin shows 0 rather than a negative value.
            pulsaTrx2.txtMargin.setText("Rp. " + NumberFormat.getInstance().format(nota > 0 ? nota - pulsaTrx2.priceValue : 0));
        } else {
            new DatabaseHelper(ppobDigiposPay).savePrice(name, value);
            ppobDigiposPay.sellingPriceText = value;
            ppobDigiposPay.sellingPrice = value;
            ppobDigiposPay.txtHargaJual.setText(hargaJual);
            ppobDigiposPay.txtMargin.setText("Rp. " + NumberFormat.getInstance().format(nota > 0 ? nota - Integer.parseInt(ppobDigiposPay.price) : 0));
        }
    }
}

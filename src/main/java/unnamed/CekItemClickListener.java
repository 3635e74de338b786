package unnamed;

import android.view.View;
import android.widget.CheckBox;

import app.powerline.activity.KolektifCek;
import app.powerline.activity.KolektifCekAdapter;
import app.powerline.activity.RekapTransaksiDetilAdapter;

import java.text.NumberFormat;

/**
 * Row clicks of KolektifCek (kind 0, target the KolektifCek screen): ticking a bill updates it and
 * the total to pay. Rows of RekapTransaksiDetil (kind 2) register no clicks, so that kind does nothing.
 */
public final class CekItemClickListener implements KolektifCekAdapter.OnItemClickListener, RekapTransaksiDetilAdapter.RekapDetilListener {
    public final Object target;
    public final int kind;

    public CekItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onItemClick(int position, View view) {
        if (kind != 0 || !(view instanceof CheckBox)) return;
        KolektifCek cek = (KolektifCek) target;
        cek.bills.get(position).checked = ((CheckBox) view).isChecked();
        int total = 0;
        for (KolektifBill bill : cek.bills) {
            if (bill.checked) total += Integer.parseInt(bill.totalTagihan);
        }
        cek.totalAmount = total;
        cek.txtTotal.setText(NumberFormat.getInstance().format(total));
    }
}

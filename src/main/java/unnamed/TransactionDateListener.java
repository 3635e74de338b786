/*
 * Writes the date picked in a DatePickerDialog into the activity's date text field as dd-MM-yyyy,
 * and replaces the activity's shared date format while doing so.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.powerline.activity.RekapTransaksi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class TransactionDateListener
    implements DatePickerDialog.OnDateSetListener
{

    public final RekapTransaksi activity;

    public TransactionDateListener(RekapTransaksi rekaptransaksi)
    {
        activity = rekaptransaksi;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int i, int j, int k)
    {
        Calendar calendar = Calendar.getInstance();
        // The month j is zero-based, as DatePicker reports it, so month 0 is January and is shown
        // as 01.
        calendar.set(i, j, k);
        activity.dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        activity.txtTanggal.setText(activity.dateFormat.format(calendar.getTime()));
    }
}

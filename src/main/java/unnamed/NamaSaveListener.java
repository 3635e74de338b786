/*
 * Runs when the rename dialog is confirmed. It writes the typed name into listnomor for the row
 * matching both the number and the service type, then closes the database. Finally it asks
 * NomorFavorit to reload its list using the current filter fields and product code.
 */
package unnamed;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.widget.EditText;

import app.powerline.activity.NomorFavorit;

/** "Simpan" of NomorFavorit's "Set Nama" dialog: renames the saved number and reloads the list. */
public final class NamaSaveListener implements DialogInterface.OnClickListener {
    public final NomorFavorit nomorFavorit;
    public final EditText input;
    public final String nomor;
    public final String service;

    public NamaSaveListener(NomorFavorit nomorFavorit, EditText input, String nomor, String service) {
        this.nomorFavorit = nomorFavorit;
        this.input = input;
        this.nomor = nomor;
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SQLiteDatabase db = nomorFavorit.voucherRepository.getWritableDatabase();
        try {
            // Bound parameters keep the typed name out of the SQL text. An empty name is stored as
            // an empty string, and when no row matches, nothing is updated.
            SQLiteStatement statement = db.compileStatement("UPDATE listnomor SET nama=? WHERE nomor=? AND tipe=?");
            statement.bindString(1, input.getText().toString());
            statement.bindString(2, nomor);
            statement.bindString(3, service);
            statement.executeUpdateDelete();
        } finally {
            db.close();
        }
        nomorFavorit.loadVouchers(nomorFavorit.etNomor.getText().toString(), nomorFavorit.etNama.getText().toString(), service, nomorFavorit.productCode);
    }
}

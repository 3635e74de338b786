/*
 * Shows a purchase summary built from the intent extras and the local menu table, then passes
 * everything on to PulsaTrx2 or back to PulsaActivity2. onCreate reads the product extras and
 * looks up the menu row whose id is trxid to get its title and actions. It then fills in the logo,
 * product, number, optional customer id, nominal (grouped with the default locale's NumberFormat)
 * and price. Both exits repackage the same fields under the names the next screen reads and finish
 * this screen, so it does not stay in the back stack.
 */
package app.powerline.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.powerline.R;

import java.text.NumberFormat;

import unnamed.BaseActivity;
import unnamed.DatabaseHelper;
import unnamed.SessionManager;

/**
 * Confirmation of a product chosen in PulsaActivity2: shows the product, number and price;
 * "Lanjut Bayar" opens the purchase in PulsaTrx2, Back returns to PulsaActivity2.
 */
public class ConfirmationActivity extends BaseActivity {
    /**
     * vtype is read from the "id" extra and trxid from "trxid"; on the way out to PulsaTrx2 they
     * are swapped back, so vtype goes as "vtype" and trxid as "id".
     */
    public String voucher, vtype, deno, logo, trxid, msisdn, mapCode, code;
    public String title = "", actions = "";
    /**
     * Both default to 0 when their extra is missing.
     */
    public int prices, tipevoc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);
        setTitle("Konfirmasi");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        voucher = intent.getStringExtra("voucher");
        vtype = intent.getStringExtra("id");
        deno = intent.getStringExtra("deno");
        prices = intent.getIntExtra("prices", 0);
        logo = intent.getStringExtra("logo");
        tipevoc = intent.getIntExtra("tipevoc", 0);
        trxid = intent.getStringExtra("trxid");
        msisdn = intent.getStringExtra("msisdn");
        mapCode = intent.getStringExtra("mapcode");
        code = intent.getStringExtra("code");

        // trxid is the id of the menu entry the list was opened from; its title and action are
        // needed to rebuild that list on the way back.
        SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT title, actions FROM menu WHERE id = ?", new String[]{trxid});
        // If no menu row matches, title and actions stay "", and both exits pass these empty
        // strings on.
        if (cursor.moveToFirst()) {
            title = cursor.getString(0);
            actions = cursor.getString(1);
        }
        cursor.close();
        db.close();

        // The logo name is lowercased and stripped of spaces to match a drawable name, so "Abc
        // Def" becomes "abcdef". getIdentifier returns 0 when no such drawable exists, and the
        // generic voucher image is used instead.
        int logoId = getResources().getIdentifier(logo.toLowerCase().replace(" ", ""), "drawable", getPackageName());
        ((ImageView) findViewById(R.id.imgLogo)).setImageResource(logoId != 0 ? logoId : R.drawable.voucher);
        ((TextView) findViewById(R.id.tvProduk)).setText(voucher);
        ((TextView) findViewById(R.id.tvNomor)).setText(msisdn);
        // The customer-id row is made visible only for a non-empty code; otherwise it keeps the
        // visibility set in the layout.
        if (!code.equals("")) {
            findViewById(R.id.llIdPel).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvIdPel)).setText(code);
        }
        ((TextView) findViewById(R.id.tvNominal)).setText(NumberFormat.getInstance().format(Integer.parseInt(deno)));
        ((TextView) findViewById(R.id.tvHarga)).setText("Rp. " + NumberFormat.getInstance().format(prices));

        findViewById(R.id.btnBayar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent trx = new Intent(ConfirmationActivity.this, PulsaTrx2.class);
                trx.putExtra("vtype", vtype);
                trx.putExtra("nama", voucher);
                trx.putExtra("nominal", deno);
                // The int values go out as strings, for example prices 25000 becomes "25000", and
                // tipevoc is converted the same way.
                trx.putExtra("harga", String.valueOf(prices));
                trx.putExtra("provider", logo);
                trx.putExtra("tipevoc", String.valueOf(tipevoc));
                trx.putExtra("idpel", code);
                trx.putExtra("msisdn", msisdn);
                trx.putExtra("mapcode", mapCode);
                trx.putExtra("id", trxid);
                trx.putExtra("title", title);
                // The menu title is sent twice, under "title" and under "layanan".
                trx.putExtra("layanan", title);
                trx.putExtra("actions", actions);
                trx.putExtra("info", "trx");
                trx.putExtra("page", "pulsa");
                // A new purchase starts unpaid, so PulsaTrx2's back leads to the product list.
                new SessionManager(ConfirmationActivity.this).putBoolean("spRes", false);
                startActivity(trx);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return Ppob.homeSelected(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Rebuilds the extras needed to show the same product list again: menu title and id,
        // tipevoc as a string, actions, map code, customer id and number. A new PulsaActivity2 is
        // started instead of only finishing this screen.
        Intent back = new Intent(this, PulsaActivity2.class);
        back.putExtra("title", title);
        back.putExtra("id", trxid);
        back.putExtra("tipevoc", String.valueOf(tipevoc));
        back.putExtra("actions", actions);
        back.putExtra("mapcode", mapCode);
        back.putExtra("code", code);
        back.putExtra("msisdn", msisdn);
        startActivity(back);
        finish();
    }
}

/*
 * Robolectric tests for buying credit, data and tokens from the price list stored on the device,
 * covering the product list, confirmation, purchase and redeem screens. setUp logs in and grants
 * location permission, and each test then builds one screen from an intent carrying the extras the
 * screen before it would pass. The tests check the next started intent, the latest
 * SweetAlertDialog, or the balance held by Stand.SERVER. Purchases finish asynchronously, so
 * results are awaited with Stand.waitFor before the assertions, and row taps reuse
 * PulsaTest.clickRow.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import app.powerline.activity.ConfirmationActivity;
import app.powerline.activity.LapTransaksi;
import app.powerline.activity.PulsaActivity2;
import app.powerline.activity.PulsaTrx2;
import app.powerline.activity.ReceiptActivity;
import app.powerline.activity.RedeemActivity;
import app.powerline.activity.Splashscreen;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Credit, data and tokens from the local price list: PulsaActivity2, ConfirmationActivity, PulsaTrx2, RedeemActivity. */
@RunWith(RobolectricTestRunner.class)
public class PulsaListTest {
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs before every test, so each one starts logged in as PL0002 with both location
     * permissions already granted; the purchase screen then only checks whether the location
     * providers are on.
     */
    @Before
    public void setUp() {
        Stand.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The extras RecyclerItemClickListener gives for a home menu row. */
    static Intent menu(Class<?> screen, String title, String id, String tipevoc, String actions, String mapcode) {
        // Together these five extras choose which products the screen lists and what a tap checks;
        // in these tests tipevoc "1" goes with credit and "3" with tokens.
        return new Intent(app(), screen).putExtra("title", title).putExtra("id", id).putExtra("tipevoc", tipevoc)
                .putExtra("actions", actions).putExtra("mapcode", mapcode);
    }

    /** The extras ConfirmationActivity gives PulsaTrx2 for Telkomsel 10.000. */
    static Intent trx2() {
        // The price travels here as the string "10800", while ConfirmationActivity receives it as
        // an int extra; tokenInquiryOnOpenThenPay overrides these keys for a token purchase.
        return new Intent(app(), PulsaTrx2.class).putExtra("vtype", "TSEL10").putExtra("nama", "Telkomsel 10.000")
                .putExtra("nominal", "10000").putExtra("harga", "10800").putExtra("provider", "TELKOMSEL")
                .putExtra("tipevoc", "1").putExtra("idpel", "").putExtra("msisdn", "081234567890").putExtra("mapcode", "pulsa")
                .putExtra("id", "1").putExtra("title", "Pulsa").putExtra("layanan", "Pulsa").putExtra("actions", "pulsa")
                .putExtra("info", "trx").putExtra("page", "pulsa");
    }

    /**
     * Returns the latest dialog cast without a check; it is called only right after an action that
     * shows the dialog at once, or after waitForSweet.
     */
    static SweetAlertDialog sweet() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static void waitForSweet(String title) {
        // Waits until a showing SweetAlertDialog with this title is the latest dialog, so that a
        // purchase result posted from background work is on screen.
        Stand.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && sweet().isShowing()
                && title.equals(sweet().getTitleText()));
    }

    @Test
    public void numberFiltersThePriceListByOperatorAndATapOpensConfirmation() {
        PulsaActivity2 screen = Robolectric.buildActivity(PulsaActivity2.class,
                menu(PulsaActivity2.class, "Pulsa", "1", "1", "pulsa", "pulsa")).setup().get();
        // Typing the number alone picks the operator from its prefix and narrows the list to that
        // operator's 3 products; row 1 is TSEL10 at 10800.
        screen.etNomor.setText("081234567890");
        assertEquals("TELKOMSEL", screen.operator);
        assertEquals(3, screen.recyclerView.getAdapter().getItemCount());
        PulsaTest.clickRow(screen.recyclerView, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TSEL10", next.getStringExtra("id"));
        // prices is read as an int with default 0, so a missing extra or one stored as a string
        // would show up as 0.
        assertEquals(10800, next.getIntExtra("prices", 0));
        assertEquals("081234567890", next.getStringExtra("msisdn"));
        assertEquals("1", next.getStringExtra("trxid"));
    }

    @Test
    public void tokenNeedsTheCustomerIdAndTheNumber() {
        PulsaActivity2 screen = Robolectric.buildActivity(PulsaActivity2.class,
                menu(PulsaActivity2.class, "Token PLN", "3", "3", "buy", "token")).setup().get();
        assertEquals(3, screen.recyclerView.getAdapter().getItemCount());
        // Missing fields are reported one at a time, customer ID before phone number, and no
        // screen opens while either is empty.
        PulsaTest.clickRow(screen.recyclerView, 0);
        assertEquals("Kosong", sweet().getTitleText());
        assertEquals("ID Pelanggan Wajib Diisi", sweet().getContentText());
        screen.etIdPel.setText("141234567890");
        PulsaTest.clickRow(screen.recyclerView, 0);
        assertEquals("Nomor HP Wajib Diisi", sweet().getContentText());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void confirmationShowsTheChoiceAndOpensThePurchase() {
        Intent in = new Intent(app(), ConfirmationActivity.class).putExtra("voucher", "Telkomsel 10.000").putExtra("id", "TSEL10")
                .putExtra("deno", "10000").putExtra("prices", 10800).putExtra("logo", "TELKOMSEL").putExtra("tipevoc", 1)
                .putExtra("trxid", "1").putExtra("msisdn", "081234567890").putExtra("mapcode", "pulsa").putExtra("code", "");
        ConfirmationActivity screen = Robolectric.buildActivity(ConfirmationActivity.class, in).setup().get();
        assertEquals("Telkomsel 10.000", ((TextView) screen.findViewById(R.id.tvProduk)).getText().toString());
        assertEquals("081234567890", ((TextView) screen.findViewById(R.id.tvNomor)).getText().toString());
        screen.findViewById(R.id.btnBayar).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PulsaTrx2.class.getName(), next.getComponent().getClassName());
        assertEquals("trx", next.getStringExtra("info"));
        assertEquals("TSEL10", next.getStringExtra("vtype"));
        assertEquals("10800", next.getStringExtra("harga"));
        assertEquals("Pulsa", next.getStringExtra("title"));

        // A second instance is needed because the first has already moved on to the purchase; back
        // returns to the list with the same actions extra.
        ConfirmationActivity again = Robolectric.buildActivity(ConfirmationActivity.class, in).setup().get();
        again.onBackPressed();
        Intent back = shadowOf(again).getNextStartedActivity();
        assertEquals(PulsaActivity2.class.getName(), back.getComponent().getClassName());
        assertEquals("pulsa", back.getStringExtra("actions"));
    }

    @Test
    public void payDebitsTheBalanceAndOpensTheReport() {
        PulsaTrx2 screen = Robolectric.buildActivity(PulsaTrx2.class, trx2()).setup().get();
        screen.btnBayar.performClick();
        waitForSweet("Transaksi");
        assertTrue(sweet().getContentText(), sweet().getContentText().contains("BERHASIL"));
        // The balance drops from 250000 by exactly harga, 10800, not by the nominal of 10000.
        assertEquals(250000 - 10800, Stand.SERVER.balance("PL0002"));
        sweet().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(LapTransaksi.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenInquiryOnOpenThenPay() {
        Intent in = trx2().putExtra("vtype", "PLN20").putExtra("nama", "Token PLN 20.000").putExtra("nominal", "20000")
                .putExtra("harga", "21500").putExtra("provider", "PLN").putExtra("tipevoc", "3").putExtra("idpel", "141234567890")
                .putExtra("mapcode", "token").putExtra("title", "Token PLN").putExtra("layanan", "Token PLN").putExtra("actions", "buy");
        // Both location providers are turned on so that the screen does not stop at the location
        // dialog.
        LocationManager location = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        PulsaTrx2 screen = Robolectric.buildActivity(PulsaTrx2.class, in).setup().get();
        // Opening a token purchase runs a customer inquiry; the name appearing marks that it has
        // finished, and only then is the meter number checked.
        Stand.waitFor(() -> "AGUS SALIM".equals(screen.ttxtNamaPelanggan.getText().toString()));
        assertEquals("56012345678", screen.ttxtNomorMeter.getText().toString());
        screen.btnBayar.performClick();
        waitForSweet("Transaksi");
        assertTrue(sweet().getContentText(), sweet().getContentText().contains("BERHASIL"));
        assertEquals(250000 - 21500, Stand.SERVER.balance("PL0002"));
    }

    @Test
    public void locationOffBlocksThePurchase() {
        LocationManager location = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the screen shows the location dialog as soon as it opens, and
        // confirming the dialog goes back to the list.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        PulsaTrx2 screen = Robolectric.buildActivity(PulsaTrx2.class, trx2()).setup().get();
        assertEquals("Lokasi (GPS)", sweet().getTitleText());
        sweet().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(PulsaActivity2.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRepeatAsksToGoOnWithLanjut() {
        // The first purchase succeeds; an identical second one gets a repeat warning, and
        // confirming it sends again, so the balance falls by 2 × 10800 = 21600.
        PulsaTrx2 first = Robolectric.buildActivity(PulsaTrx2.class, trx2()).setup().get();
        first.btnBayar.performClick();
        waitForSweet("Transaksi");
        PulsaTrx2 screen = Robolectric.buildActivity(PulsaTrx2.class, trx2()).setup().get();
        screen.btnBayar.performClick();
        // Comparing with first.dialog stops the wait from accepting the first screen's result
        // dialog, which is still showing.
        Stand.waitFor(() -> sweet() != first.dialog && "Transaksi".equals(sweet().getTitleText()) && sweet().isShowing());
        assertTrue(sweet().getContentText(), sweet().getContentText().contains("Kirim lagi"));
        sweet().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Stand.waitFor(() -> Stand.SERVER.balance("PL0002") == 250000 - 2 * 10800 && String.valueOf(sweet().getContentText()).contains("BERHASIL"));
    }

    @Test
    public void shortBalanceIsRefused() {
        // Resets the stand state, then sets a different Android ID and runs the splash screen so
        // the session belongs to PL0003, whose 3000 cannot cover 10800.
        Stand.install();
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "stand-in-device-03");
        Activity splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        Stand.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        PulsaTrx2 screen = Robolectric.buildActivity(PulsaTrx2.class, trx2()).setup().get();
        screen.btnBayar.performClick();
        waitForSweet("Transaksi");
        assertTrue(sweet().getContentText(), sweet().getContentText().contains("Saldo tidak cukup"));
        assertEquals(3000, Stand.SERVER.balance("PL0003"));
        // After the refusal the pay button is enabled again for another try.
        assertTrue(screen.btnBayar.isEnabled());
    }

    @Test
    public void redeemListsCategoriesAndATapOpensThePurchase() {
        RedeemActivity screen = Robolectric.buildActivity(RedeemActivity.class,
                menu(RedeemActivity.class, "Redeem", "15", "1", "pulsa", "redeem")).setup().get();
        screen.etNomor.setText("081234567890");
        // Row 0 has view type 1; as the test name says, the list mixes categories with products,
        // and row 2 is TSEL10.
        assertEquals(4, screen.recyclerView.getAdapter().getItemCount());
        assertEquals(1, screen.recyclerView.getAdapter().getItemViewType(0));
        PulsaTest.clickRow(screen.recyclerView, 2);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PulsaTrx2.class.getName(), next.getComponent().getClassName());
        assertEquals("TSEL10", next.getStringExtra("vtype"));
        assertEquals("081234567890", next.getStringExtra("msisdn"));
        assertEquals("redeem", next.getStringExtra("page"));
    }

    @Test
    public void redeemFindsTheOperatorOfANumberWrittenWith62() {
        RedeemActivity screen = Robolectric.buildActivity(RedeemActivity.class,
                menu(RedeemActivity.class, "Redeem", "15", "1", "pulsa", "redeem")).setup().get();
        // A number starting with 62 instead of 0 still resolves to TELKOMSEL, and it is passed on
        // exactly as typed.
        screen.etNomor.setText("6281234567890");
        assertEquals("TELKOMSEL", screen.operator);
        assertEquals(4, screen.recyclerView.getAdapter().getItemCount());
        PulsaTest.clickRow(screen.recyclerView, 2);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("TSEL10", next.getStringExtra("vtype"));
        assertEquals("6281234567890", next.getStringExtra("msisdn"));
    }

    @Test
    public void redeemNeedsTheNumberOrTheCustomerId() {
        RedeemActivity token = Robolectric.buildActivity(RedeemActivity.class,
                menu(RedeemActivity.class, "Redeem", "15", "3", "buy", "token")).setup().get();
        // With nothing typed, a token tap asks for the meter number or customer ID and a credit
        // tap asks for the phone number; neither starts a screen.
        PulsaTest.clickRow(token.recyclerView, 1);
        assertEquals("Nomor Meter Atau ID Pelanggan Harus diisi", sweet().getContentText());
        RedeemActivity pulsa = Robolectric.buildActivity(RedeemActivity.class,
                menu(RedeemActivity.class, "Redeem", "15", "1", "buy", "redeem")).setup().get();
        PulsaTest.clickRow(pulsa.recyclerView, 1);
        assertEquals("Nomor Telephone Harus diisi", sweet().getContentText());
        assertEquals(null, shadowOf(pulsa).getNextStartedActivity());
    }
}

/*
 * Robolectric tests for the report screens: the reports menu, the balance movements list, the PPOB
 * bill tabs and their bill and receipt screens, the transaction status tabs and their detail
 * screen, the debt recap tabs, the daily recap with its detail, and the message list. Each test
 * logs in through Stand in setUp, opens a screen with its real lifecycle and waits on the main
 * looper and on Stand.waitFor for the replies from Stand.SERVER. It then reads rows as drawn or
 * reads the intents and dialogs that follow. Tests that stop the server restart it in a finally
 * block on the same Stand.port, so later tests still find it.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.activity.Daftar;
import app.powerline.activity.LapMutasi;
import app.powerline.activity.LapPesan;
import app.powerline.activity.LapPpob;
import app.powerline.activity.LapRekapBon;
import app.powerline.activity.LapTransaksi;
import app.powerline.activity.PpobTrx;
import app.powerline.activity.PulsaTrx2;
import app.powerline.activity.ReceiptActivity;
import app.powerline.activity.RekapTransaksi;
import app.powerline.activity.RekapTransaksiDetil;
import app.powerline.fragment.TabPpobCek;
import app.powerline.fragment.TabPpobPay;
import app.powerline.fragment.TabRekapBonJatuhTempo;
import app.powerline.fragment.TabRekapBonLunas;
import app.powerline.fragment.TabRekapBonTempo;
import app.powerline.fragment.TabTrxPending;
import app.powerline.fragment.TabTrxSelesai;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import unnamed.RetrofitClient;
import unnamed.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    Context app;

    @Before
    public void setUp() {
        Stand.login();
        app = RuntimeEnvironment.getApplication();
    }

    /** Lets the screens' 500 ms delayed requests go out, then waits for the condition. */
    static void settle(java.util.function.BooleanSupplier until) {
        // The first idle lets delayed work fire. The second idle runs main-thread work queued once
        // the condition holds, such as adapter updates, before the caller reads views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Stand.waitFor(until);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The texts of view id in the list's rows, as drawn. */
    static List<String> column(RecyclerView rv, int id) {
        // Rows only have child views after a layout pass, so the list is measured and laid out
        // 1080 wide and 20000 tall to bind every row a test expects. Rows without a view of that
        // id are skipped, so the result can be shorter than the item count.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    static View cell(RecyclerView rv, int row, int id) {
        // Called only for its layout pass; without it findViewHolderForAdapterPosition can return
        // null and the next call throws.
        column(rv, id);
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    static SweetAlertDialog sweet() {
        // Casts whatever dialog was shown last, so callers first wait until a SweetAlertDialog is
        // the latest one.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(boolean confirm) {
        sweet().findViewById(confirm ? cn.pedant.SweetAlert.R.id.confirm_button : cn.pedant.SweetAlert.R.id.cancel_button).performClick();
    }

    static <T extends Activity> T open(Class<T> screen) {
        // An explicit intent is passed so the screen gets a real launch intent, and setup() runs
        // it through create, start and resume before returning.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static Fragment tab(androidx.viewpager.widget.ViewPager pager, int i) {
        // Idling after the page change lets the pager create and attach the tab before its views
        // are used.
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return ((unnamed.TabPagerAdapter) pager.getAdapter()).getItem(i);
    }

    static String next(Activity a) {
        // Pops the intent from the queue, so each call returns the next started screen; null means
        // nothing was started.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void reportsTabOpensEachReport() {
        Intent main = new Intent(app, UtamaActivity.class).putExtra("navigation", "laporan");
        UtamaActivity u = Robolectric.buildActivity(UtamaActivity.class, main).setup().get();
        // The two arrays are parallel: the click on ids[i] must start screens[i].
        int[] ids = {R.id.lapTransaksi, R.id.lapPpob, R.id.lapMutasi, R.id.lapRekapBon, R.id.lapPesan, R.id.lapRekapTransaksi};
        Class<?>[] screens = {LapTransaksi.class, LapPpob.class, LapMutasi.class, LapRekapBon.class, LapPesan.class, RekapTransaksi.class};
        // Drops whatever the launch itself started, so the first next() sees only the first
        // click's intent.
        shadowOf(u).clearNextStartedActivities();
        for (int i = 0; i < ids.length; i++) {
            u.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), next(u));
        }
    }

    @Test
    public void mutasiListsMovementsAndRefreshes() {
        LapMutasi m = open(LapMutasi.class);
        // With nine rows and endReached true, the whole list came in one reply, so no further page
        // is expected.
        settle(() -> m.adapter.getItemCount() > 0);
        List<String> ket = column(m.mRecyclerView, R.id.tvKeterangan);
        assertEquals(9, ket.size());
        assertEquals("Setor tunai ke kolektor KOL01", ket.get(0));
        assertEquals("2024-06-05 10:00:00", column(m.mRecyclerView, R.id.tvTanggal).get(0));
        assertTrue(m.endReached);
        // Refreshing must reload the same nine rows rather than append to the previous ones.
        m.onRefresh();
        settle(() -> m.adapter.getItemCount() > 0);
        assertEquals(9, column(m.mRecyclerView, R.id.tvKeterangan).size());
        m.imgBack.performClick();
        Intent back = shadowOf(m).getNextStartedActivity();
        assertEquals("laporan", back.getStringExtra("navigation"));

        // With the server down, opening the screen again must end in the connection toast; the
        // finally block restarts the server even if the wait fails.
        Stand.SERVER.stop();
        try {
            LapMutasi offline = open(LapMutasi.class);
            settle(() -> "Koneksi Internet Bermasalah".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Stand.SERVER.start(Stand.port);
        }
    }

    /** A bill checked earlier (ppob/inquiry), so that it shows in the PENDING tab. */
    private void checkedBill() throws Exception {
        // The inquiry is sent directly through the API client with the session's app key and token
        // and the device id, encrypted as the screens send it. execute() is synchronous, so the
        // bill exists on the server before the screen asks for it.
        SessionManager s = new SessionManager(app);
        JSONObject j = new JSONObject().put("device_id", DeviceUtil.getDeviceId(app)).put("appkey", s.getAppKey())
                .put("xtoken", s.getToken()).put("produk", "PLNPASCA").put("idpel", "532110000002");
        RetrofitClient.createApiService().inqppob(DeviceUtil.apiKey, CryptoUtil.encrypt(j.toString())).execute();
    }

    @Test
    public void ppobPendingTabSearchesAndChecksAgain() throws Exception {
        checkedBill();
        LapPpob l = open(LapPpob.class);
        TabPpobCek cek = (TabPpobCek) tab(l.viewPager, 0);
        settle(() -> cek.adapter.getItemCount() > 0);
        assertEquals(Arrays.asList("532110000002"), column(cek.mRecyclerView, R.id.tvIdPel));
        assertEquals("SITI AMINAH", column(cek.mRecyclerView, R.id.tvNmPel).get(0));

        // A search for another name leaves the tab empty, shown by isLastPage turning true with no
        // rows. The next search brings the checked bill back.
        cek.EtCari.setText("BUDI");
        cek.BtnCari.performClick();
        settle(() -> cek.isLastPage);
        assertEquals(0, column(cek.mRecyclerView, R.id.tvIdPel).size());
        cek.EtCari.setText("SITI");
        cek.BtnCari.performClick();
        settle(() -> cek.adapter.getItemCount() > 0);

        // Tapping the detail of the only row opens the bill screen. The wait is needed because the
        // intent is started only after a further step finishes, not by the click itself.
        cell(cek.mRecyclerView, 0, R.id.tvDetil).performClick();
        Stand.waitFor(() -> shadowOf(l).peekNextStartedActivity() != null);
        Intent bill = shadowOf(l).getNextStartedActivity();
        assertEquals(PpobTrx.class.getName(), bill.getComponent().getClassName());
        assertEquals("532110000002", bill.getStringExtra("idpel"));
        assertEquals("251000", bill.getStringExtra("tagihan"));
    }

    /** Opens LapPpob's TERPROSES tab and taps the paid PLN bill (#1004); returns the PpobTrx intent. */
    static Intent paidBill() {
        LapPpob l = open(LapPpob.class);
        TabPpobPay pay = (TabPpobPay) tab(l.viewPager, 1);
        settle(() -> pay.adapter.getItemCount() > 0);
        assertEquals(Arrays.asList("532110000001"), column(pay.mRecyclerView, R.id.tvIdPel));
        cell(pay.mRecyclerView, 0, R.id.tvDetil).performClick();
        Stand.waitFor(() -> shadowOf(l).peekNextStartedActivity() != null);
        return shadowOf(l).getNextStartedActivity();
    }

    @Test
    public void ppobProcessedTabListsSearchesAndOpensBill() {
        LapPpob l = open(LapPpob.class);
        TabPpobPay pay = (TabPpobPay) tab(l.viewPager, 1);
        settle(() -> pay.adapter.getItemCount() > 0);
        // The customer name from the pending test finds nothing here, since this tab lists only
        // the processed bill of another customer.
        pay.EtCari.setText("SITI");
        pay.BtnCari.performClick();
        settle(() -> pay.isLastPage);
        assertEquals(0, column(pay.mRecyclerView, R.id.tvIdPel).size());

        Intent bill = paidBill();
        assertEquals(PpobTrx.class.getName(), bill.getComponent().getClassName());
        assertEquals("1004", bill.getStringExtra("id"));
        assertEquals("4", bill.getStringExtra("status"));
    }

    @Test
    public void ppobReceiptIsPrintedFromTheBill() {
        PpobTrx p = Robolectric.buildActivity(PpobTrx.class, paidBill()).setup().get();
        // The sale price is typed in by hand, and the receipt must carry that exact text in its
        // TOTAL line.
        p.txtHargaJual.setText("190.000");
        p.BtnPrint.performClick();
        Stand.waitFor(() -> shadowOf(p).peekNextStartedActivity() != null);
        Intent r = shadowOf(p).getNextStartedActivity();
        assertEquals(ReceiptActivity.class.getName(), r.getComponent().getClassName());
        assertTrue(r.getStringExtra("struk"), r.getStringExtra("struk").contains("TOTAL : Rp 190.000"));
        assertEquals("1004", r.getStringExtra("id"));
        assertEquals("PLNPASCA", r.getStringExtra("produk"));

        // Overwriting the stored token makes the next request fail as an expired session.
        // Confirming the alert must lead to Daftar.
        new SessionManager(app).putString("spToken", "x");
        p.BtnPrint.performClick();
        Stand.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && "Sesi Habis".equals(sweet().getTitleText()));
        click(true);
        assertEquals(Daftar.class.getName(), next(p));
    }

    @Test
    public void transactionReportListsByStatusAndSearches() {
        LapTransaksi l = open(LapTransaksi.class);
        TabTrxPending pending = (TabTrxPending) tab(l.viewPager, 0);
        settle(() -> pending.adapter.getItemCount() > 0);
        assertEquals(Arrays.asList("1003"), column(pending.mRecyclerView, R.id.tvId));
        assertEquals("PENDING", column(pending.mRecyclerView, R.id.tvStatus).get(0));

        TabTrxSelesai done = (TabTrxSelesai) tab(l.viewPager, 1);
        settle(() -> done.adapter.getItemCount() > 0);
        // The finished tab lists the successful and the failed transactions, newest id first; the
        // pending one appears only in the other tab.
        assertEquals(Arrays.asList("1004", "1002", "1001"), column(done.mRecyclerView, R.id.tvId));
        assertEquals(Arrays.asList("SUKSES", "GAGAL", "SUKSES"), column(done.mRecyclerView, R.id.tvStatus));
        done.EtCari.setText("XL10");
        done.BtnCari.performClick();
        settle(() -> done.adapter.getItemCount() > 0);
        assertEquals(Arrays.asList("1002"), column(done.mRecyclerView, R.id.tvId));
        done.EtCari.setText("");
        done.BtnCari.performClick();
        // Waiting for more than two rows, not just any row, keeps the one-row search result from
        // satisfying the wait before the full list is back.
        settle(() -> done.adapter.getItemCount() > 2);
        assertEquals(Arrays.asList("1004", "1002", "1001"), column(done.mRecyclerView, R.id.tvId));
    }

    @Test
    public void finishedTabRefreshFailingOfflineStopsTheSpinner() {
        LapTransaksi l = open(LapTransaksi.class);
        TabTrxSelesai done = (TabTrxSelesai) tab(l.viewPager, 1);
        settle(() -> done.adapter.getItemCount() > 2);
        Stand.SERVER.stop();
        try {
            // A pull shows the spinner and calls onRefresh.
            done.swipeRefresh.setRefreshing(true);
            // Calling onRefresh directly does not show the spinner, so the pull is imitated by
            // setting it first. The assertion after the finally block requires the failure path to
            // turn it off again.
            done.onRefresh();
            settle(() -> "Koneksi Internet Bermasalah".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Stand.SERVER.start(Stand.port);
        }
        assertFalse(done.swipeRefresh.isRefreshing());
    }

    @Test
    public void finishedRowDetailShowsThePriceCopiesTheSerialTakesAComplaintAndPrints() {
        LapTransaksi l = open(LapTransaksi.class);
        TabTrxSelesai done = (TabTrxSelesai) tab(l.viewPager, 1);
        settle(() -> done.adapter.getItemCount() > 2);
        // Row 2 is transaction 1001, the last in the order 1004, 1002, 1001.
        cell(done.mRecyclerView, 2, R.id.tvDetil).performClick();
        Stand.waitFor(() -> shadowOf(l).peekNextStartedActivity() != null);
        PulsaTrx2 p = Robolectric.buildActivity(PulsaTrx2.class, shadowOf(l).getNextStartedActivity()).setup().get();
        assertEquals("2024-06-01 10:15:00", p.ptxtTanggal.getText().toString());
        // Formatted with the JVM default locale, so the expected grouping separator follows that
        // locale rather than a fixed one.
        String price = "Rp. " + java.text.NumberFormat.getInstance().format(10800);
        assertEquals(price, p.txtHarga.getText().toString());
        assertEquals(price, p.txtTotal.getText().toString());
        // Copying the serial must put it on the clipboard and confirm it with a toast. The same
        // serial must then appear in the printed receipt text.
        p.imgCopy.performClick();
        assertEquals("SN Berhasil di Copy ke Keyboard", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("41003900112233", clip.getPrimaryClip().getItemAt(0).getText().toString());
        p.btnKomplin.performClick();
        Stand.waitFor(() -> sweet().isShowing() && "INFO".equals(sweet().getTitleText()));
        assertTrue(sweet().getContentText(), sweet().getContentText().contains("Komplain transaksi #1001"));
        p.btnCetak.performClick();
        Intent receipt = shadowOf(p).getNextStartedActivity();
        assertEquals(ReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertTrue(receipt.getStringExtra("struk"), receipt.getStringExtra("struk").contains("41003900112233"));
    }

    @Test
    public void bonRecapShowsDuePendingAndPaidTabs() {
        LapRekapBon l = open(LapRekapBon.class);
        // Each of the three tabs holds exactly one debt, by reference id; the due tab also shows
        // the total owed in its label.
        TabRekapBonJatuhTempo due = (TabRekapBonJatuhTempo) tab(l.viewPager, 0);
        settle(() -> due.adapter.getItemCount() > 0);
        assertEquals(Arrays.asList("502"), column(due.mRecyclerView, R.id.tvReffid));
        assertEquals(java.text.NumberFormat.getInstance().format(50000), due.lblTagihan.getText().toString());
        TabRekapBonTempo pending = (TabRekapBonTempo) tab(l.viewPager, 1);
        settle(() -> pending.adapter.getItemCount() > 0);
        assertEquals(Arrays.asList("503"), column(pending.mRecyclerView, R.id.tvReffid));
        TabRekapBonLunas paid = (TabRekapBonLunas) tab(l.viewPager, 2);
        settle(() -> paid.adapter.getItemCount() > 0);
        assertEquals(Arrays.asList("501"), column(paid.mRecyclerView, R.id.tvReffid));
        assertEquals("2024-05-01 09:00:00", column(paid.mRecyclerView, R.id.tvTanggal).get(0));
    }

    @Test
    public void dailyRecapPerProviderWithTotalAndDetail() {
        RekapTransaksi r = open(RekapTransaksi.class);
        r.imgTanggal.performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month index 5 appears as 06 in the dd-MM-yyyy text
        // checked below.
        picker.updateDate(2024, 5, 1);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01-06-2024", r.txtTanggal.getText().toString());
        Stand.waitFor(() -> r.adapter.items.size() > 0);
        // One row per provider plus a closing TOTAL row, so index 2 is the total and its count
        // sums the provider rows.
        assertEquals(Arrays.asList("TELKOMSEL", "PLN", "TOTAL"), column(r.recyclerView, R.id.txtProvider));
        assertEquals("2", column(r.recyclerView, R.id.txtJumlah).get(2));

        cell(r.recyclerView, 0, R.id.txtDetil).performClick();
        Intent in = shadowOf(r).getNextStartedActivity();
        assertEquals(RekapTransaksiDetil.class.getName(), in.getComponent().getClassName());
        assertEquals("TELKOMSEL", in.getStringExtra("provider"));
        assertEquals("01-06-2024", in.getStringExtra("tanggal"));
        RekapTransaksiDetil d = Robolectric.buildActivity(RekapTransaksiDetil.class, in).setup().get();
        // The detail screen loads on its own from the provider and date extras; the wait covers
        // both the adapter being set and its first rows.
        Stand.waitFor(() -> d.recyclerView.getAdapter() != null && d.recyclerView.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("TELKOMSEL", "SUB TOTAL", "GRAND TOTAL"), column(d.recyclerView, R.id.txtTipe));
        assertEquals("TSEL10", column(d.recyclerView, R.id.txtVtype).get(0));
    }

    @Test
    public void recapDetailLeftBeforeItsReplyShowsNoAlert() throws IOException {
        // The extras are built by hand to match what the recap screen passes, so the detail screen
        // can be started without going through the list.
        Intent in = new Intent(app, RekapTransaksiDetil.class).putExtra("provider", "TELKOMSEL").putExtra("tanggal", "01-06-2024");
        Stand.SERVER.stop();
        try {
            // The request is taken but dropped only after the user has gone back.
            try (ServerSocket silent = new ServerSocket(Stand.port)) {
                // A bare socket on the server's port accepts the request but never answers. The
                // screen is left first, then the connection is closed, so the failure arrives
                // after the user is gone. try-with-resources closes the socket before the finally
                // block restarts the server on that port.
                RekapTransaksiDetil d = Robolectric.buildActivity(RekapTransaksiDetil.class, in).setup().get();
                d.onBackPressed();
                silent.accept().close();
            }
            // Retrofit's call factory here is an OkHttpClient, whose dispatcher shows when the
            // dropped call has finished. Idling afterwards runs any callback it posted, so a late
            // alert would be caught.
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) unnamed.RetrofitClient.retrofit.callFactory()).dispatcher();
            Stand.waitFor(() -> calls.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(null, ShadowDialog.getLatestDialog());
        } finally {
            Stand.SERVER.start(Stand.port);
        }
    }

    @Test
    public void dailyRecapWithoutSalesOrSession() {
        RekapTransaksi r = open(RekapTransaksi.class);
        // Setting the date text is enough to start the request, as the following wait depends on.
        r.txtTanggal.setText("02-06-2024");
        Stand.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "Tidak ada transaksi pada tanggal 02-06-2024.".equals(sweet().getContentText()));
        assertEquals("INFO", sweet().getTitleText());
        assertEquals(0, r.adapter.items.size());
        // Same expired-session path as in the PPOB receipt test, here reached by changing the
        // date.
        new SessionManager(app).putString("spToken", "x");
        r.txtTanggal.setText("01-06-2024");
        Stand.waitFor(() -> "Sesi Habis".equals(sweet().getTitleText()));
        click(true);
        assertEquals(Daftar.class.getName(), next(r));
    }

    @Test
    public void messagesListedAndLongPressCopies() {
        LapPesan p = open(LapPesan.class);
        settle(() -> p.adapter.getItemCount() > 0);
        assertEquals(Arrays.asList("Selamat datang di Powerline. Ketik MENU untuk bantuan."), column(p.mRecyclerView, R.id.tvKeterangan));
        assertEquals("Powerline", column(p.mRecyclerView, R.id.tvSender).get(0));
        // A long press on the row copies its message text to the clipboard and shows a toast.
        p.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ClipboardManager cb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Selamat datang di Powerline. Ketik MENU untuk bantuan.", cb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Berhasil di Copy ke Keyboard", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks the balance screens after Stand.login(): Saldo's three links, a successful Transfer, its
 * refusals for an empty amount and too little balance, and an ended session. transfer() builds
 * Transfer with the agent id and name a scan would give. waitForTitle polls until the newest
 * SweetAlertDialog has the wanted title, because replies arrive after the tap returns. The balance
 * assertions assume PL0002 holds 250000 at the start.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.powerline.activity.Daftar;
import app.powerline.activity.Qrcode;
import app.powerline.activity.QrcodeRead;
import app.powerline.activity.QrcodeTukarTunai;
import app.powerline.activity.Saldo;
import app.powerline.activity.Transfer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class BalanceTest {
    @Before
    public void setUp() {
        Stand.login();
    }

    private static SweetAlertDialog dialog() {
        // Always the most recently created dialog, which may be an older one until the reply
        // comes.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** As QrcodeRead opens it after scanning "PL0003#Kios Murah". */
    private static Transfer transfer() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Transfer.class)
                .putExtra("agenid", "PL0003").putExtra("nama", "Kios Murah");
        return Robolectric.buildActivity(Transfer.class, in).setup().get();
    }

    private static void waitForTitle(String title) {
        // The type check comes first because before the reply the latest dialog can be null or of
        // another class.
        Stand.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && title.equals(dialog().getTitleText()));
    }

    @Test
    public void balanceMenuOpensReceiveTransferAndCashExchange() {
        // As MainActivity's top-up link opens it.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Saldo.class)
                .putExtra("agenid", "PL0002").putExtra("nama", "Warung Berkah");
        Saldo a = Robolectric.buildActivity(Saldo.class, in).setup().get();
        a.LLTerima.performClick();
        Intent qr = shadowOf(a).getNextStartedActivity();
        assertEquals(Qrcode.class.getName(), qr.getComponent().getClassName());
        // The receive QR payload is the agent id and name joined by "#", the same form the
        // transfer scan reads.
        assertEquals("PL0002#Warung Berkah", qr.getStringExtra("code"));
        a.LLTransfer.performClick();
        assertEquals(QrcodeRead.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.LLTukar.performClick();
        Intent tukar = shadowOf(a).getNextStartedActivity();
        // The cash-exchange screen gets the id and name as separate extras instead.
        assertEquals(QrcodeTukarTunai.class.getName(), tukar.getComponent().getClassName());
        assertEquals("PL0002", tukar.getStringExtra("agenid"));
        assertEquals("Warung Berkah", tukar.getStringExtra("nama"));
    }

    @Test
    public void transferMovesBalanceToTheScannedAgent() {
        int before = Stand.SERVER.balance("PL0003");
        Transfer a = transfer();
        // The scanned id prefills the recipient field.
        assertEquals("PL0003", a.EtAgenid.getText().toString());
        a.EtJumlah.setText("50000");
        a.EtPesan.setText("titip");
        a.btnKirim.performClick();
        waitForTitle("Transfer Saldo");
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog().getAlertType());
        assertTrue(dialog().getContentText(), dialog().getContentText().contains("berhasil"));
        // 250000 minus the 50000 sent leaves 200000 on the server and in the saved session
        // balance.
        assertEquals(200000, Stand.SERVER.balance("PL0002"));
        assertEquals("200000", a.session.getSaldo());
        // Checked relative to the recipient's balance before the transfer, so the test does not
        // depend on its starting value.
        assertEquals(before + 50000, Stand.SERVER.balance("PL0003"));
    }

    @Test
    public void amountIsRequiredAndServerRefusalIsShown() {
        Transfer a = transfer();
        a.btnKirim.performClick();
        // An empty amount is refused on the device with a "Pesan" dialog, before any request.
        assertEquals("Pesan", dialog().getTitleText());
        assertEquals("Jumlah Harus diisi", dialog().getContentText());

        // 300000 is more than the 250000 held, so the server refuses and the balance stays
        // unchanged.
        a.EtJumlah.setText("300000");
        a.btnKirim.performClick();
        waitForTitle("Transfer Saldo");
        assertEquals(SweetAlertDialog.WARNING_TYPE, dialog().getAlertType());
        assertTrue(dialog().getContentText(), dialog().getContentText().startsWith("Saldo tidak cukup"));
        assertEquals(250000, Stand.SERVER.balance("PL0002"));
    }

    @Test
    public void endedSessionOnTransferSendsToRegistration() {
        // Overwriting the saved token makes the next request come back as an ended session.
        new SessionManager(RuntimeEnvironment.getApplication()).putString("spToken", "x");
        Transfer a = transfer();
        a.EtJumlah.setText("1000");
        a.btnKirim.performClick();
        waitForTitle("Sesi Habis");
        // Confirming the "Sesi Habis" dialog leads to registration.
        dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(Daftar.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}

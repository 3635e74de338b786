/*
 * Robolectric tests that drive the main tabbed activity, the profile tab, the account-deletion
 * screen and the settings screen through taps. They then check the shown fragment, the started
 * intents, the dialogs, the local database and the agent record held by Stand.SERVER. Each test
 * logs in through Stand.login, builds the activity, and idles the main looper after each click so
 * that posted work runs before the next assertion. The helpers started and sweet poll through
 * Stand.waitFor because some results arrive only after background work, and started throws away
 * unrelated intents while it waits. Key dialogs are found as the latest AlertDialog and filled in
 * through the EditText that is the first child of their custom view.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.powerline.activity.BonSaldo;
import app.powerline.activity.Daftar;
import app.powerline.activity.DeviceListActivity;
import app.powerline.activity.HapusAkun;
import app.powerline.activity.HeaderStruk;
import app.powerline.activity.Petugas;
import app.powerline.activity.Setting;
import app.powerline.activity.Splashscreen;
import app.powerline.fragment.KolektifFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseHelper;
import unnamed.HomeFragment;
import unnamed.LaporanFragment;
import unnamed.NomorItem;
import unnamed.ProfileFragment;
import unnamed.SessionManager;

/** The tab host, the profile tab (lock key, backup/restore, re-sync, reset, delete account) and the settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The Robolectric application context, which DatabaseHelper and SessionManager use here so the
     * tests read the same stores the activities write.
     */
    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs every task queued on the paused main looper; without it, fragment transactions and
     * dialog shows posted by a click have not happened yet when the next assertion runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the extra idle lets
     * the first fragment transaction commit so that tab() can find the fragment.
     */
    private static UtamaActivity main(Intent intent) {
        UtamaActivity main = Robolectric.buildActivity(UtamaActivity.class, intent).setup().get();
        idle();
        return main;
    }

    /**
     * Each tab is identified by the fragment that currently sits in this container.
     */
    private static Fragment tab(UtamaActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** Logs in as PL0002 and opens the profile tab as the app's screens do (navigation "profil"). */
    private static UtamaActivity profile() {
        return main(Stand.login().putExtra("navigation", "profil"));
    }

    private static <T extends android.view.View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    /** The next started screen of this class, skipping others (e.g. permission requests). */
    private static Intent started(Activity a, Class<?> cls) {
        // Polls until the head of the started-activity queue is an intent for cls, popping any
        // other intent in front of it; an intent with a null component also counts as unrelated
        // and is dropped.
        Stand.waitFor(() -> {
            Intent i;
            while ((i = shadowOf(a).peekNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return true;
                shadowOf(a).getNextStartedActivity();
            }
            return false;
        });
        // After the wait the matching intent is at the head of the queue, so this call both
        // returns it and consumes it.
        return shadowOf(a).getNextStartedActivity();
    }

    private static SweetAlertDialog sweet(String title) {
        // The title check matters because an earlier SweetAlertDialog can still be the latest
        // dialog while the next one is pending; isShowing rules out a dialog that was already
        // dismissed.
        Stand.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && title.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText())
                && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(SweetAlertDialog d, int button) {
        // button is a view id inside the dialog's own layout, such as the library's confirm_button
        // or cancel_button.
        d.findViewById(button).performClick();
        idle();
    }

    /** Types into the key dialog now showing and presses its button. */
    private static AlertDialog keyDialog(String key, int button) {
        // Relies on the key dialog's custom view being a ViewGroup whose child 0 is the EditText,
        // so a layout change there breaks every key test; the dialog is returned so that callers
        // can check its title.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(key);
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    /**
     * The title is read through the shadow because AlertDialog has no getter for it.
     */
    private static String title(AlertDialog d) {
        return shadowOf(d).getTitle().toString();
    }

    @Test
    public void tabsOpenByTapAndByTheNavigationExtraAndBackAsksBeforeClosing() {
        // Without a navigation extra, the home tab is the one shown first.
        UtamaActivity main = main(Stand.login());
        assertTrue(tab(main) instanceof HomeFragment);
        main.findViewById(R.id.navigation_kolektif).performClick();
        idle();
        assertTrue(tab(main) instanceof KolektifFragment);
        main.findViewById(R.id.navigation_laporan).performClick();
        idle();
        assertTrue(tab(main) instanceof LaporanFragment);
        main.findViewById(R.id.navigation_profil).performClick();
        idle();
        assertTrue(tab(main) instanceof ProfileFragment);
        main.findViewById(R.id.navigation_home).performClick();
        idle();
        assertTrue(tab(main) instanceof HomeFragment);

        // A fresh activity started with a navigation extra opens directly on the named tab.
        assertTrue(tab(main(new Intent(app(), UtamaActivity.class).putExtra("navigation", "kolektif"))) instanceof KolektifFragment);
        assertTrue(tab(main(new Intent(app(), UtamaActivity.class).putExtra("navigation", "laporan"))) instanceof LaporanFragment);

        // Back asks first: cancel keeps the activity alive and confirm finishes it.
        main.onBackPressed();
        SweetAlertDialog exit = sweet("Konfirmasi");
        assertEquals("Apakah Mau Menutup Aplikasi ContohApp?", exit.getContentText());
        click(exit, cn.pedant.SweetAlert.R.id.cancel_button);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        click(sweet("Konfirmasi"), cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aTappedNotificationOpensOverTheMainPage() {
        // Extras as the splash screen passes them on from a tapped notification; the main page
        // must forward all four unchanged to NotificationActivity.
        Intent fromSplash = Stand.login().putExtra("title", "Transaksi").putExtra("msg", "Pembelian TSEL10 sukses")
                .putExtra("strya", "true").putExtra("mode", "TRX");
        UtamaActivity main = main(fromSplash);
        Intent note = started(main, app.powerline.activity.NotificationActivity.class);
        assertEquals("Pembelian TSEL10 sukses", note.getStringExtra("msg"));
        assertEquals("Transaksi", note.getStringExtra("title"));
        assertEquals("true", note.getStringExtra("strya"));
        assertEquals("TRX", note.getStringExtra("mode"));
    }

    @Test
    public void profileShowsTheAgentAndLinksToItsScreens() {
        UtamaActivity main = profile();
        assertTrue(tab(main) instanceof ProfileFragment);
        assertEquals("PL0002", ((TextView) view(main, R.id.profileAgenid)).getText().toString());
        assertEquals(Stand.SERVER.agent("PL0002").optString("nama"), ((TextView) view(main, R.id.profileName)).getText().toString());
        // The agent's balance of 250000, shown with a comma as the grouping separator.
        assertEquals("Rp. 250,000", ((TextView) view(main, R.id.profileSaldo)).getText().toString());
        assertEquals("Version: 2.16.04", ((TextView) view(main, R.id.txtVersion)).getText().toString());

        ((Switch) view(main, R.id.proSetKeyboard)).performClick();
        assertEquals("1", new DatabaseHelper(app()).getKeyboardStatus());

        view(main, R.id.proBonSaldo).performClick();
        // Each sub-screen receives nav "profil" so it can come back to this tab.
        assertEquals("profil", started(main, BonSaldo.class).getStringExtra("nav"));
        view(main, R.id.proStruk).performClick();
        assertEquals("profil", started(main, HeaderStruk.class).getStringExtra("nav"));
        view(main, R.id.proPetugas).performClick();
        assertEquals("profil", started(main, Petugas.class).getStringExtra("nav"));
    }

    @Test
    public void profilePhotoIsPickedFromTheCamera() {
        // Both permissions are granted up front so that choosing "Kamera" goes straight to the
        // capture intent instead of a permission request.
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES);
        UtamaActivity main = profile();
        view(main, R.id.profileImage).performClick();
        idle();
        androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView options = picker.getListView();
        assertEquals("Kamera", options.getAdapter().getItem(0).toString());
        shadowOf(options).performItemClick(0);
        idle();
        // Drops any intent started before the camera intent and stops at the first IMAGE_CAPTURE
        // action; a null head means the wait goes on.
        Stand.waitFor(() -> {
            Intent i = shadowOf(main).peekNextStartedActivity();
            if (i == null || "android.media.action.IMAGE_CAPTURE".equals(i.getAction())) return i != null;
            shadowOf(main).getNextStartedActivity();
            return false;
        });
    }

    @Test
    public void profileCreatesChangesAndRemovesTheLockKey() {
        UtamaActivity main = profile();
        DatabaseHelper db = new DatabaseHelper(app());
        TextView change = view(main, R.id.lblSetKunci);

        ((Switch) view(main, R.id.proSetKunci)).performClick();
        assertEquals("Buat Kunci Aplikasi", title(keyDialog("1357", DialogInterface.BUTTON_POSITIVE)));
        assertEquals("1357", db.getLockData().get("kode"));
        assertEquals("1", db.getLockData().get("status"));
        assertEquals(android.view.View.VISIBLE, change.getVisibility());

        // Changing the key takes two dialogs: the old key first and, only when it matches, the
        // create dialog again. A wrong old key ends with a toast and no second dialog.
        change.performClick();
        assertEquals("Masukkan Kunci Lama Aplikasi", title(keyDialog("0000", DialogInterface.BUTTON_POSITIVE)));
        assertEquals("Kunci yg Dimasukkan tidak Sesuai", ShadowToast.getTextOfLatestToast());
        change.performClick();
        keyDialog("1357", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Buat Kunci Aplikasi", title(keyDialog("8642", DialogInterface.BUTTON_POSITIVE)));
        assertEquals("8642", db.getLockData().get("kode"));

        // Turning the lock off asks for the key and removes it.
        ((Switch) view(main, R.id.proSetKunci)).performClick();
        keyDialog("8642", DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", db.getLockData().get("status"));
    }

    @Test
    public void backupSendsTheSavedNumbersAndRestoreBringsThemBack() throws Exception {
        UtamaActivity main = profile();
        DatabaseHelper db = new DatabaseHelper(app());
        // The list is cleared first so that the count in the success message is exactly 1.
        db.deleteListNomor();
        db.insertListNomor("081277778888", "2026-12-01 10:00:00", "pulsa", "Budi", "TSEL10", "", "");

        view(main, R.id.proBackup).performClick();
        click(sweet("Mau Backup Data?"), cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("Backup 1 nomor berhasil.", sweet("Backup Data").getContentText());
        assertEquals("081277778888",
                Stand.SERVER.agent("PL0002").getJSONArray("listnomor").getJSONObject(0).getString("nomor"));

        // A number saved after the backup outlives the next start's version check.
        db.insertListNomor("081277779999", "2026-12-01 11:00:00", "pulsa", "Sari", "TSEL10", "", "");
        // Running the splash screen performs the start-up version check; the number saved after
        // the backup must still be there afterwards, which gives 2 rows.
        Activity splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        Stand.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(2, db.getNomorList().size());

        // Cancel on the backup prompt is the restore action: it replaces the local list with the
        // server copy, so the count goes from 2 to 1 and only the backed-up number remains.
        view(main, R.id.proBackup).performClick();
        click(sweet("Mau Backup Data?"), cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals("Restore Data Berhasil", sweet("Restore Data").getContentText());
        assertEquals(1, db.getNomorList().size());
        assertEquals("081277778888", ((NomorItem) db.getNomorList().get(0)).nomor);
    }

    @Test
    public void resyncReloadsTheCatalogue() {
        UtamaActivity main = profile();
        DatabaseHelper db = new DatabaseHelper(app());
        // The menu table is emptied first to prove that the sync fills it, not leftover data.
        db.deleteMenu();
        view(main, R.id.proSynchrone).performClick();
        click(sweet("Sinkronisasi"), cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("Sinkronisasi Data Telah Selesai", sweet("Sinkronisasi").getContentText());
        assertFalse(db.getMenuItems("").isEmpty());
    }

    @Test
    public void resetProfileUnbindsTheDeviceAndOpensRegistration() {
        UtamaActivity main = profile();
        // A stale session: the server's message, nothing reset.
        SessionManager session = new SessionManager(app());
        String token = session.getToken();
        session.putString("spToken", "x");
        view(main, R.id.proLogout).performClick();
        click(sweet("Reset Profil"), cn.pedant.SweetAlert.R.id.confirm_button);
        Stand.waitFor(() -> "Ma'af sesi Anda telah berakhir, silakan daftar/login ulang.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("stand-in-device-02", Stand.SERVER.agent("PL0002").optString("device_id"));

        // With the real token back, the reset clears the server's device_id and the local token,
        // then opens registration.
        session.putString("spToken", token);
        view(main, R.id.proLogout).performClick();
        click(sweet("Reset Profil"), cn.pedant.SweetAlert.R.id.confirm_button);
        started(main, Daftar.class);
        assertEquals("", Stand.SERVER.agent("PL0002").optString("device_id"));
        assertEquals("", new SessionManager(app()).getToken());
    }

    @Test
    public void deleteAccountNeedsTheAgreementAndRemovesTheAgent() {
        UtamaActivity main = profile();
        view(main, R.id.btnHapusAkun).performClick();
        // The intent the profile started is fed to a new HapusAkun activity, because Robolectric
        // does not launch started activities by itself.
        HapusAkun hapus = Robolectric.buildActivity(HapusAkun.class, started(main, HapusAkun.class)).setup().get();
        Button delete = view(hapus, R.id.btnHapusAkun);
        // Delete stays disabled until the agreement box is ticked.
        assertFalse(delete.isEnabled());
        ((CheckBox) view(hapus, R.id.chkSetuju)).performClick();
        assertTrue(delete.isEnabled());

        delete.performClick();
        SweetAlertDialog info = sweet("Info");
        assertEquals("Akun PL0002 telah dihapus.", info.getContentText());
        // The server record is gone before the info dialog is dismissed; confirming the dialog
        // then leads to registration.
        assertNull(Stand.SERVER.agent("PL0002"));
        click(info, cn.pedant.SweetAlert.R.id.confirm_button);
        started(hapus, Daftar.class);
    }

    @Test
    public void settingsChoosePrinterKeyboardLockKeyAndReset() {
        Stand.login();
        // Settings is opened directly after login, not through the profile tab.
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        DatabaseHelper db = new DatabaseHelper(app());

        view(setting, R.id.lblUbahPrinter).performClick();
        Intent pick = started(setting, DeviceListActivity.class);
        // Simulates the device list returning a chosen printer; the name and address appear on
        // screen, and the address is saved in the session.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("DeviceName", "RPP02N").putExtra("DeviceAddress", "00:11:22:33:44:55"));
        assertEquals("RPP02N", ((TextView) view(setting, R.id.lblNamaPrinter)).getText().toString());
        assertEquals("00:11:22:33:44:55", ((TextView) view(setting, R.id.lblUuidPrinter)).getText().toString());
        assertEquals("00:11:22:33:44:55", new SessionManager(app()).getPrinterAddress());

        ((Switch) view(setting, R.id.setKeyboard)).performClick();
        assertEquals("1", db.getKeyboardStatus());

        ((Switch) view(setting, R.id.setKunci)).performClick();
        assertEquals("Buat Kunci Aplikasi", title(keyDialog("1357", DialogInterface.BUTTON_POSITIVE)));
        assertEquals("1357", db.getLockData().get("kode"));
        assertEquals("1", db.getLockData().get("status"));

        // The update button opens the store page, and that intent is expected at the head of the
        // queue because started() already consumed the device-list intent.
        view(setting, R.id.btnUpdate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=app.powerline",
                shadowOf(setting).getNextStartedActivity().getDataString());

        // Unlike the profile tab's reset, this reset acts at once with no confirmation dialog.
        view(setting, R.id.btnReset).performClick();
        started(setting, Daftar.class);
        assertEquals("", Stand.SERVER.agent("PL0002").optString("device_id"));
        assertEquals("", new SessionManager(app()).getToken());
    }
}

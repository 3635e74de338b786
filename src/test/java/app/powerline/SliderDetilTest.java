/*
 * Checks that SliderDetil shows the title, body and WhatsApp number passed as extras, and that
 * tapping each contact row starts a matching view or call intent. It also checks that an error
 * dialog appears when no installed app can open the Telegram link.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.powerline.activity.SliderDetil;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SliderDetilTest {
    private SliderDetil a;

    /** As SliderClickListener opens it for the first seed slide. */
    @Before
    public void setUp() {
        // Resets the server and the process state before each test, so every test sees the seed
        // data.
        Stand.install();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SliderDetil.class)
                .putExtra("id", "1").putExtra("imageurl", Stand.SERVER.baseUrl() + "img/slider1.png")
                .putExtra("title", "Promo Pulsa Murah").putExtra("isi", "<p>Diskon pulsa semua operator.</p>")
                .putExtra("whatsapp", "6281200000001").putExtra("telegram", "@powerline_cs").putExtra("telp", "0311234567");
        // setup() runs create, start and resume, so the views are bound and filled before the test
        // reads them.
        a = Robolectric.buildActivity(SliderDetil.class, in).setup().get();
    }

    @Test
    public void promoShowsItsTextAndOpensTheContacts() {
        assertEquals("Promo Pulsa Murah", a.txtTitle.getText().toString());
        // The isi extra is HTML, and a rendered paragraph ends in line breaks, so the text is
        // trimmed before comparing.
        assertEquals("Diskon pulsa semua operator.", a.txtIsi.getText().toString().trim());
        assertEquals("6281200000001", a.txtWhatsapp.getText().toString());

        a.LLWhatsapp.performClick();
        Intent wa = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wa.getAction());
        // The number goes into the link unchanged, and the text parameter is left empty.
        assertEquals("https://api.whatsapp.com/send?phone=6281200000001&text=", wa.getDataString());

        a.LLTelegram.performClick();
        Intent tg = shadowOf(a).getNextStartedActivity();
        assertEquals("https://t.me/powerline_cs", tg.getDataString());
        // The Telegram intent is tied to one package, so it resolves only when that app is
        // installed, which the second test relies on.
        assertEquals("org.telegram.messenger", tg.getPackage());

        a.LLTelp.performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0311234567", call.getDataString());
    }

    @Test
    public void missingTelegramAppIsReported() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no installed activity handles. The activity is expected to catch this and show the
        // dialog instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.LLTelegram.performClick();
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Error", d.getTitleText());
        assertEquals("Maaf Tidak Bisa Membuka Aplikasi Telegram, Pastikan Aplikasi Telegram Sudah terinstall", d.getContentText());
    }
}

/*
 * Tests the MenuUtama search screen. It starts with the same nineteen entries as the home menu,
 * and typed text narrows the grid. A tapped result opens its product screen, reusing HomeTest's
 * cell and tap helpers.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.activity.MenuUtama;
import app.powerline.activity.PpobList;
import app.powerline.activity.PulsaActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuSearchTest {
    @Test
    public void typedTextNarrowsTheGridAndATapOpensTheProduct() {
        Stand.login();
        MenuUtama a = Robolectric.buildActivity(MenuUtama.class).setup().visible().get();
        RecyclerView rv = a.rvMenu;
        // Fifteen items plus four category headers, the same count as on the home page.
        assertEquals(15 + 4, rv.getAdapter().getItemCount());

        a.txtCari.setText("pul");
        // Lets queued main-thread work finish, so the count below reflects the filtered list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // "pul" leaves two entries: the Pulsa item and its PRABAYAR header, which stays in front
        // of its match.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("PRABAYAR", ((TextView) rv.getChildAt(0).findViewById(R.id.txtMenu)).getText().toString());
        HomeTest.tap(rv, HomeTest.cell(rv, "Pulsa"));
        Intent pulsa = shadowOf(a).getNextStartedActivity();
        assertEquals(PulsaActivity2.class.getName(), pulsa.getComponent().getClassName());
        assertEquals("Pulsa", pulsa.getStringExtra("title"));
        assertEquals("1", pulsa.getStringExtra("id"));
        assertEquals("pulsa", pulsa.getStringExtra("mapcode"));

        a.txtCari.setText("PBB");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        HomeTest.tap(rv, HomeTest.cell(rv, "PBB"));
        Intent pbb = shadowOf(a).getNextStartedActivity();
        // PBB opens PpobList, which also receives the icon file name as an extra.
        assertEquals(PpobList.class.getName(), pbb.getComponent().getClassName());
        assertEquals("pbb", pbb.getStringExtra("mapcode"));
        assertEquals("pbb.png", pbb.getStringExtra("icon"));
    }
}

/*
 * Tests the favourite-numbers screen NomorFavorit, as opened from PulsaActivity2's number field.
 * setUp logs in, adds one more number in the pulsa category and builds the Pulsa screen. It then
 * clicks the number field and builds NomorFavorit from the exact Intent that click started, kept
 * in screen. The tests cover picking a number, which returns it to the Pulsa screen. They also
 * cover filtering by number and by name, renaming through a dialog, and deleting. Rename and
 * delete touch only the row of this screen's category.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.activity.NomorFavorit;
import app.powerline.activity.PulsaActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.DatabaseHelper;

/** Favourite numbers: NomorFavorit opened from PulsaActivity2's number field. */
@RunWith(RobolectricTestRunner.class)
public class NomorFavoritTest {
    /**
     * Rebuilt by setUp before each test, so no filter text or edit carries over between tests.
     */
    NomorFavorit screen;

    @Before
    public void setUp() {
        Stand.login();
        // The seed restores Bu Rina (081211112222) at login; one more saved number:
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Filed under category "pulsa", so together with the restored seed number this screen
        // lists two rows.
        db.insertListNomor("081798765432", "2024-06-01 10:00:00", "pulsa", "Pak Joko", "XL10", "", "");
        PulsaActivity2 pulsa = Robolectric.buildActivity(PulsaActivity2.class,
                PulsaListTest.menu(PulsaActivity2.class, "Pulsa", "1", "1", "pulsa", "pulsa")).setup().get();
        pulsa.etNomor.performClick();
        Intent open = shadowOf(pulsa).getNextStartedActivity();
        assertEquals(NomorFavorit.class.getName(), open.getComponent().getClassName());
        // Built from the captured Intent, so NomorFavorit receives exactly the extras the Pulsa
        // screen sent.
        screen = Robolectric.buildActivity(NomorFavorit.class, open).setup().get();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A measure and layout pass makes the RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        // 4000 px is tall enough for the few rows these tests hold; a position that is not bound
        // still yields null.
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void pickingANumberReopensThePulsaScreenWithIt() {
        screen.etNama.setText("Rina");
        // The name filter leaves only the seed entry.
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
        row(screen.recyclerView, 0).itemView.findViewById(R.id.tvNomor).performClick();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(PulsaActivity2.class.getName(), back.getComponent().getClassName());
        // The chosen number comes back as the msisdn extra.
        assertEquals("081211112222", back.getStringExtra("msisdn"));
        // Building the Pulsa screen from the returned Intent shows it uses msisdn: it resolves an
        // operator and lists three entries.
        PulsaActivity2 pulsa = Robolectric.buildActivity(PulsaActivity2.class, back).setup().get();
        assertEquals("TELKOMSEL", pulsa.operator);
        assertEquals(3, pulsa.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void filterDeleteAndRename() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The same number saved under another category (PLN) is not listed here and is left alone.
        db.insertListNomor("081798765432", "2024-06-02 10:00:00", "pln", "Pak Joko", "", "", "");
        // Still two, because the pln copy is not counted.
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        // Filtering by the number prefix "0817" leaves one row; clearing the field restores the
        // full list before the edit.
        screen.etNomor.setText("0817");
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
        screen.etNomor.setText("");

        row(screen.recyclerView, 0).itemView.findViewById(R.id.tvEdit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The rename field is the first child of the dialog's custom view.
        EditText name = (EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        name.setText("Pak Joko Baru");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the save reach the list before the name filter is applied.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.etNama.setText("Baru");
        // Filtering by the new name finds the renamed row, so the rename was stored.
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());

        row(screen.recyclerView, 0).itemView.findViewById(R.id.btnHapus).performClick();
        // Deleting while the "Baru" filter is active empties the filtered list; clearing the
        // filter leaves only the seed number.
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
        screen.etNama.setText("");
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
        // The pulsa copy is gone while the pln copy keeps its old name, so both the rename and the
        // delete touched only this category's row.
        assertTrue(db.queryItems("0817", "", "pulsa", "").isEmpty());
        assertEquals("Pak Joko", db.queryItems("0817", "", "pln", "").get(0).nama);
    }
}

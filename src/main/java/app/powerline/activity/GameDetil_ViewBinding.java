/*
 * Wires a GameDetil screen to its layout. The constructor resolves each resource id inside the
 * source view, checks the view's class and assigns it to the target's field, and unbind drops the
 * target and nulls all those fields. The fields form a fixed header and four numbered parameter
 * slots. The header is the back image, title, icon, name, list, and the number entry with its
 * clear, mic and phone images. Each slot has two containers, an EditText, a Spinner and three
 * images. Construction needs every id present in source with a compatible class, and unbind
 * succeeds only once.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Held through the Unbinder interface, so the owner can release the views without depending on
 * this class.
 */
public class GameDetil_ViewBinding implements Unbinder {
    /**
     * Points at the bound screen until unbind sets it to null; that null is the only record that
     * unbinding has happened.
     */
    public GameDetil target;

    /**
     * Lookups run in source order. The first missing id or class mismatch makes
     * Utils.findRequiredViewAsType throw, which leaves the later fields of target unassigned.
     */
    public GameDetil_ViewBinding(GameDetil target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
        // This screen's title comes from toolbar_title, whereas GameBuy binds toolbar_txtName and
        // HapusAkun binds toolbar_txtTitle. A toolbar layout without this id fails on this line.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'txtTitle'", TextView.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
        target.txtNamaGame = Utils.findRequiredViewAsType(source, R.id.txtNamaGame, "field 'txtNamaGame'", TextView.class);
        target.rvGame = Utils.findRequiredViewAsType(source, R.id.rvGame, "field 'rvGame'", RecyclerView.class);
        // txtNomor is bound as an EditText here, not a TextView. Its clear, mic and phone images
        // follow as separate ImageView fields.
        target.txtNomor = Utils.findRequiredViewAsType(source, R.id.txtNomor, "field 'txtNomor'", EditText.class);
        target.imgClear = Utils.findRequiredViewAsType(source, R.id.imgClear, "field 'imgClear'", ImageView.class);
        target.imgMic = Utils.findRequiredViewAsType(source, R.id.imgMic, "field 'imgMic'", ImageView.class);
        target.imgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'imgPhone'", ImageView.class);
        // RlVoucher and LlTopup use different container classes, RelativeLayout and LinearLayout.
        // Each must match the layout's view up to subclassing.
        target.RlVoucher = Utils.findRequiredViewAsType(source, R.id.RlVoucher, "field 'RlVoucher'", RelativeLayout.class);
        target.LlTopup = Utils.findRequiredViewAsType(source, R.id.LlTopup, "field 'LlTopup'", LinearLayout.class);
        // Each slot N from 1 to 4 gets two RelativeLayout containers, RlParamN and RlDropdownN,
        // bound independently of the inputs below.
        target.RlParam1 = Utils.findRequiredViewAsType(source, R.id.RlParam1, "field 'RlParam1'", RelativeLayout.class);
        target.RlParam2 = Utils.findRequiredViewAsType(source, R.id.RlParam2, "field 'RlParam2'", RelativeLayout.class);
        target.RlParam3 = Utils.findRequiredViewAsType(source, R.id.RlParam3, "field 'RlParam3'", RelativeLayout.class);
        target.RlParam4 = Utils.findRequiredViewAsType(source, R.id.RlParam4, "field 'RlParam4'", RelativeLayout.class);
        target.RlDropdown1 = Utils.findRequiredViewAsType(source, R.id.RlDropdown1, "field 'RlDropdown1'", RelativeLayout.class);
        target.RlDropdown2 = Utils.findRequiredViewAsType(source, R.id.RlDropdown2, "field 'RlDropdown2'", RelativeLayout.class);
        target.RlDropdown3 = Utils.findRequiredViewAsType(source, R.id.RlDropdown3, "field 'RlDropdown3'", RelativeLayout.class);
        target.RlDropdown4 = Utils.findRequiredViewAsType(source, R.id.RlDropdown4, "field 'RlDropdown4'", RelativeLayout.class);
        target.txtParam1 = Utils.findRequiredViewAsType(source, R.id.txtParam1, "field 'txtParam1'", EditText.class);
        target.txtParam2 = Utils.findRequiredViewAsType(source, R.id.txtParam2, "field 'txtParam2'", EditText.class);
        target.txtParam3 = Utils.findRequiredViewAsType(source, R.id.txtParam3, "field 'txtParam3'", EditText.class);
        target.txtParam4 = Utils.findRequiredViewAsType(source, R.id.txtParam4, "field 'txtParam4'", EditText.class);
        // The Spinner fields pair with the EditText fields above by number. Both inputs are bound
        // for every slot, so the layout must contain all eight ids.
        target.dropdownParam1 = Utils.findRequiredViewAsType(source, R.id.dropdownParam1, "field 'dropdownParam1'", Spinner.class);
        target.dropdownParam2 = Utils.findRequiredViewAsType(source, R.id.dropdownParam2, "field 'dropdownParam2'", Spinner.class);
        target.dropdownParam3 = Utils.findRequiredViewAsType(source, R.id.dropdownParam3, "field 'dropdownParam3'", Spinner.class);
        target.dropdownParam4 = Utils.findRequiredViewAsType(source, R.id.dropdownParam4, "field 'dropdownParam4'", Spinner.class);
        target.imgClearParam1 = Utils.findRequiredViewAsType(source, R.id.imgClearParam1, "field 'imgClearParam1'", ImageView.class);
        target.imgClearParam2 = Utils.findRequiredViewAsType(source, R.id.imgClearParam2, "field 'imgClearParam2'", ImageView.class);
        target.imgClearParam3 = Utils.findRequiredViewAsType(source, R.id.imgClearParam3, "field 'imgClearParam3'", ImageView.class);
        target.imgClearParam4 = Utils.findRequiredViewAsType(source, R.id.imgClearParam4, "field 'imgClearParam4'", ImageView.class);
        target.imgMicParam1 = Utils.findRequiredViewAsType(source, R.id.imgMicParam1, "field 'imgMicParam1'", ImageView.class);
        target.imgMicParam2 = Utils.findRequiredViewAsType(source, R.id.imgMicParam2, "field 'imgMicParam2'", ImageView.class);
        target.imgMicParam3 = Utils.findRequiredViewAsType(source, R.id.imgMicParam3, "field 'imgMicParam3'", ImageView.class);
        target.imgMicParam4 = Utils.findRequiredViewAsType(source, R.id.imgMicParam4, "field 'imgMicParam4'", ImageView.class);
        target.imgPhoneParam1 = Utils.findRequiredViewAsType(source, R.id.imgPhoneParam1, "field 'imgPhoneParam1'", ImageView.class);
        target.imgPhoneParam2 = Utils.findRequiredViewAsType(source, R.id.imgPhoneParam2, "field 'imgPhoneParam2'", ImageView.class);
        target.imgPhoneParam3 = Utils.findRequiredViewAsType(source, R.id.imgPhoneParam3, "field 'imgPhoneParam3'", ImageView.class);
        target.imgPhoneParam4 = Utils.findRequiredViewAsType(source, R.id.imgPhoneParam4, "field 'imgPhoneParam4'", ImageView.class);
    }

    /**
     * Mirrors the constructor: each field assigned there is set to null here, so adding a field
     * means editing both methods.
     */
    @Override
    public final void unbind() {
        GameDetil target = this.target;
        // Calling unbind a second time throws IllegalStateException instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the screen from referencing views of a discarded hierarchy. The
        // local copy of target is used because the field was cleared just above.
        target.imgBack = null;
        target.txtTitle = null;
        target.imgIcon = null;
        target.txtNamaGame = null;
        target.rvGame = null;
        target.txtNomor = null;
        target.imgClear = null;
        target.imgMic = null;
        target.imgPhone = null;
        target.RlVoucher = null;
        target.LlTopup = null;
        target.RlParam1 = null;
        target.RlParam2 = null;
        target.RlParam3 = null;
        target.RlParam4 = null;
        target.RlDropdown1 = null;
        target.RlDropdown2 = null;
        target.RlDropdown3 = null;
        target.RlDropdown4 = null;
        target.txtParam1 = null;
        target.txtParam2 = null;
        target.txtParam3 = null;
        target.txtParam4 = null;
        target.dropdownParam1 = null;
        target.dropdownParam2 = null;
        target.dropdownParam3 = null;
        target.dropdownParam4 = null;
        target.imgClearParam1 = null;
        target.imgClearParam2 = null;
        target.imgClearParam3 = null;
        target.imgClearParam4 = null;
        target.imgMicParam1 = null;
        target.imgMicParam2 = null;
        target.imgMicParam3 = null;
        target.imgMicParam4 = null;
        target.imgPhoneParam1 = null;
        target.imgPhoneParam2 = null;
        target.imgPhoneParam3 = null;
        target.imgPhoneParam4 = null;
    }
}

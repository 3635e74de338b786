/*
 * Binds twenty-four views of the PpobNew screen into its public fields and releases them on
 * unbind. The constructor takes the target and the inflated layout as its source and resolves each
 * field from one resource id. unbind clears the same fields and may run only once per binding.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Holds the bound activity until unbind; null afterwards marks the binding as spent.
 */
public class PpobNew_ViewBinding implements Unbinder {
  public PpobNew target;

  /**
   * Each findRequiredViewAsType call throws if its id is missing or the view found is not of the
   * stated class, with the quoted field name in the message, so the layout and the field types
   * must agree.
   */
  public PpobNew_ViewBinding(PpobNew target, View source) {
    this.target = target;

    // The three toolbar fields use the shared toolbar ids and are named after them rather than
    // after this screen.
    target.toolbar_imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'toolbar_imgBack'", ImageView.class);
    target.toolbar_imgIcon = Utils.findRequiredViewAsType(source, R.id.toolbar_imgIcon, "field 'toolbar_imgIcon'", ImageView.class);
    target.toolbar_txtName = Utils.findRequiredViewAsType(source, R.id.toolbar_txtName, "field 'toolbar_txtName'", TextView.class);
    target.spPeriode = Utils.findRequiredViewAsType(source, R.id.spPeriode, "field 'spPeriode'", Spinner.class);
    target.spTahun = Utils.findRequiredViewAsType(source, R.id.spTahun, "field 'spTahun'", Spinner.class);
    target.spTipe = Utils.findRequiredViewAsType(source, R.id.spTipe, "field 'spTipe'", Spinner.class);
    target.RLTahun = Utils.findRequiredViewAsType(source, R.id.RLTahun, "field 'RLTahun'", RelativeLayout.class);
    target.RLPeriode = Utils.findRequiredViewAsType(source, R.id.RLPeriode, "field 'RLPeriode'", RelativeLayout.class);
    target.RLTipe = Utils.findRequiredViewAsType(source, R.id.RLTipe, "field 'RLTipe'", RelativeLayout.class);
    target.txtIdPel = Utils.findRequiredViewAsType(source, R.id.txtIdPel, "field 'txtIdPel'", EditText.class);
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'imgPhone'", ImageView.class);
    target.imgMic = Utils.findRequiredViewAsType(source, R.id.imgMic, "field 'imgMic'", ImageView.class);
    target.imgBarcode = Utils.findRequiredViewAsType(source, R.id.imgBarcode, "field 'imgBarcode'", ImageView.class);
    // EtPLNNonTag is bound to the lowercase etPLNNonTag id and typed as a TextView, not an
    // EditText.
    target.EtPLNNonTag = Utils.findRequiredViewAsType(source, R.id.etPLNNonTag, "field 'EtPLNNonTag'", TextView.class);
    target.LLRespon = Utils.findRequiredViewAsType(source, R.id.LLRespon, "field 'LLRespon'", LinearLayout.class);
    // Field names and ids differ in case for the response, info, amount, trxid and button views;
    // each pair is matched here explicitly.
    target.TvRespon = Utils.findRequiredViewAsType(source, R.id.tvRespon, "field 'TvRespon'", TextView.class);
    target.TvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'TvInfo'", TextView.class);
    target.TvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'TvAmount'", TextView.class);
    target.TvTrxid = Utils.findRequiredViewAsType(source, R.id.tvTrxid, "field 'TvTrxid'", TextView.class);
    target.BtnInquiry = Utils.findRequiredViewAsType(source, R.id.btnInquiry, "field 'BtnInquiry'", Button.class);
    target.BtnPayment = Utils.findRequiredViewAsType(source, R.id.btnPayment, "field 'BtnPayment'", Button.class);
    // The list and its SwipeRefreshLayout are AndroidX classes, so the layout must use those same
    // classes for the type check to pass.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.chkSimpan = Utils.findRequiredViewAsType(source, R.id.chkSimpan, "field 'chkSimpan'", CheckBox.class);
  }

  @Override
  public final void unbind() {
    PpobNew target = this.target;
    // Thrown when unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at once instead of nulling the fields
    // again.
    this.target = null;

    // All twenty-four fields are cleared, in the same order they were bound.
    target.toolbar_imgBack = null;
    target.toolbar_imgIcon = null;
    target.toolbar_txtName = null;
    target.spPeriode = null;
    target.spTahun = null;
    target.spTipe = null;
    target.RLTahun = null;
    target.RLPeriode = null;
    target.RLTipe = null;
    target.txtIdPel = null;
    target.imgPhone = null;
    target.imgMic = null;
    target.imgBarcode = null;
    target.EtPLNNonTag = null;
    target.LLRespon = null;
    target.TvRespon = null;
    target.TvInfo = null;
    target.TvAmount = null;
    target.TvTrxid = null;
    target.BtnInquiry = null;
    target.BtnPayment = null;
    target.mRecyclerView = null;
    target.swipeRefresh = null;
    target.chkSimpan = null;
  }
}

/*
 * Connects the input, response and list views of the Ppob screen to the fields of a Ppob instance
 * by id, and releases them again on unbind. Lookups happen in order inside source. unbind works
 * once, and after it the view fields of the target are null.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Unbinder implementation; the holder may call unbind at most once, because a repeat call throws.
 */
public class Ppob_ViewBinding implements Unbinder {
  public Ppob target;

  /**
   * Every field is required: a missing id, or a view not of the requested class, makes the lookup
   * throw with the quoted field name. This constructor therefore succeeds only when the inflated
   * layout has all seventeen views.
   */
  public Ppob_ViewBinding(Ppob target, View source) {
    this.target = target;

    target.SpProduk = Utils.findRequiredViewAsType(source, R.id.spProduk, "field 'SpProduk'", Spinner.class);
    target.EtNomor = Utils.findRequiredViewAsType(source, R.id.etNomor, "field 'EtNomor'", EditText.class);
    target.EtPLNNonTag = Utils.findRequiredViewAsType(source, R.id.etPLNNonTag, "field 'EtPLNNonTag'", TextView.class);
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'imgPhone'", ImageView.class);
    target.imgMic = Utils.findRequiredViewAsType(source, R.id.imgMic, "field 'imgMic'", ImageView.class);
    target.imgBarcode = Utils.findRequiredViewAsType(source, R.id.imgBarcode, "field 'imgBarcode'", ImageView.class);
    target.LLRespon = Utils.findRequiredViewAsType(source, R.id.LLRespon, "field 'LLRespon'", LinearLayout.class);
    target.TvRespon = Utils.findRequiredViewAsType(source, R.id.tvRespon, "field 'TvRespon'", TextView.class);
    target.TvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'TvInfo'", TextView.class);
    target.TvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'TvAmount'", TextView.class);
    target.TvTrxid = Utils.findRequiredViewAsType(source, R.id.tvTrxid, "field 'TvTrxid'", TextView.class);
    target.BtnInquiry = Utils.findRequiredViewAsType(source, R.id.btnInquiry, "field 'BtnInquiry'", Button.class);
    target.BtnPayment = Utils.findRequiredViewAsType(source, R.id.btnPayment, "field 'BtnPayment'", Button.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    // These two casts are to the AndroidX RecyclerView and SwipeRefreshLayout classes, so the
    // layout must use those classes for the lookups to pass.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.chkSimpan = Utils.findRequiredViewAsType(source, R.id.chkSimpan, "field 'chkSimpan'", CheckBox.class);
  }

  @Override
  public final void unbind() {
    Ppob target = this.target;
    // The target is copied to a local and then cleared; this null check is what turns a second
    // unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the Ppob instance holds no view references from this binding.
    target.SpProduk = null;
    target.EtNomor = null;
    target.EtPLNNonTag = null;
    target.imgPhone = null;
    target.imgMic = null;
    target.imgBarcode = null;
    target.LLRespon = null;
    target.TvRespon = null;
    target.TvInfo = null;
    target.TvAmount = null;
    target.TvTrxid = null;
    target.BtnInquiry = null;
    target.BtnPayment = null;
    target.txtTitle = null;
    target.mRecyclerView = null;
    target.swipeRefresh = null;
    target.chkSimpan = null;
  }
}

/*
 * Fills the 21 view fields of Esamsat from the inflated layout by id, and unbind clears them. The
 * inputs are text fields for plate number, engine number, NIK, name and phone number. Each input
 * except the name field has a microphone icon and a phone icon next to it; the name field has only
 * a microphone icon. The other views are the toolbar back button and title, two spinners, an
 * inquiry card, a RecyclerView and its SwipeRefreshLayout. Every lookup is required and
 * type-checked, so a missing id or mismatched widget throws during binding.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Esamsat_ViewBinding implements Unbinder {
  public Esamsat target;

  /**
   * Runs on the UI thread against the root view; the target keeps these references until unbind.
   */
  @UiThread
  public Esamsat_ViewBinding(Esamsat target, View source) {
    this.target = target;

    // Binds to the shared toolbar ids toolbar_imgBack and toolbar_txtName, so the layout must
    // include that toolbar.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.toolbar_txtName, "field 'txtName'", TextView.class);
    target.spChannel = Utils.findRequiredViewAsType(source, R.id.spChannel, "field 'spChannel'", Spinner.class);
    target.spinnerClass = Utils.findRequiredViewAsType(source, R.id.spinnerClass, "field 'spinnerClass'", Spinner.class);
    target.etNomorPlat = Utils.findRequiredViewAsType(source, R.id.etNomorPlat, "field 'etNomorPlat'", EditText.class);
    target.imgMicPlat = Utils.findRequiredViewAsType(source, R.id.imgMicPlat, "field 'imgMicPlat'", ImageView.class);
    target.imgPhonePlat = Utils.findRequiredViewAsType(source, R.id.imgPhonePlat, "field 'imgPhonePlat'", ImageView.class);
    target.etNomorMesin = Utils.findRequiredViewAsType(source, R.id.etNomorMesin, "field 'etNomorMesin'", EditText.class);
    target.imgMicMesin = Utils.findRequiredViewAsType(source, R.id.imgMicMesin, "field 'imgMicMesin'", ImageView.class);
    target.imgPhoneMesin = Utils.findRequiredViewAsType(source, R.id.imgPhoneMesin, "field 'imgPhoneMesin'", ImageView.class);
    target.etNIK = Utils.findRequiredViewAsType(source, R.id.etNIK, "field 'etNIK'", EditText.class);
    target.imgMicNIK = Utils.findRequiredViewAsType(source, R.id.imgMicNIK, "field 'imgMicNIK'", ImageView.class);
    target.imgPhoneNIK = Utils.findRequiredViewAsType(source, R.id.imgPhoneNIK, "field 'imgPhoneNIK'", ImageView.class);
    // The name field has no phone icon, unlike the other inputs.
    target.etNama = Utils.findRequiredViewAsType(source, R.id.etNama, "field 'etNama'", EditText.class);
    target.imgMicNama = Utils.findRequiredViewAsType(source, R.id.imgMicNama, "field 'imgMicNama'", ImageView.class);
    target.etNohp = Utils.findRequiredViewAsType(source, R.id.etNohp, "field 'etNohp'", EditText.class);
    target.imgMicNohp = Utils.findRequiredViewAsType(source, R.id.imgMicNohp, "field 'imgMicNohp'", ImageView.class);
    target.imgPhoneNohp = Utils.findRequiredViewAsType(source, R.id.imgPhoneNohp, "field 'imgPhoneNohp'", ImageView.class);
    // The card, list and swipe-refresh container are bound like the inputs; a missing one throws
    // just the same.
    target.cvInquiry = Utils.findRequiredViewAsType(source, R.id.cvInquiry, "field 'cvInquiry'", CardView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  /**
   * Can be called once per binding: target is cleared before the fields, so a repeat call throws
   * IllegalStateException instead of touching a released activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    Esamsat target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each view reference so the activity no longer holds views after unbinding.
    target.imgBack = null;
    target.txtName = null;
    target.spChannel = null;
    target.spinnerClass = null;
    target.etNomorPlat = null;
    target.imgMicPlat = null;
    target.imgPhonePlat = null;
    target.etNomorMesin = null;
    target.imgMicMesin = null;
    target.imgPhoneMesin = null;
    target.etNIK = null;
    target.imgMicNIK = null;
    target.imgPhoneNIK = null;
    target.etNama = null;
    target.imgMicNama = null;
    target.etNohp = null;
    target.imgMicNohp = null;
    target.imgPhoneNohp = null;
    target.cvInquiry = null;
    target.mRecyclerView = null;
    target.swipeRefresh = null;
  }
}

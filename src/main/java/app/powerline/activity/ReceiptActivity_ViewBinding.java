/*
 * Connects ReceiptActivity's view fields to the views in an inflated layout and clears them again.
 * The constructor looks up each field by its resource id and requires a view of the expected type.
 * unbind then sets the same nine fields, and its own target reference, to null.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ReceiptActivity_ViewBinding implements Unbinder {
  public ReceiptActivity target;

  /**
   * Each findRequiredViewAsType call fails when the id is missing or the view has another type,
   * and the quoted field name appears in that error.
   */
  public ReceiptActivity_ViewBinding(ReceiptActivity target, View source) {
    this.target = target;
    target.txStruk = Utils.findRequiredViewAsType(source, R.id.txReceipt, "field 'txStruk'", TextView.class);
    target.BtnPrint = Utils.findRequiredViewAsType(source, R.id.fabPrint, "field 'BtnPrint'", FloatingActionButton.class);
    target.BtnShare = Utils.findRequiredViewAsType(source, R.id.fabShare, "field 'BtnShare'", FloatingActionButton.class);
    target.BtnCopy = Utils.findRequiredViewAsType(source, R.id.fabCopy, "field 'BtnCopy'", FloatingActionButton.class);
    target.BtnPdf = Utils.findRequiredViewAsType(source, R.id.fabPdf, "field 'BtnPdf'", FloatingActionButton.class);
    target.LLPrint = Utils.findRequiredViewAsType(source, R.id.LLPrint, "field 'LLPrint'", LinearLayout.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.imgHeader, "field 'imgHeader'", ImageView.class);
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.txtFooter = Utils.findRequiredViewAsType(source, R.id.txtFooter, "field 'txtFooter'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiptActivity target = this.target;
    // A second unbind finds target already null and throws, so unbinding happens once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.txStruk = null;
    target.BtnPrint = null;
    target.BtnShare = null;
    target.BtnCopy = null;
    target.BtnPdf = null;
    target.LLPrint = null;
    target.imgHeader = null;
    target.txtHeader = null;
    target.txtFooter = null;
  }
}

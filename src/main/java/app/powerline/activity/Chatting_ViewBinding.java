/*
 * Connects each @BindView field of Chatting to its view in a layout: the constructor looks up
 * every view by id and stores it in the target, and unbind sets them all back to null.
 * findRequiredViewAsType fails when a view is missing or of the wrong type, so each id must exist
 * in the layout. unbind may run only once per binding.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Chatting_ViewBinding implements Unbinder {
  public Chatting target;

  public Chatting_ViewBinding(Chatting target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.imgSend = Utils.findRequiredViewAsType(source, R.id.imgSend, "field 'imgSend'", ImageView.class);
    target.etChat = Utils.findRequiredViewAsType(source, R.id.edittext_chatbox, "field 'etChat'", EditText.class);
    target.LLRespon = Utils.findRequiredViewAsType(source, R.id.layout_respon, "field 'LLRespon'", LinearLayout.class);
    target.recyclerMenu = Utils.findRequiredViewAsType(source, R.id.recyclerMenu, "field 'recyclerMenu'", RecyclerView.class);
    target.cvYa = Utils.findRequiredViewAsType(source, R.id.cvYa, "field 'cvYa'", CardView.class);
    target.cvTidak = Utils.findRequiredViewAsType(source, R.id.cvTidak, "field 'cvTidak'", CardView.class);
    target.llStrYa = Utils.findRequiredViewAsType(source, R.id.llStrYa, "field 'llStrYa'", LinearLayout.class);
    target.imgHapus = Utils.findRequiredViewAsType(source, R.id.imgHapus, "field 'imgHapus'", ImageView.class);
  }

  @Override
  public void unbind() {
    Chatting target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.recyclerView = null;
    target.imgSend = null;
    target.etChat = null;
    target.LLRespon = null;
    target.recyclerMenu = null;
    target.cvYa = null;
    target.cvTidak = null;
    target.llStrYa = null;
    target.imgHapus = null;
  }
}

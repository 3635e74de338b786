/*
 * Sends item clicks from several list screens to an action for each screen. kind picks the branch,
 * and target holds the screen's listener, which that branch casts back. Each branch reads values
 * from the clicked row's view holder. Kinds 0 and 3, and any kind above 3, put the row id with
 * device id, app key and session token into JSON, encrypt it with CryptoUtil and send it. Kind 1
 * opens a phone call, a WhatsApp link or a Telegram chat for the row's contact. Kind 2 opens
 * RekapTransaksiDetil for the row's provider.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.powerline.R;
import app.powerline.activity.KolektifBayar;
import app.powerline.activity.KolektifBayar.KolektifBayarClickListener;
import app.powerline.activity.KolektifBayarAdapter;
import app.powerline.activity.PetugasAdapter;
import app.powerline.activity.PetugasCallback;
import app.powerline.activity.RekapTransaksi.RekapTransaksiClickListener;
import app.powerline.activity.RekapTransaksiAdapter;
import app.powerline.activity.RekapTransaksiDetil;
import app.powerline.adapter.RVAdapterPayment;
import app.powerline.fragment.TabPpobCek;
import app.powerline.fragment.TabPpobCek.ListCallback.TabPpobCekItemListener;
import app.powerline.fragment.TabPpobPay;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ItemClickHandler
  implements KolektifBayarAdapter.OnItemClickListener, PetugasAdapter.OnItemClickListener, RekapTransaksiAdapter.OnItemClickListener, RVAdapterPayment.OnItemClickListener
{
  // Selects which screen's list this handler serves
  public final int kind;
  /**
   * Its runtime type must match kind: KolektifBayarClickListener for 0, PetugasCallback for 1,
   * RekapTransaksiClickListener for 2, TabPpobCekItemListener for 3, and TabPpobPayItemListener
   * otherwise. Any other pairing throws ClassCastException at the cast.
   */
  public final Object target;
  
  @Override
  public final void onItemClick(int position, View view)
  {
    // Row values are read back from the bound view holder at position, not from adapter data.
    switch (this.kind)
    {
    case 0: 
    {
      KolektifBayarClickListener listener = (KolektifBayarClickListener)this.target;
      TextView detailView = listener.activity.rvData.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvDetil);
      String id = ((TextView)listener.activity.rvData.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvId)).getText().toString();
      // A request goes out only when the clicked view is the row's tvDetil text. A click anywhere
      // else in the row is just logged.
      if (view == detailView)
      {
        Log.d("KLIK", "Tulisan e " + detailView.getText().toString());
        JSONObject request = new JSONObject();
        try
        {
          request.put("device_id", DeviceUtil.getDeviceId(listener.activity.context));
          request.put("appkey", listener.activity.session.getAppKey());
          request.put("xtoken", listener.activity.session.getToken());
          request.put("id", id);
        }
        catch (JSONException e) {}
        String payload = CryptoUtil.encrypt(request.toString());
        KolektifBayar activity = listener.activity;
        (activity.progressDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)).getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        activity.progressDialog.setTitleText("Loading");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        // DeviceUtil.apiKey travels beside the encrypted payload rather than inside it.
        activity.apiService.PPOBPayID(DeviceUtil.apiKey, payload).enqueue(new PpobPayIdCallback(activity));
      }
      else
      {
        Log.d("Klik", "GAGAL " + view.toString());
      }
      return;
    }
    case 1: 
    {
      PetugasCallback callback = (PetugasCallback)this.target;
      LinearLayout callLayout = callback.petugas.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.LLCall);
      LinearLayout whatsappLayout = callback.petugas.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.LLWhatsapp);
      LinearLayout telegramLayout = callback.petugas.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.LLTelegram);
      ImageView callIcon = callback.petugas.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgCall);
      String contact = ((TextView)callback.petugas.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtKontak)).getText().toString();
      String telegramId = ((TextView)callback.petugas.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtTgid)).getText().toString();
      // The clicked view is matched by identity against the three layouts. A click on any other
      // part of the row does nothing.
      if (view == callLayout)
      {
        try
        {
          // An empty contact starts no call.
          if (!contact.equals(""))
          {
            Uri uri = Uri.parse("tel:" + contact);
            Intent intent = new Intent("android.intent.action.CALL", uri);
            callback.petugas.startActivity(intent);
          }
        }
        catch (Exception e)
        {
          callback.petugas.showDialog("Error", "Silahkan Perbolehkan Aplikasi Untuk Menelpon Pada Settingan Permission", 0);
          String[] permissions = { "android.permission.CALL_PHONE" };
          // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held, so the
          // request is made only when it is missing.
          if (ContextCompat.checkSelfPermission(callback.petugas.context, permissions[0]) != 0) {
            ActivityCompat.requestPermissions(callback.petugas, permissions, 8);
          }
        }
      }
      else if (view == whatsappLayout)
      {
        try
        {
          // The contact is appended unencoded, and the text parameter is left empty.
          String url = "https://api.whatsapp.com/send?phone=" + contact + "&text=";
          Intent intent = new Intent("android.intent.action.VIEW");
          intent.setData(Uri.parse(url));
          callback.petugas.startActivity(intent);
        }
        catch (Exception e)
        {
          callback.petugas.showDialog("Error", "Maaf Tidak Bisa Membuka Aplikasi Whatsapp, Pastikan Aplikasi Whatsapp Sudah terinstall", 0);
        }
      }
      else if (view == telegramLayout)
      {
        try
        {
          Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tg://openmessage?user_id=" + telegramId));
          // Fixing the package sends the intent only to the Telegram app. If it is absent,
          // startActivity throws, and the empty catch drops the click without a message.
          intent.setPackage("org.telegram.messenger");
          callback.petugas.startActivity(intent);
        }
        catch (Exception e) {}
      }
      return;
    }
    case 2: 
    {
      RekapTransaksiClickListener listener = (RekapTransaksiClickListener)this.target;
      String provider = ((TextView)listener.activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtProvider)).getText().toString();
      // The date comes from the screen's txtTanggal field, not from the row, so every row passes
      // the same date.
      String tanggal = listener.activity.txtTanggal.getText().toString();
      Intent intent = new Intent(listener.activity.context, RekapTransaksiDetil.class);
      intent.putExtra("provider", provider);
      intent.putExtra("tanggal", tanggal);
      listener.activity.startActivity(intent);
      return;
    }
    case 3: 
    {
      TabPpobCekItemListener listener = (TabPpobCekItemListener)this.target;
      // Only tvId is used. The tvStatus and tvIdPel reads below discard their results.
      String id = ((TextView)listener.parent.fragment.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvId)).getText().toString();
      ((TextView)listener.parent.fragment.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvStatus)).getText().toString();
      ((TextView)listener.parent.fragment.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvIdPel)).getText().toString();
      JSONObject request = new JSONObject();
      try
      {
        request.put("device_id", DeviceUtil.getDeviceId(listener.parent.fragment.context));
        request.put("appkey", listener.parent.fragment.session.getAppKey());
        request.put("xtoken", listener.parent.fragment.session.getToken());
        request.put("id", id);
      }
      catch (JSONException e) {}
      String payload = CryptoUtil.encrypt(request.toString());
      // Sending the encrypted payload is left to TabPpobCek.sendCheckRequest, with the owning
      // fragment.
      TabPpobCek.sendCheckRequest(listener.parent.fragment, payload);
      return;
    }
    // Covers every kind other than 0 to 3.
    default: 
    {
      TabPpobPayItemListener listener = (TabPpobPayItemListener)this.target;
      String id = ((TextView)listener.fragment.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvId)).getText().toString();
      ((TextView)listener.fragment.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvStatus)).getText().toString();
      ((TextView)listener.fragment.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvIdPel)).getText().toString();
      Log.d("ID", id);
      JSONObject request = new JSONObject();
      try
      {
        request.put("device_id", DeviceUtil.getDeviceId(listener.fragment.context));
        request.put("appkey", listener.fragment.session.getAppKey());
        request.put("xtoken", listener.fragment.session.getToken());
        request.put("id", id);
        // Only this branch adds versioncode 201604 and versionname to the request.
        request.put("versioncode", 201604);
        request.put("versionname", "2.16.04");
      }
      catch (JSONException e) {}
      String payload = CryptoUtil.encrypt(request.toString());
      // The payload goes to TabPpobPay.sendPayRequest, with the fragment taken from the listener.
      TabPpobPay.sendPayRequest(listener.fragment, payload);
      return;
    }
    }
  }
  
  /**
   * Nothing checks that target fits kind. A mismatch surfaces only on the first click, as a
   * ClassCastException.
   */
  public ItemClickHandler(Object target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }
}

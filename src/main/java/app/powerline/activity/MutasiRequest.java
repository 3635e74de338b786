/*
 * Runnable that builds the JSON request for one mutasi page, encrypts it and sends it with the API
 * key. It hands the response to a MutasiCallback that holds this request.
 */
package app.powerline.activity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CryptoUtil;
import unnamed.DeviceUtil;

public final class MutasiRequest implements Runnable {
 public final ArrayList list;
 public final LapMutasi lapMutasi;

 public MutasiRequest(LapMutasi lapMutasi, ArrayList list) {
  this.lapMutasi = lapMutasi;
  this.list = list;
 }

 @Override
 public final void run() {
  JSONObject obj = new JSONObject();

  try {
   obj.put("device_id", DeviceUtil.getDeviceId(lapMutasi.activity));
   obj.put("appkey", lapMutasi.session.getAppKey());
   obj.put("xtoken", lapMutasi.session.getToken());
   // Read when run is called, so it reflects any page change made during loadData's delay.
   obj.put("page", lapMutasi.page);
   obj.put("versioncode", 201604);
   obj.put("versionname", "2.16.04");
  } catch (JSONException e) {
  }

  String secretKey = DeviceUtil.apiKey;
  String dataEnc = CryptoUtil.encrypt(obj.toString());

  // The callback reaches the activity and the row list through this request's fields.
  lapMutasi.apiService.getMutasi(DeviceUtil.apiKey, dataEnc).enqueue(new MutasiCallback(this));
 }
}

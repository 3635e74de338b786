/*
 * A Runnable that loadPending posts to send one page request. It builds a JSON body from the
 * device id, the session app key and token, the fragment's current page and fixed version values.
 * The body is encrypted and sent with getPending, and a PendingCallback bound to this request
 * receives the reply.
 */
package app.powerline.fragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CryptoUtil;
import unnamed.DeviceUtil;

public final class PendingRequest implements Runnable {
    public final TabTrxPending fragment;
    /**
     * An empty list from loadPending, filled by the callback with this page's records.
     */
    public final ArrayList list;

    @Override
    public final void run() {
        JSONObject jSONObject = new JSONObject();
        // A failed put is swallowed, and the body is sent with whatever keys were added before the
        // failure.
        try {
            jSONObject.put("device_id", DeviceUtil.getDeviceId(fragment.context));
            jSONObject.put("appkey", fragment.session.getAppKey());
            jSONObject.put("xtoken", fragment.session.getToken());
            // page is read when run executes, after the post delay, not when the request was
            // posted.
            jSONObject.put("page", fragment.page);
            jSONObject.put("versioncode", 201604);
            jSONObject.put("versionname", "2.16.04");
        } catch (JSONException ignored) {
        }

        String headerKey = DeviceUtil.apiKey;
        String value = CryptoUtil.encrypt(jSONObject.toString());
        fragment.apiService.getPending(DeviceUtil.apiKey, value).enqueue(new PendingCallback(this));
    }

    public PendingRequest(TabTrxPending fragment, ArrayList arrayList) {
        this.fragment = fragment;
        list = arrayList;
    }
}

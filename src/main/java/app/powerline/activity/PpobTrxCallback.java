/*
 * Handles the reply to a transaction request made from the PpobTrx screen, reading and writing its
 * progressDialog, sweetAlertDialog, sessionManager, apiService and activity. Each reply body is
 * parsed as JSON; a top-level status of "400" ends the session, otherwise the inner "msg" object's
 * booleans "res" and "strya" pick which dialog appears and whether its confirm button sends
 * another request. Follow-up requests use PpobTrx.buildRequestBody and DeviceUtil.apiKey, and
 * their loading dialog is closed through PpobTrx.dismissDialog. JSON or read errors are only
 * printed to the stack trace, with no message for the user.
 */
package app.powerline.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;
import unnamed.DeviceUtil;

/**
 * Callback for the transaction request. A parsed reply drives a chain of SweetAlert dialogs.
 * Confirming a "Lanjut" dialog sends a follow-up request whose reply is handled the same way, up
 * to three levels deep. Each new dialog replaces the reference held in trx.sweetAlertDialog.
 */
public final class PpobTrxCallback implements Callback<ResponseBody> {
    /**
     * The screen that started the request; every dialog, the session store and apiService are
     * reached through it, and this callback keeps no other state.
     */
    public final PpobTrx trx;

    public PpobTrxCallback(PpobTrx trx) {
        this.trx = trx;
    }

    /**
     * Runs when the first request gets no HTTP reply at all: it closes the progress dialog and
     * shows a short toast, and nothing is retried.
     */
    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        trx.progressDialog.dismiss();
        Toast.makeText(trx.activity, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
    }

    /**
     * Follows a fixed tree: status "400" shows the session-expired dialog; res true with strya
     * shows a Lanjut/Batal dialog; res true without strya shows a plain OK dialog; res false with
     * strya shows a Lanjut/Batal dialog reading a different key; res false without strya falls
     * through to showDialog after the try block.
     */
    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // Closed before parsing, so a JSON or read error caught below does not leave the
            // progress dialog showing.
            trx.progressDialog.dismiss();
            JSONObject jsonObject;
            try {
                // OkHttp lets a body be read only once; string() on the next line consumes it, so
                // every later check works from jsonResponse.
                Log.d("res", response.body().toString());
                JSONObject jsonResponse = new JSONObject(response.body().string());
                // Android's getString turns a numeric 400 into "400", so both forms match; a reply
                // without "status" throws and ends in the catch with nothing shown.
                if (jsonResponse.getString("status").equals("400")) {
                    trx.sweetAlertDialog = new SweetAlertDialog(trx.activity, SweetAlertDialog.NORMAL_TYPE);
                    trx.sweetAlertDialog.setTitleText("Sesi Habis");
                    trx.sweetAlertDialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                    trx.sweetAlertDialog.setConfirmText("OK");
                    // Not cancelable, so the back key cannot close it and OK is the only way out;
                    // the later dialogs use the same setting.
                    trx.sweetAlertDialog.setCancelable(false);
                    trx.sweetAlertDialog.setConfirmClickListener(sweetAlertDialog -> {
                        sweetAlertDialog.dismissWithAnimation();
                        // OK opens Daftar and finishes this screen, so the expired transaction
                        // screen does not stay open behind it.
                        trx.startActivity(new Intent(trx.activity, Daftar.class));
                        trx.finish();
                    });
                    trx.sweetAlertDialog.show();
                    // Returning here keeps the "msg", balance and dialog logic below from running
                    // for an expired session.
                    return;
                }
                // From here the outer "msg" must be an object; inside it, "msg" is read as a
                // nested object in some branches and as a plain string in others, as noted at each
                // one.
                jsonObject = jsonResponse.getJSONObject("msg");
                // A true res becomes "OK" and a false one "ERROR"; the string is compared just
                // below.
                String res = jsonObject.getBoolean("res") ? "OK" : "ERROR";
                // strya is read before branching, so a reply missing it throws even on paths where
                // res alone would decide.
                boolean strya = jsonObject.getBoolean("strya");
                // The balance is saved under "spSaldo" for every reply that got this far, before
                // either branch shows anything.
                trx.sessionManager.putString("spSaldo", jsonObject.getString("balance"));
                if (res.equals("OK")) {
                    // res true and strya true: the text comes from the nested object's "message"
                    // key, and confirming starts a second request.
                    if (strya) {
                        JSONObject js = jsonObject.getJSONObject("msg");
                        String msg;
                        msg = js.getString("message");
                        trx.sweetAlertDialog = new SweetAlertDialog(trx.activity, SweetAlertDialog.NORMAL_TYPE);
                        trx.sweetAlertDialog.setTitleText("INFO");
                        trx.sweetAlertDialog.setContentText(msg);
                        trx.sweetAlertDialog.setConfirmText("Lanjut");
                        trx.sweetAlertDialog.setCancelText("Batal");
                        trx.sweetAlertDialog.setCancelable(false);
                        trx.sweetAlertDialog.setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            // The body is built when Lanjut is pressed, so it reflects trx's state
                            // at that moment rather than when this reply arrived.
                            String sessionid = PpobTrx.buildRequestBody(trx);
                            trx.showLoading();
                            // Lanjut sends konfirmasiYA with the API key and a freshly built request
                            // body. The progress dialog is shown before enqueueing and closed in
                            // both callbacks.
                            trx.apiService.konfirmasiYA(DeviceUtil.apiKey, sessionid).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    // A failed follow-up only closes the loading dialog; unlike
                                    // the first request's failure, it shows no toast.
                                    PpobTrx.dismissDialog(trx);
                                }

                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        PpobTrx.dismissDialog(trx);
                                        try {
                                            Log.d("res", response.body().toString());
                                            JSONObject jsonResponse = new JSONObject(response.body().string());
                                            JSONObject jsonObject = jsonResponse.getJSONObject("msg");
                                            String res = jsonObject.getBoolean("res") ? "OK" : "ERROR";
                                            // Second round, still under res true: this reply's own
                                            // strya decides whether a third request is offered.
                                            boolean strya = jsonObject.getBoolean("strya");
                                            // contentEquals matches the same way equals would
                                            // here, since res is always one of the two literals
                                            // set just above.
                                            if (res.contentEquals("OK")) {
                                                JSONObject js = jsonObject.getJSONObject("msg");
                                                String msg;
                                                msg = js.getString("message");
                                                trx.sweetAlertDialog = new SweetAlertDialog(trx.activity, SweetAlertDialog.NORMAL_TYPE);
                                                trx.sweetAlertDialog.setTitleText("INFO");
                                                trx.sweetAlertDialog.setContentText(msg);
                                                trx.sweetAlertDialog.setConfirmText("OK");
                                                trx.sweetAlertDialog.setCancelable(false);
                                                trx.sweetAlertDialog.setConfirmClickListener(new DismissClickListenerA());
                                                trx.sweetAlertDialog.show();
                                            } else if (strya) {
                                                JSONObject js = jsonObject.getJSONObject("msg");
                                                String msg;
                                                // Here the nested object's text is under "msg", not
                                                // "message" as in the success branch above.
                                                msg = js.getString("msg");
                                                trx.sweetAlertDialog = new SweetAlertDialog(trx.activity, SweetAlertDialog.NORMAL_TYPE);
                                                trx.sweetAlertDialog.setTitleText("INFO");
                                                trx.sweetAlertDialog.setContentText(msg);
                                                trx.sweetAlertDialog.setConfirmText("Lanjut");
                                                trx.sweetAlertDialog.setCancelText("Batal");
                                                trx.sweetAlertDialog.setCancelable(false);
                                                trx.sweetAlertDialog.setConfirmClickListener(sweetAlertDialog -> {
                                                    sweetAlertDialog.dismissWithAnimation();
                                                    String sessionid = PpobTrx.buildRequestBody(trx);
                                                    trx.showLoading();
                                                    // Third request, same endpoint and key as the
                                                    // second; its reply no longer reads strya, so it
                                                    // cannot lead any further.
                                                    trx.apiService.konfirmasiYA(DeviceUtil.apiKey, sessionid).enqueue(new Callback<ResponseBody>() {
                                                        @Override
                                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                            PpobTrx.dismissDialog(trx);
                                                        }

                                                        @Override
                                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                            if (response.isSuccessful()) {
                                                                PpobTrx.dismissDialog(trx);
                                                                try {
                                                                    Log.d("res", response.body().toString());
                                                                    JSONObject jsonResponse = new JSONObject(response.body().string());
                                                                    JSONObject jsonObject = jsonResponse.getJSONObject("msg");
                                                                    // Only res is checked at this depth, and the chain
                                                                    // ends with a plain dialog either way.
                                                                    String res = jsonObject.getBoolean("res") ? "OK" : "ERROR";
                                                                    if (res.contentEquals("OK")) {
                                                                        JSONObject js = jsonObject.getJSONObject("msg");
                                                                        String msg;
                                                                        msg = js.getString("message");
                                                                        trx.sweetAlertDialog = new SweetAlertDialog(trx.activity, SweetAlertDialog.NORMAL_TYPE);
                                                                        trx.sweetAlertDialog.setTitleText("INFO");
                                                                        trx.sweetAlertDialog.setContentText(msg);
                                                                        trx.sweetAlertDialog.setConfirmText("OK");
                                                                        trx.sweetAlertDialog.setCancelable(false);
                                                                        trx.sweetAlertDialog.setConfirmClickListener(new DismissClickListenerB());
                                                                        trx.sweetAlertDialog.show();
                                                                    } else {
                                                                        // On res false, "msg" is a plain string on the inner
                                                                        // object and is shown through PpobTrx.showDialog.
                                                                        String msg = jsonObject.getString("msg");
                                                                        PpobTrx.showDialog(trx, "INFO", msg, SweetAlertDialog.NORMAL_TYPE);
                                                                    }
                                                                } catch (JSONException | IOException e) {
                                                                    // Parse or read errors only go to the stack trace;
                                                                    // the loading dialog was already closed above.
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                // A non-2xx reply closes the loading dialog and
                                                                // shows nothing else.
                                                                PpobTrx.dismissDialog(trx);
                                                            }
                                                        }
                                                    });
                                                });
                                                // Batal only closes this dialog; no request is sent
                                                // and the chain stops.
                                                trx.sweetAlertDialog.setCancelClickListener(new DismissClickListenerC());
                                                trx.sweetAlertDialog.show();
                                            } else {
                                                // res false and no strya: "msg" is a plain string
                                                // here, not a nested object.
                                                String msg = jsonObject.getString("msg");
                                                PpobTrx.showDialog(trx, "INFO", msg, SweetAlertDialog.NORMAL_TYPE);
                                            }
                                        } catch (JSONException | IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        PpobTrx.dismissDialog(trx);
                                    }
                                }
                            });
                        });
                        // Batal on the first Lanjut dialog just closes it; the dialog itself is
                        // shown by the shared show() after the if/else.
                        trx.sweetAlertDialog.setCancelClickListener(new DismissClickListenerD());
                    } else {
                        // res true without strya: one OK dialog with the nested "message" text and
                        // no follow-up request.
                        JSONObject js = jsonObject.getJSONObject("msg");
                        String msg = js.getString("message");
                        trx.sweetAlertDialog = new SweetAlertDialog(trx.activity, SweetAlertDialog.NORMAL_TYPE);
                        trx.sweetAlertDialog.setTitleText("INFO");
                        trx.sweetAlertDialog.setContentText(msg);
                        trx.sweetAlertDialog.setConfirmText("OK");
                        trx.sweetAlertDialog.setCancelable(false);
                        trx.sweetAlertDialog.setConfirmClickListener(new DismissClickListenerE());
                    }
                    // Shows whichever of the two res-true dialogs was built just above.
                    trx.sweetAlertDialog.show();
                    return;
                }
                // res false with strya: "msg" is read as a plain string, and confirming sends
                // konfirmasiYA, which can lead on to an inquiry call.
                if (strya) {
                    String msg = jsonObject.getString("msg");
                    trx.sweetAlertDialog = new SweetAlertDialog(trx.activity, SweetAlertDialog.NORMAL_TYPE);
                    trx.sweetAlertDialog.setTitleText("INFO");
                    trx.sweetAlertDialog.setContentText(msg);
                    trx.sweetAlertDialog.setConfirmText("Lanjut");
                    trx.sweetAlertDialog.setCancelText("Batal");
                    trx.sweetAlertDialog.setCancelable(false);
                    trx.sweetAlertDialog.setConfirmClickListener(sweetAlertDialog -> {
                        sweetAlertDialog.dismissWithAnimation();
                        // Built at click time, as in the res-true path.
                        String sessionid = PpobTrx.buildRequestBody(trx);
                        trx.showLoading();
                        trx.apiService.konfirmasiYA(DeviceUtil.apiKey, sessionid).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                PpobTrx.dismissDialog(trx);
                            }

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    PpobTrx.dismissDialog(trx);
                                    try {
                                        Log.d("res", response.body().toString());
                                        JSONObject jsonResponse = new JSONObject(response.body().string());
                                        JSONObject jsonObject = jsonResponse.getJSONObject("msg");
                                        String res = jsonObject.getBoolean("res") ? "OK" : "ERROR";
                                        // A successful second reply ends this path with a plain OK
                                        // dialog.
                                        if (res.contentEquals("OK")) {
                                            JSONObject js = jsonObject.getJSONObject("msg");
                                            String msg;
                                            msg = js.getString("message");
                                            trx.sweetAlertDialog = new SweetAlertDialog(trx.activity, SweetAlertDialog.NORMAL_TYPE);
                                            trx.sweetAlertDialog.setTitleText("INFO");
                                            trx.sweetAlertDialog.setContentText(msg);
                                            trx.sweetAlertDialog.setConfirmText("OK");
                                            trx.sweetAlertDialog.setCancelable(false);
                                            trx.sweetAlertDialog.setConfirmClickListener(new DismissClickListenerF());
                                            trx.sweetAlertDialog.show();
                                        } else {
                                            // This strya is read from this reply's own inner
                                            // object, not taken from the first reply.
                                            if (jsonObject.getBoolean("strya")) {
                                                String msg = jsonObject.getString("msg");
                                                trx.sweetAlertDialog = new SweetAlertDialog(trx.activity, SweetAlertDialog.NORMAL_TYPE);
                                                trx.sweetAlertDialog.setTitleText("INFO");
                                                trx.sweetAlertDialog.setContentText(msg);
                                                trx.sweetAlertDialog.setConfirmText("Lanjut");
                                                trx.sweetAlertDialog.setCancelText("Batal");
                                                trx.sweetAlertDialog.setCancelable(false);
                                                trx.sweetAlertDialog.setConfirmClickListener(sweetAlertDialog -> {
                                                    sweetAlertDialog.dismissWithAnimation();
                                                    String sessionid = PpobTrx.buildRequestBody(trx);
                                                    trx.showLoading();
                                                    // The third round calls inquiry instead of
                                                    // konfirmasiYA, with the same API key and request
                                                    // body.
                                                    trx.apiService.inquiry(DeviceUtil.apiKey, sessionid).enqueue(new Callback<ResponseBody>() {
                                                        @Override
                                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                            PpobTrx.dismissDialog(trx);
                                                        }

                                                        @Override
                                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                            if (response.isSuccessful()) {
                                                                PpobTrx.dismissDialog(trx);
                                                                try {
                                                                    Log.d("res", response.body().toString());
                                                                    JSONObject jsonResponse = new JSONObject(response.body().string());
                                                                    JSONObject jsonObject = jsonResponse.getJSONObject("msg");
                                                                    // strya is read before res, so a reply without it
                                                                    // throws even when res is true.
                                                                    boolean strya = jsonObject.getBoolean("strya");
                                                                    // res is tested as a boolean directly here, not
                                                                    // through the "OK"/"ERROR" string used in the
                                                                    // earlier rounds.
                                                                    if (jsonObject.getBoolean("res")) {
                                                                        JSONObject js = jsonObject.getJSONObject("msg");
                                                                        String msg;
                                                                        // Success text in the inquiry reply comes from the
                                                                        // nested object's "msg" key, unlike the "message"
                                                                        // key in konfirmasiYA replies.
                                                                        msg = js.getString("msg");
                                                                        trx.sweetAlertDialog = new SweetAlertDialog(trx.activity, SweetAlertDialog.NORMAL_TYPE);
                                                                        trx.sweetAlertDialog.setTitleText("INFO");
                                                                        trx.sweetAlertDialog.setContentText(msg);
                                                                        trx.sweetAlertDialog.setConfirmText("OK");
                                                                        trx.sweetAlertDialog.setCancelable(false);
                                                                        trx.sweetAlertDialog.setConfirmClickListener(new DismissClickListenerG());
                                                                    } else if (strya) {
                                                                        JSONObject js = jsonObject.getJSONObject("msg");
                                                                        String msg;
                                                                        msg = js.getString("msg");
                                                                        trx.sweetAlertDialog = new SweetAlertDialog(trx.activity, SweetAlertDialog.NORMAL_TYPE);
                                                                        trx.sweetAlertDialog.setTitleText("INFO");
                                                                        trx.sweetAlertDialog.setContentText(msg);
                                                                        trx.sweetAlertDialog.setConfirmText("OK");
                                                                        trx.sweetAlertDialog.setCancelable(false);
                                                                        trx.sweetAlertDialog.setConfirmClickListener(new DismissClickListenerH());
                                                                    } else {
                                                                        String msg = jsonObject.getString("msg");
                                                                        PpobTrx.showDialog(trx, "INFO", msg, SweetAlertDialog.NORMAL_TYPE);
                                                                        // showDialog presents its own alert. The return skips
                                                                        // the show() below, since no new sweetAlertDialog was
                                                                        // built on this path.
                                                                        return;
                                                                    }
                                                                    // Shows the dialog built by either of the first two
                                                                    // branches.
                                                                    trx.sweetAlertDialog.show();
                                                                } catch (JSONException | IOException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                PpobTrx.dismissDialog(trx);
                                                            }
                                                        }
                                                    });
                                                });
                                                // Batal closes this dialog without calling inquiry.
                                                trx.sweetAlertDialog.setCancelClickListener(new DismissClickListenerI());
                                                trx.sweetAlertDialog.show();
                                            } else {
                                                // res false and no strya on the second reply: the
                                                // plain "msg" string is shown and the chain stops.
                                                String msg = jsonObject.getString("msg");
                                                PpobTrx.showDialog(trx, "INFO", msg, SweetAlertDialog.NORMAL_TYPE);
                                            }
                                        }
                                    } catch (JSONException | IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A non-2xx second reply only closes the loading dialog.
                                    PpobTrx.dismissDialog(trx);
                                }
                            }
                        });
                    });
                    trx.sweetAlertDialog.setCancelClickListener(new DismissClickListenerJ());
                    // Shown directly here; the return below skips the fall-through dialog after
                    // the try.
                    trx.sweetAlertDialog.show();
                    return;
                }
            } catch (JSONException | IOException e) {
                // Printed only; the progress dialog was already closed and the user sees no
                // message.
                e.printStackTrace();
                // Without this return, jsonObject could be unassigned at the fall-through below
                // when parsing fails before it is set, and Java would reject reading it.
                return;
            }
            // Reached only when res is false and strya is false; "msg" must be a plain string, and
            // any exception from reading or showing it is swallowed.
            try {
                String msg = jsonObject.getString("msg");
                PpobTrx.showDialog(trx, "INFO", msg, SweetAlertDialog.NORMAL_TYPE);
            } catch (Exception ignored) {
            }
        } else {
            // A non-2xx first reply only closes the progress dialog, without any message to the
            // user.
            trx.progressDialog.dismiss();
        }
    }
}

/*
 * Turns the server's reply to a transaction request from a PpobTrx screen into a chain of
 * SweetAlertDialog prompts. Each reply body is parsed as JSON. A status of "400" ends the session.
 * Any other reply carries a msg object whose res and strya flags choose one of three results: a
 * final result dialog, a plain message, or a "Lanjut"/"Batal" prompt whose confirm button sends
 * another request. Those follow-up requests go through ppob.apiService: konfirmasiYA, then payment
 * at the deepest step. Each uses a body rebuilt by PpobTrx.buildRequestBody and is handled by a
 * nested anonymous callback that follows the same pattern. Every dialog is stored in the shared
 * ppob.sweetAlertDialog field, replacing the one before it, and each showLoading call before a
 * follow-up request is matched by PpobTrx.dismissDialog in that request's callback.
 */
package app.powerline.activity;

import android.content.Intent;
import android.util.Log;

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
 * Retrofit delivers enqueue callbacks on the Android main thread by default, so every handler
 * here, outer and nested, builds and shows dialogs directly without switching threads.
 */
public final class PpobTrxResponseCallback implements Callback<ResponseBody> {

    /**
     * The screen whose activity, dialog field, session store and API service every handler below
     * reads or writes; it is final so all nested anonymous callbacks capture the same instance.
     */
    public final PpobTrx ppob;

    public PpobTrxResponseCallback(PpobTrx ppob) {
        this.ppob = ppob;
    }

    /**
     * Runs when the first request got no HTTP reply at all, for example no connection or a
     * timeout. This is the only failure path that shows the user an error; the nested onFailure
     * handlers further down only dismiss.
     */
    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable e) {
        PpobTrx.dismissDialog(ppob);
        PpobTrx.showDialog(ppob, "Koneksi", "Koneksi Internet Bermasalah", SweetAlertDialog.ERROR_TYPE);
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only 2xx replies are parsed. Any other HTTP status falls to the else branch at the very
        // end, which dismisses and shows nothing.
        if (response.isSuccessful()) {
            // Dismissed before parsing so the loading state is gone whichever dialog follows; the
            // catch at the end calls it again if parsing fails.
            PpobTrx.dismissDialog(ppob);
            try {
                JSONObject jObj;
                boolean res, strya;
                JSONObject res2 = null;
                Log.d("res", response.body().toString());
                // ResponseBody.string() reads the whole body and can be consumed only once. An
                // IOException while reading, or a JSONException on malformed text, jumps to the
                // outer catch, so the user sees no dialog.
                jObj = new JSONObject(response.body().string());
                // getString throws if "status" is absent, which lands in the same catch. Only the
                // exact string "400" is treated as an expired session; any other value goes on to
                // read msg.
                String status = jObj.getString("status");
                if (status.equals("400")) {
                    // Session-expired dialog. Because it is not cancelable, OK is the only way
                    // out: it dismisses the dialog, starts Daftar from ppob.activity and then
                    // calls ppob.finish.
                    ppob.sweetAlertDialog = new SweetAlertDialog(ppob.activity, SweetAlertDialog.NORMAL_TYPE);
                    ppob.sweetAlertDialog.setTitleText("Sesi Habis");
                    ppob.sweetAlertDialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                    ppob.sweetAlertDialog.setConfirmText("OK");
                    ppob.sweetAlertDialog.setCancelable(false);
                    ppob.sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            ppob.startActivity(new Intent(ppob.activity, Daftar.class));
                            ppob.finish();
                        }
                    });
                    ppob.sweetAlertDialog.show();
                } else {
                    // Every non-400 reply must have a msg object holding boolean res and strya and
                    // a string balance; a missing or wrongly typed key throws JSONException and no
                    // dialog appears. Example:
                    // {"status":"200","msg":{"res":true,"strya":false,"balance":"50000","msg":{"message":"OK"}}}
                    // stores "50000" as spSaldo and then takes the res-only branch, showing an OK
                    // dialog with the text "OK".
                    res2 = jObj.getJSONObject("msg");
                    res = res2.getBoolean("res");
                    strya = res2.getBoolean("strya");
                    // The balance is saved before any branching, so it updates for every reply
                    // that gets this far whatever the flags say. It is read after both flags, so a
                    // reply missing either flag leaves the stored balance unchanged.
                    ppob.sessionManager.putString("spSaldo", res2.getString("balance"));
                    // The two flags select four outcomes: both true asks for confirmation, res
                    // alone shows a final result, strya alone asks for confirmation using the
                    // plain msg text, and neither shows the msg text only.
                    if (res) {
                        if (strya) {
                            // On the success paths msg contains a nested object whose "message" is
                            // the text shown, so res2 is reassigned to that nested object.
                            res2 = res2.getJSONObject("msg");
                            ppob.sweetAlertDialog = new SweetAlertDialog(ppob.activity, SweetAlertDialog.NORMAL_TYPE);
                            ppob.sweetAlertDialog.setTitleText("INFO");
                            ppob.sweetAlertDialog.setContentText(res2.getString("message"));
                            // Lanjut goes on to a konfirmasiYA request. Batal, wired below to
                            // DismissOnClick4, only closes the dialog and sends nothing.
                            ppob.sweetAlertDialog.setConfirmText("Lanjut");
                            ppob.sweetAlertDialog.setCancelText("Batal");
                            ppob.sweetAlertDialog.setCancelable(false);
                            ppob.sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // The body is built when the user presses the button, so it
                                    // reflects ppob's state at confirmation time rather than when
                                    // the first reply arrived.
                                    final String keys = PpobTrx.buildRequestBody(ppob);
                                    // This showLoading is undone by PpobTrx.dismissDialog in every
                                    // branch of the callback below, including onFailure and
                                    // non-2xx replies.
                                    ppob.showLoading();
                                    // konfirmasiYA is sent with DeviceUtil.apiKey. Unlike the
                                    // first request, a network failure here only dismisses and
                                    // shows no error message.
                                    ppob.apiService.konfirmasiYA(DeviceUtil.apiKey, keys).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable e) {
                                            PpobTrx.dismissDialog(ppob);
                                        }

                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (response.isSuccessful()) {
                                                PpobTrx.dismissDialog(ppob);
                                                try {
                                                    // These locals shadow the outer jObj, res, strya and
                                                    // res2, so each nested callback parses only its own
                                                    // reply.
                                                    JSONObject jObj;
                                                    boolean res, strya;
                                                    JSONObject res2 = null;
                                                    Log.d("res", response.body().toString());
                                                    jObj = new JSONObject(response.body().string());
                                                    res2 = jObj.getJSONObject("msg");
                                                    res = res2.getBoolean("res");
                                                    // Both flags are required here even when res is
                                                    // true; a reply without strya throws before any
                                                    // dialog is built.
                                                    strya = res2.getBoolean("strya");
                                                    // Same layout as the first reply: res true shows the
                                                    // final result from the nested msg's "message";
                                                    // otherwise strya true asks again, and otherwise the
                                                    // plain msg string is shown.
                                                    if (res) {
                                                        res2 = res2.getJSONObject("msg");
                                                        ppob.sweetAlertDialog = new SweetAlertDialog(ppob.activity, SweetAlertDialog.NORMAL_TYPE);
                                                        ppob.sweetAlertDialog.setTitleText("INFO");
                                                        ppob.sweetAlertDialog.setContentText(res2.getString("message"));
                                                        ppob.sweetAlertDialog.setConfirmText("OK");
                                                        ppob.sweetAlertDialog.setCancelable(false);
                                                        // DismissOnClick1 only closes the result dialog;
                                                        // nothing else runs after OK.
                                                        ppob.sweetAlertDialog.setConfirmClickListener(new DismissOnClick1());
                                                        ppob.sweetAlertDialog.show();
                                                    } else if (strya) {
                                                        // In this second confirmation the text comes from
                                                        // the "msg" key of the nested object, not from
                                                        // "message" as on the first prompt.
                                                        res2 = res2.getJSONObject("msg");
                                                        ppob.sweetAlertDialog = new SweetAlertDialog(ppob.activity, SweetAlertDialog.NORMAL_TYPE);
                                                        ppob.sweetAlertDialog.setTitleText("INFO");
                                                        ppob.sweetAlertDialog.setContentText(res2.getString("msg"));
                                                        ppob.sweetAlertDialog.setConfirmText("Lanjut");
                                                        ppob.sweetAlertDialog.setCancelText("Batal");
                                                        ppob.sweetAlertDialog.setCancelable(false);
                                                        ppob.sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                sDialog.dismissWithAnimation();
                                                                // The body is rebuilt from ppob and konfirmasiYA is
                                                                // sent a second time, not payment.
                                                                final String keys = PpobTrx.buildRequestBody(ppob);
                                                                ppob.showLoading();
                                                                ppob.apiService.konfirmasiYA(DeviceUtil.apiKey, keys).enqueue(new Callback<ResponseBody>() {
                                                                    @Override
                                                                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                                                                        PpobTrx.dismissDialog(ppob);
                                                                    }

                                                                    @Override
                                                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                                        if (response.isSuccessful()) {
                                                                            PpobTrx.dismissDialog(ppob);
                                                                            try {
                                                                                JSONObject jObj;
                                                                                // This innermost level reads only res, so whether
                                                                                // strya is present in this reply makes no
                                                                                // difference.
                                                                                boolean res;
                                                                                JSONObject res2 = null;
                                                                                Log.d("res", response.body().toString());
                                                                                jObj = new JSONObject(response.body().string());
                                                                                res2 = jObj.getJSONObject("msg");
                                                                                res = res2.getBoolean("res");
                                                                                // res true shows the nested "message" and
                                                                                // DismissOnClick2 closes it. res false reads msg's
                                                                                // "msg" as a plain string, not an object, and shows
                                                                                // it through PpobTrx.showDialog.
                                                                                if (res) {
                                                                                    res2 = res2.getJSONObject("msg");
                                                                                    ppob.sweetAlertDialog = new SweetAlertDialog(ppob.activity, SweetAlertDialog.NORMAL_TYPE);
                                                                                    ppob.sweetAlertDialog.setTitleText("INFO");
                                                                                    ppob.sweetAlertDialog.setContentText(res2.getString("message"));
                                                                                    ppob.sweetAlertDialog.setConfirmText("OK");
                                                                                    ppob.sweetAlertDialog.setCancelable(false);
                                                                                    ppob.sweetAlertDialog.setConfirmClickListener(new DismissOnClick2());
                                                                                    ppob.sweetAlertDialog.show();
                                                                                } else {
                                                                                    String cek = res2.getString("msg");
                                                                                    PpobTrx.showDialog(ppob, "INFO", cek, SweetAlertDialog.NORMAL_TYPE);
                                                                                }
                                                                            } catch (JSONException | IOException e) {
                                                                                // Parse and read errors here are only printed. The
                                                                                // loading state was already dismissed above, so the
                                                                                // user is left with no dialog.
                                                                                e.printStackTrace();
                                                                            }
                                                                        } else {
                                                                            // A non-2xx reply at this level is dismissed with no
                                                                            // message.
                                                                            PpobTrx.dismissDialog(ppob);
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        });
                                                        // Batal on the second prompt closes it without
                                                        // sending a request.
                                                        ppob.sweetAlertDialog.setCancelClickListener(new DismissOnClick3());
                                                        ppob.sweetAlertDialog.show();
                                                    } else {
                                                        // res2 was never reassigned on this path, so this
                                                        // re-reads the same msg object and shows its "msg"
                                                        // as plain text.
                                                        res2 = jObj.getJSONObject("msg");
                                                        String cek = res2.getString("msg");
                                                        PpobTrx.showDialog(ppob, "INFO", cek, SweetAlertDialog.NORMAL_TYPE);
                                                    }
                                                } catch (JSONException | IOException e) {
                                                    // Errors in this reply are printed only; no dialog
                                                    // replaces the one that was already dismissed.
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                PpobTrx.dismissDialog(ppob);
                                            }
                                        }
                                    });
                                }
                            });
                            // Batal on the first confirmation prompt closes it without sending
                            // konfirmasiYA.
                            ppob.sweetAlertDialog.setCancelClickListener(new DismissOnClick4());
                            ppob.sweetAlertDialog.show();
                        } else {
                            // res without strya is the finished case: the nested msg's "message"
                            // is shown, and OK, through DismissOnClick5, only closes the dialog.
                            res2 = res2.getJSONObject("msg");
                            ppob.sweetAlertDialog = new SweetAlertDialog(ppob.activity, SweetAlertDialog.NORMAL_TYPE);
                            ppob.sweetAlertDialog.setTitleText("INFO");
                            ppob.sweetAlertDialog.setContentText(res2.getString("message"));
                            ppob.sweetAlertDialog.setConfirmText("OK");
                            ppob.sweetAlertDialog.setCancelable(false);
                            ppob.sweetAlertDialog.setConfirmClickListener(new DismissOnClick5());
                            ppob.sweetAlertDialog.show();
                        }
                    } else {
                        if (strya) {
                            // The not-successful-but-confirmable case: the text is the "msg"
                            // string held directly in the first-level msg object, not in a nested
                            // object. Lanjut sends konfirmasiYA.
                            String cek = res2.getString("msg");
                            ppob.sweetAlertDialog = new SweetAlertDialog(ppob.activity, SweetAlertDialog.NORMAL_TYPE);
                            ppob.sweetAlertDialog.setTitleText("INFO");
                            ppob.sweetAlertDialog.setContentText(cek);
                            ppob.sweetAlertDialog.setConfirmText("Lanjut");
                            ppob.sweetAlertDialog.setCancelText("Batal");
                            ppob.sweetAlertDialog.setCancelable(false);
                            ppob.sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // The body is rebuilt at click time, as on the res-and-strya
                                    // path.
                                    final String keys = PpobTrx.buildRequestBody(ppob);
                                    ppob.showLoading();
                                    ppob.apiService.konfirmasiYA(DeviceUtil.apiKey, keys).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable e) {
                                            PpobTrx.dismissDialog(ppob);
                                        }

                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (response.isSuccessful()) {
                                                PpobTrx.dismissDialog(ppob);
                                                try {
                                                    JSONObject jObj;
                                                    boolean res, strya;
                                                    JSONObject res2 = null;
                                                    Log.d("res", response.body().toString());
                                                    jObj = new JSONObject(response.body().string());
                                                    res2 = jObj.getJSONObject("msg");
                                                    // In this reply res and strya are read from inside
                                                    // this reply's msg object.
                                                    res = res2.getBoolean("res");
                                                    strya = res2.getBoolean("strya");
                                                    // res true shows the final result from the nested
                                                    // msg's "message", closed by DismissOnClick6.
                                                    if (res) {
                                                        res2 = res2.getJSONObject("msg");
                                                        ppob.sweetAlertDialog = new SweetAlertDialog(ppob.activity, SweetAlertDialog.NORMAL_TYPE);
                                                        ppob.sweetAlertDialog.setTitleText("INFO");
                                                        ppob.sweetAlertDialog.setContentText(res2.getString("message"));
                                                        ppob.sweetAlertDialog.setConfirmText("OK");
                                                        ppob.sweetAlertDialog.setCancelable(false);
                                                        ppob.sweetAlertDialog.setConfirmClickListener(new DismissOnClick6());
                                                        ppob.sweetAlertDialog.show();
                                                    } else if (strya) {
                                                        // The dialog text comes from "msg" inside this
                                                        // reply's msg object.
                                                        final String cek = res2.getString("msg");
                                                        ppob.sweetAlertDialog = new SweetAlertDialog(ppob.activity, SweetAlertDialog.NORMAL_TYPE);
                                                        ppob.sweetAlertDialog.setTitleText("INFO");
                                                        ppob.sweetAlertDialog.setContentText(cek);
                                                        // Lanjut here moves on to the payment request rather
                                                        // than another konfirmasiYA.
                                                        ppob.sweetAlertDialog.setConfirmText("Lanjut");
                                                        ppob.sweetAlertDialog.setCancelText("Batal");
                                                        ppob.sweetAlertDialog.setCancelable(false);
                                                        ppob.sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                sDialog.dismissWithAnimation();
                                                                final String keys = PpobTrx.buildRequestBody(ppob);
                                                                ppob.showLoading();
                                                                // payment uses the same api key and a freshly built
                                                                // body. It is the last request in this chain, and
                                                                // its callback has no further prompts.
                                                                ppob.apiService.payment(DeviceUtil.apiKey, keys).enqueue(new Callback<ResponseBody>() {
                                                                    @Override
                                                                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                                                                        PpobTrx.dismissDialog(ppob);
                                                                    }

                                                                    @Override
                                                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                                        if (response.isSuccessful()) {
                                                                            PpobTrx.dismissDialog(ppob);
                                                                            try {
                                                                                JSONObject jObj;
                                                                                boolean res, strya;
                                                                                JSONObject res2 = null;
                                                                                Log.d("res", response.body().toString());
                                                                                jObj = new JSONObject(response.body().string());
                                                                                res2 = jObj.getJSONObject("msg");
                                                                                // strya is read before res, so a reply without strya
                                                                                // throws first; both flags are needed even on
                                                                                // success.
                                                                                strya = res2.getBoolean("strya");
                                                                                res = res2.getBoolean("res");
                                                                                // res true shows text from the nested msg's "msg"
                                                                                // key, unlike the other success dialogs, which use
                                                                                // "message".
                                                                                if (res) {
                                                                                    res2 = res2.getJSONObject("msg");
                                                                                    ppob.sweetAlertDialog = new SweetAlertDialog(ppob.activity, SweetAlertDialog.NORMAL_TYPE);
                                                                                    ppob.sweetAlertDialog.setTitleText("INFO");
                                                                                    ppob.sweetAlertDialog.setContentText(res2.getString("msg"));
                                                                                    ppob.sweetAlertDialog.setConfirmText("OK");
                                                                                    ppob.sweetAlertDialog.setCancelable(false);
                                                                                    ppob.sweetAlertDialog.setConfirmClickListener(new DismissOnClick7());
                                                                                    ppob.sweetAlertDialog.show();
                                                                                } else {
                                                                                    // With res false but strya true, the code still
                                                                                    // expects a nested msg object and shows its "msg";
                                                                                    // OK, through DismissOnClick8, only closes.
                                                                                    if (strya) {
                                                                                        res2 = res2.getJSONObject("msg");
                                                                                        ppob.sweetAlertDialog = new SweetAlertDialog(ppob.activity, SweetAlertDialog.NORMAL_TYPE);
                                                                                        ppob.sweetAlertDialog.setTitleText("INFO");
                                                                                        ppob.sweetAlertDialog.setContentText(res2.getString("msg"));
                                                                                        ppob.sweetAlertDialog.setConfirmText("OK");
                                                                                        ppob.sweetAlertDialog.setCancelable(false);
                                                                                        ppob.sweetAlertDialog.setConfirmClickListener(new DismissOnClick8());
                                                                                        ppob.sweetAlertDialog.show();
                                                                                    } else {
                                                                                        // With neither flag set, msg's "msg" is taken as a
                                                                                        // string and shown through PpobTrx.showDialog.
                                                                                        String cek = res2.getString("msg");
                                                                                        PpobTrx.showDialog(ppob, "INFO", cek, SweetAlertDialog.NORMAL_TYPE);
                                                                                    }
                                                                                }
                                                                            } catch (JSONException | IOException e) {
                                                                                // Errors in the payment reply are printed only, so
                                                                                // no result dialog appears.
                                                                                e.printStackTrace();
                                                                            }
                                                                        } else {
                                                                            // A non-2xx payment reply is dismissed with no
                                                                            // message.
                                                                            PpobTrx.dismissDialog(ppob);
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        });
                                                        // Batal before payment closes the prompt without
                                                        // sending the payment request.
                                                        ppob.sweetAlertDialog.setCancelClickListener(new DismissOnClick9());
                                                        ppob.sweetAlertDialog.show();
                                                    } else {
                                                        // The msg object is unmodified on this path, so this
                                                        // re-reads the same object and shows its "msg"
                                                        // string.
                                                        res2 = jObj.getJSONObject("msg");
                                                        String cek = res2.getString("msg");
                                                        PpobTrx.showDialog(ppob, "INFO", cek, SweetAlertDialog.NORMAL_TYPE);
                                                    }
                                                } catch (JSONException | IOException e) {
                                                    // Errors here are printed only; the loading state
                                                    // was already dismissed at the top of this callback.
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                PpobTrx.dismissDialog(ppob);
                                            }
                                        }
                                    });
                                }
                            });
                            // Batal on the res-false prompt closes it without sending
                            // konfirmasiYA.
                            ppob.sweetAlertDialog.setCancelClickListener(new DismissOnClick10());
                            ppob.sweetAlertDialog.show();
                        } else {
                            try {
                                // This branch has its own catch, so a missing or non-string msg
                                // shows nothing and never reaches the outer catch or its second
                                // dismiss.
                                String cek = res2.getString("msg");
                                PpobTrx.showDialog(ppob, "INFO", cek, SweetAlertDialog.NORMAL_TYPE);
                            } catch (Exception e2) {
                            }
                        }
                    }
                }
            } catch (JSONException | IOException e2) {
                // Any parse or read error in the first reply ends here. PpobTrx.dismissDialog runs
                // a second time, since it already ran before parsing, and the trace is printed
                // with no message for the user.
                PpobTrx.dismissDialog(ppob);
                e2.printStackTrace();
            }
        } else {
            // A non-2xx first reply is only dismissed, with no dialog, unlike onFailure, which
            // reports a connection problem.
            PpobTrx.dismissDialog(ppob);
        }
    }
}

/*
 * Handles the reply to a Ppob transaction request and drives a chain of follow-up confirmation
 * calls. A "status" of "400" in the first reply shows the session expiry dialog. Otherwise "msg"
 * carries the flags "res" and "strya" and a balance, which is stored in the session. The two flags
 * pick one of four dialogs. Each "Lanjut" handler reads the code through Ppob.getInputCode, clears
 * the input with Ppob.resetInput and sends konfirmasiYA or inquiry. The replies are parsed the
 * same way and may show another Lanjut dialog one level deeper. Each new dialog is stored in
 * ppobActivity.dialog, replacing the one before. HTTP or network failures only close the loading
 * state, except a failure of the first request, which also shows a toast.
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

public final class PpobCallback implements Callback<ResponseBody> {
    /**
     * Activity whose progressDialog, dialog field, session, apiService and context every level of
     * the chain uses.
     */
    public final Ppob ppobActivity;

    public PpobCallback(Ppob ppobActivity) {
        this.ppobActivity = ppobActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx code only closes the progress dialog in the else branch below; no message is
        // shown.
        if (response.isSuccessful()) {
            // The first level closes progressDialog directly; the follow-up calls close their
            // loading state through Ppob.dismissLoading.
            ppobActivity.progressDialog.dismiss();

            try {
                Log.d("res", response.body().toString());
                // The body is read once with string() and parsed. An invalid body throws
                // JSONException, which is caught at the end of this method and only printed.
                JSONObject resp = new JSONObject(response.body().string());
                String error = resp.has("status") ? resp.getString("status") : "";
                // Only the exact text "400" selects the session expiry dialog; any other or
                // missing status goes on to parse "msg".
                if (error.equals("400")) {
                    ppobActivity.dialog = new SweetAlertDialog(ppobActivity.context, SweetAlertDialog.NORMAL_TYPE);
                    ppobActivity.dialog.setTitleText("Sesi Habis");
                    ppobActivity.dialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                    ppobActivity.dialog.setConfirmText("OK");
                    // The dialog cannot be cancelled, so OK is the only way out; OK opens Daftar
                    // and finishes this activity.
                    ppobActivity.dialog.setCancelable(false);
                    ppobActivity.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        public void onClick(SweetAlertDialog d) {
                            d.dismissWithAnimation();
                            ppobActivity.startActivity(new Intent(ppobActivity.context, Daftar.class));
                            ppobActivity.finish();
                        }
                    });
                    ppobActivity.dialog.show();


                } else {
                    // Outside the session case, "msg" must be an object with booleans "res" and
                    // "strya" and string "balance". If one is missing, a JSONException skips
                    // everything below, including the balance update.
                    JSONObject msg = resp.getJSONObject("msg");
                    boolean res = msg.getBoolean("res");
                    boolean strya = msg.getBoolean("strya");
                    String balance = msg.getString("balance");
                    // The balance is saved as spSaldo before the flags are checked, so it is
                    // stored on every branch that follows, including the one that only shows an
                    // error.
                    ppobActivity.session.putString("spSaldo", balance);
                    // The two flags pick the dialog. res true and strya true show msg.msg.message
                    // with Lanjut and Batal. res true and strya false show msg.msg.message with
                    // OK. res false and strya true show the string msg.msg with Lanjut and Batal.
                    // Both false send msg.msg to showError.
                    if (res) {
                        if (strya) {
                            // On this path the inner "msg" is an object, and its text is under
                            // "message".
                            JSONObject jmsg = msg.getJSONObject("msg");
                            String message = jmsg.getString("message");
                            ppobActivity.dialog = new SweetAlertDialog(ppobActivity.context, SweetAlertDialog.NORMAL_TYPE);
                            ppobActivity.dialog.setTitleText("INFO");
                            ppobActivity.dialog.setContentText(message);
                            ppobActivity.dialog.setConfirmText("Lanjut");
                            ppobActivity.dialog.setCancelText("Batal");
                            // The dialog cannot be cancelled, so the user must pick Lanjut or
                            // Batal.
                            ppobActivity.dialog.setCancelable(false);
                            ppobActivity.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                public void onClick(SweetAlertDialog d) {
                                    d.dismissWithAnimation();
                                    // The code is read before resetInput clears it, so the request
                                    // below carries the value entered before this tap.
                                    final String pin = Ppob.getInputCode(ppobActivity);
                                    Ppob.resetInput(ppobActivity);

                                    // The confirmation is sent with the API key and the captured
                                    // code. Its reply is handled by the anonymous callback below,
                                    // not by this class's onResponse.
                                    Call<ResponseBody> call = ppobActivity.apiService.konfirmasiYA(DeviceUtil.apiKey, pin);
                                    call.enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (response.isSuccessful()) {
                                                // The loading state is closed on every outcome of
                                                // this call: here on success, in the else branch on
                                                // non-2xx, and in onFailure on a network error.
                                                Ppob.dismissLoading(ppobActivity);
                                                try {
                                                    Log.d("res", response.body().toString());
                                                    // resp, msg, res and strya here belong to the new
                                                    // reply and shadow the outer variables of the same
                                                    // names.
                                                    JSONObject resp = new JSONObject(response.body().string());
                                                    JSONObject msg = resp.getJSONObject("msg");
                                                    // This reply carries "res" inside "msg", as the first
                                                    // reply does. A missing key throws and is only printed.
                                                    boolean res = msg.getBoolean("res");
                                                    boolean strya = msg.getBoolean("strya");
                                                    // The flags split as in the first reply. Success
                                                    // ends the chain with an OK dialog, and strya true
                                                    // with res false asks for one more confirmation.
                                                    if (res) {
                                                        // The success text is under msg.msg.message at this
                                                        // level.
                                                        JSONObject jmsg = msg.getJSONObject("msg");
                                                        String message = jmsg.getString("message");
                                                        // The field is overwritten with the new dialog; the
                                                        // Lanjut dialog that led here was already dismissed
                                                        // in its click handler.
                                                        ppobActivity.dialog = new SweetAlertDialog(ppobActivity.context, SweetAlertDialog.NORMAL_TYPE);
                                                        ppobActivity.dialog.setTitleText("INFO");
                                                        ppobActivity.dialog.setContentText(message);
                                                        ppobActivity.dialog.setConfirmText("OK");
                                                        ppobActivity.dialog.setCancelable(false);
                                                        ppobActivity.dialog.setConfirmClickListener(new DismissNestedConfirmListener());
                                                        ppobActivity.dialog.show();
                                                    } else if (!strya) {
                                                        // With strya false, msg.msg is a plain string, and
                                                        // it is passed to Ppob.showError.
                                                        String message = msg.getString("msg");
                                                        Ppob.showError(ppobActivity, message);
                                                    } else {
                                                        // On this path the text of the nested object is
                                                        // under "msg", not "message".
                                                        JSONObject jmsg = msg.getJSONObject("msg");
                                                        String message = jmsg.getString("msg");
                                                        ppobActivity.dialog = new SweetAlertDialog(ppobActivity.context, SweetAlertDialog.NORMAL_TYPE);
                                                        ppobActivity.dialog.setTitleText("INFO");
                                                        ppobActivity.dialog.setContentText(message);
                                                        ppobActivity.dialog.setConfirmText("Lanjut");
                                                        ppobActivity.dialog.setCancelText("Batal");
                                                        ppobActivity.dialog.setCancelable(false);
                                                        ppobActivity.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            public void onClick(SweetAlertDialog d) {
                                                                d.dismissWithAnimation();
                                                                // The input is read again at this second tap. It was
                                                                // reset after the first tap, so this is whatever has
                                                                // been entered since.
                                                                final String pin = Ppob.getInputCode(ppobActivity);
                                                                Ppob.resetInput(ppobActivity);

                                                                // The second level again calls konfirmasiYA, not
                                                                // inquiry.
                                                                Call<ResponseBody> callInquiry = ppobActivity.apiService.konfirmasiYA(DeviceUtil.apiKey, pin);
                                                                callInquiry.enqueue(new Callback<ResponseBody>() {
                                                                    @Override
                                                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseInquiry) {
                                                                        if (responseInquiry.isSuccessful()) {
                                                                            Ppob.dismissLoading(ppobActivity);
                                                                            try {
                                                                                Log.d("res", responseInquiry.body().toString());
                                                                                JSONObject resp = new JSONObject(responseInquiry.body().string());
                                                                                JSONObject msg = resp.getJSONObject("msg");
                                                                                // This last level checks only "res". True shows
                                                                                // msg.msg.message with OK; false sends the string
                                                                                // msg.msg to showError. No further step follows.
                                                                                boolean res = msg.getBoolean("res");
                                                                                if (res) {
                                                                                    JSONObject jmsg = msg.getJSONObject("msg");
                                                                                    String message = jmsg.getString("message");
                                                                                    ppobActivity.dialog = new SweetAlertDialog(ppobActivity.context, SweetAlertDialog.NORMAL_TYPE);
                                                                                    ppobActivity.dialog.setTitleText("INFO");
                                                                                    ppobActivity.dialog.setContentText(message);
                                                                                    ppobActivity.dialog.setConfirmText("OK");
                                                                                    ppobActivity.dialog.setCancelable(false);
                                                                                    ppobActivity.dialog.setConfirmClickListener(new DismissNestedRetryListener());
                                                                                    ppobActivity.dialog.show();
                                                                                } else {
                                                                                    String message = msg.getString("msg");
                                                                                    Ppob.showError(ppobActivity, message);
                                                                                }
                                                                            } catch (JSONException | IOException e) {
                                                                                // Parse errors at this level are only printed; the
                                                                                // loading state was already closed above.
                                                                                e.printStackTrace();
                                                                            }
                                                                        } else {
                                                                            // A non-2xx reply here only closes the loading
                                                                            // state; no message is shown.
                                                                            Ppob.dismissLoading(ppobActivity);
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                                        // A network failure likewise only closes the loading
                                                                        // state.
                                                                        Ppob.dismissLoading(ppobActivity);
                                                                    }
                                                                });
                                                            }
                                                        });
                                                        // Batal closes this dialog through
                                                        // DismissCancelListener and sends nothing.
                                                        ppobActivity.dialog.setCancelClickListener(new DismissCancelListener());
                                                        ppobActivity.dialog.show();
                                                    }
                                                } catch (JSONException | IOException e) {
                                                    // A malformed confirmation reply is only printed;
                                                    // the user sees no dialog.
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                Ppob.dismissLoading(ppobActivity);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            Ppob.dismissLoading(ppobActivity);
                                        }
                                    });
                                }
                            });
                            // Batal on the first dialog closes it and sends no confirmation.
                            ppobActivity.dialog.setCancelClickListener(new DismissInfoListener());
                            // show() runs after both listeners are set; the Lanjut handler above
                            // runs only when it is tapped.
                            ppobActivity.dialog.show();
                        } else {
                            // res true with strya false: msg.msg.message is shown with a single
                            // OK, and no request follows.
                            JSONObject jmsg = msg.getJSONObject("msg");
                            String message = jmsg.getString("message");
                            ppobActivity.dialog = new SweetAlertDialog(ppobActivity.context, SweetAlertDialog.NORMAL_TYPE);
                            ppobActivity.dialog.setTitleText("INFO");
                            ppobActivity.dialog.setContentText(message);
                            ppobActivity.dialog.setConfirmText("OK");
                            ppobActivity.dialog.setCancelable(false);
                            ppobActivity.dialog.setConfirmClickListener(new DismissOkInfoListener());
                            ppobActivity.dialog.show();

                        }
                    } else {
                        if (strya) {
                            // res false with strya true: here msg.msg is a plain string, not an
                            // object.
                            String message = msg.getString("msg");
                            ppobActivity.dialog = new SweetAlertDialog(ppobActivity.context, SweetAlertDialog.NORMAL_TYPE);
                            ppobActivity.dialog.setTitleText("INFO");
                            ppobActivity.dialog.setContentText(message);
                            ppobActivity.dialog.setConfirmText("Lanjut");
                            ppobActivity.dialog.setCancelText("Batal");
                            ppobActivity.dialog.setCancelable(false);
                            ppobActivity.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                public void onClick(SweetAlertDialog d) {
                                    d.dismissWithAnimation();
                                    // As in the other branch, the code is captured first and then
                                    // the input is cleared.
                                    final String pin = Ppob.getInputCode(ppobActivity);
                                    Ppob.resetInput(ppobActivity);

                                    // This chain starts with konfirmasiYA. If its reply asks
                                    // again, the next level calls inquiry.
                                    Call<ResponseBody> call = ppobActivity.apiService.konfirmasiYA(DeviceUtil.apiKey, pin);
                                    call.enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (response.isSuccessful()) {
                                                Ppob.dismissLoading(ppobActivity);
                                                try {
                                                    Log.d("res", response.body().toString());
                                                    JSONObject resp = new JSONObject(response.body().string());
                                                    JSONObject msg = resp.getJSONObject("msg");
                                                    // Here "res" and "strya" are read from inside "msg",
                                                    // as in the other replies.
                                                    boolean res = msg.getBoolean("res");
                                                    boolean strya = msg.getBoolean("strya");
                                                    // The same three-way split as in the other branch:
                                                    // success shows msg.msg.message, strya false sends
                                                    // the string msg.msg to showError, and strya true
                                                    // asks once more.
                                                    if (res) {
                                                        JSONObject jmsg = msg.getJSONObject("msg");
                                                        String message = jmsg.getString("message");
                                                        ppobActivity.dialog = new SweetAlertDialog(ppobActivity.context, SweetAlertDialog.NORMAL_TYPE);
                                                        ppobActivity.dialog.setTitleText("INFO");
                                                        ppobActivity.dialog.setContentText(message);
                                                        ppobActivity.dialog.setConfirmText("OK");
                                                        ppobActivity.dialog.setCancelable(false);
                                                        ppobActivity.dialog.setConfirmClickListener(new DismissRetryListener());
                                                        ppobActivity.dialog.show();
                                                    } else if (!strya) {
                                                        String message = msg.getString("msg");
                                                        Ppob.showError(ppobActivity, message);
                                                    } else {
                                                        // Here the text is msg.msg of this reply, a string
                                                        // on this path.
                                                        String message = msg.getString("msg");
                                                        ppobActivity.dialog = new SweetAlertDialog(ppobActivity.context, SweetAlertDialog.NORMAL_TYPE);
                                                        ppobActivity.dialog.setTitleText("INFO");
                                                        ppobActivity.dialog.setContentText(message);
                                                        ppobActivity.dialog.setConfirmText("Lanjut");
                                                        ppobActivity.dialog.setCancelText("Batal");
                                                        ppobActivity.dialog.setCancelable(false);
                                                        ppobActivity.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            public void onClick(SweetAlertDialog d) {
                                                                d.dismissWithAnimation();
                                                                // The code is read again at this tap and cleared
                                                                // before inquiry is sent.
                                                                final String pin = Ppob.getInputCode(ppobActivity);
                                                                Ppob.resetInput(ppobActivity);

                                                                // In this branch the second level calls inquiry,
                                                                // whereas the res true branch calls konfirmasiYA
                                                                // again.
                                                                Call<ResponseBody> callInquiry = ppobActivity.apiService.inquiry(DeviceUtil.apiKey, pin);
                                                                callInquiry.enqueue(new Callback<ResponseBody>() {
                                                                    @Override
                                                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseInquiry) {
                                                                        if (responseInquiry.isSuccessful()) {
                                                                            Ppob.dismissLoading(ppobActivity);
                                                                            try {
                                                                                Log.d("res", responseInquiry.body().toString());
                                                                                JSONObject resp = new JSONObject(responseInquiry.body().string());
                                                                                JSONObject msg = resp.getJSONObject("msg");
                                                                                // Both flags are required in this reply; a missing
                                                                                // one throws before any dialog appears.
                                                                                boolean strya = msg.getBoolean("strya");
                                                                                boolean res = msg.getBoolean("res");
                                                                                // Example: res true gives msg.msg.msg with OK. res
                                                                                // false with strya false gives showError with
                                                                                // msg.msg. res false with strya true gives
                                                                                // msg.msg.msg with OK. Both object branches read
                                                                                // their text under "msg", and every branch ends the
                                                                                // chain.
                                                                                if (res) {
                                                                                    JSONObject jmsg = msg.getJSONObject("msg");
                                                                                    String message = jmsg.getString("msg");
                                                                                    ppobActivity.dialog = new SweetAlertDialog(ppobActivity.context, SweetAlertDialog.NORMAL_TYPE);
                                                                                    ppobActivity.dialog.setTitleText("INFO");
                                                                                    ppobActivity.dialog.setContentText(message);
                                                                                    ppobActivity.dialog.setConfirmText("OK");
                                                                                    ppobActivity.dialog.setCancelable(false);
                                                                                    ppobActivity.dialog.setConfirmClickListener(new DismissNestedRetryAltListener());
                                                                                    ppobActivity.dialog.show();
                                                                                } else if (!strya) {
                                                                                    String message = msg.getString("msg");
                                                                                    Ppob.showError(ppobActivity, message);
                                                                                } else {
                                                                                    JSONObject jmsg = msg.getJSONObject("msg");
                                                                                    String message = jmsg.getString("msg");
                                                                                    ppobActivity.dialog = new SweetAlertDialog(ppobActivity.context, SweetAlertDialog.NORMAL_TYPE);
                                                                                    ppobActivity.dialog.setTitleText("INFO");
                                                                                    ppobActivity.dialog.setContentText(message);
                                                                                    ppobActivity.dialog.setConfirmText("OK");
                                                                                    ppobActivity.dialog.setCancelable(false);
                                                                                    ppobActivity.dialog.setConfirmClickListener(new DismissAfterConfirmListener());
                                                                                    ppobActivity.dialog.show();
                                                                                }
                                                                            } catch (JSONException | IOException e) {
                                                                                // Errors are only printed; nothing is shown to the
                                                                                // user at this level.
                                                                                e.printStackTrace();
                                                                            }
                                                                        } else {
                                                                            // A non-2xx reply closes the loading state with no
                                                                            // message.
                                                                            Ppob.dismissLoading(ppobActivity);
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                                        Ppob.dismissLoading(ppobActivity);
                                                                    }
                                                                });
                                                            }
                                                        });
                                                        // Batal closes the dialog and sends no inquiry.
                                                        ppobActivity.dialog.setCancelClickListener(new DismissRetryCancelListener());
                                                        ppobActivity.dialog.show();
                                                    }
                                                } catch (JSONException | IOException e) {
                                                    // A malformed reply to this confirmation is only
                                                    // printed.
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                Ppob.dismissLoading(ppobActivity);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            Ppob.dismissLoading(ppobActivity);
                                        }
                                    });
                                }
                            });
                            // Batal here closes the dialog and sends no confirmation.
                            ppobActivity.dialog.setCancelClickListener(new DismissLanjutListener());
                            ppobActivity.dialog.show();
                        } else {
                            // res and strya both false: the error text is msg.msg. Any exception
                            // while reading or showing it is swallowed, so nothing appears and the
                            // outer catch is not reached.
                            try {
                                String message = msg.getString("msg");
                                Ppob.showError(ppobActivity, message);
                            } catch (Exception e) {
                                // do nothing
                            }

                        }
                    }
                }
            } catch (JSONException | IOException e) {
                // JSON or read errors anywhere in the first level are only printed; progressDialog
                // was already dismissed at the top.
                e.printStackTrace();
            }
        } else {
            // A non-2xx first reply closes the progress dialog and shows nothing else.
            ppobActivity.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Unlike the follow-up calls, a failure of the first request also shows a short toast.
        ppobActivity.progressDialog.dismiss();
        Toast.makeText(ppobActivity.context, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
    }
}

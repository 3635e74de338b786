/*
 * Handles the server reply to a balance request made from the BonSaldo screen, turning it into
 * dialogs and re-enabling the card view the user picked. On a network failure or a non-2xx reply
 * it hides the loading indicator and re-enables the card named by bonSaldo.selectedCard. On a
 * successful reply it parses the JSON body. Status "400" sends the user to Daftar; otherwise the
 * returned balance is stored in the session and the code branches on the res and strya flags. When
 * strya is set, a confirm dialog can send a second encrypted request through
 * apiService.konfirmasiYA, and a nested callback that reuses this class's onFailure handles its
 * reply.
 */
package app.powerline.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;
import unnamed.CryptoUtil;
import unnamed.DeviceUtil;

/**
 * Keeps a reference to the owning BonSaldo screen; every path here reads or writes that screen's
 * fields (dialog, session, selectedCard, apiService and the card views).
 */
public final class BonSaldoCallback implements Callback<ResponseBody> {
   public final BonSaldo bonSaldo;

   public BonSaldoCallback(BonSaldo saldo) {
      bonSaldo = saldo;
   }

   /**
    * Runs for transport errors such as a lost connection. The throwable is not inspected, so every
    * failure shows the same connection error. The nested konfirmasiYA callback also delegates
    * here.
    */
   @Override
   public final void onFailure(Call<ResponseBody> call, Throwable throwable) {
      BonSaldo.hideLoading(bonSaldo);
      BonSaldo.showMessage(bonSaldo, "Error", "Koneksi Internet Bermasalah", SweetAlertDialog.ERROR_TYPE);
      View cv100;
      // Maps selectedCard to its card view so that view can be enabled again. For example "cv300"
      // enables cv300, while any name outside the six known ones returns without enabling
      // anything.
      if (bonSaldo.selectedCard.equals("cv100")) {
         cv100 = bonSaldo.cv100;
      } else if (bonSaldo.selectedCard.equals("cv200")) {
         cv100 = bonSaldo.cv200;
      } else if (bonSaldo.selectedCard.equals("cv300")) {
         cv100 = bonSaldo.cv300;
      } else if (bonSaldo.selectedCard.equals("cv400")) {
         cv100 = bonSaldo.cv400;
      } else if (bonSaldo.selectedCard.equals("cv500")) {
         cv100 = bonSaldo.cv500;
      } else {
         if (!bonSaldo.selectedCard.equals("cvlainnya")) {
            return;
         }

         cv100 = bonSaldo.cvLainnya;
      }

      cv100.setEnabled(true);
   }

   /**
    * Only HTTP 2xx replies reach the JSON parsing; other status codes fall to the else branch at
    * the end, which only restores the card.
    */
   @Override
   public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
      if (response.isSuccessful()) {
         BonSaldo.hideLoading(bonSaldo);

         JSONObject jsonObject;
         BonSaldo owner;
         try {
            Log.d("res", response.body().toString());
            // ResponseBody.string() consumes the body stream, so this parsed object is the only
            // copy of the reply used afterwards.
            JSONObject object = new JSONObject(response.body().string());
            // A status of "400" means the session ended. The dialog cannot be cancelled, and its
            // OK button opens Daftar and finishes this screen, so none of the later fields are
            // read.
            if (object.getString("status").equals("400")) {
               bonSaldo.dialog = new SweetAlertDialog(bonSaldo.activity, SweetAlertDialog.NORMAL_TYPE);
               bonSaldo.dialog.setTitleText("Sesi Habis");
               bonSaldo.dialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
               bonSaldo.dialog.setConfirmText("OK");
               bonSaldo.dialog.setCancelable(false);
               bonSaldo.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                  @Override
                  public final void onClick(SweetAlertDialog dialog) {
                     dialog.dismissWithAnimation();
                     bonSaldo.startActivity(new Intent(bonSaldo.activity, Daftar.class));
                     bonSaldo.finish();
                  }
               });
               owner = bonSaldo;
               owner.dialog.show();
               return;
            }

            // Any other status expects a nested "msg" object with boolean res and strya and a
            // balance string. A missing key throws JSONException, which is caught below and ends
            // the handler after printing the trace.
            jsonObject = object.getJSONObject("msg");
            boolean res = jsonObject.getBoolean("res");
            boolean strya = jsonObject.getBoolean("strya");
            // The balance is saved before branching, so it is updated whatever res and strya say.
            bonSaldo.session.putString("spSaldo", jsonObject.getString("balance"));
            // res takes priority over strya: when both are true only this message dialog is shown
            // and no confirmation is offered.
            if (res) {
               // With res true, msg.msg is itself an object, and its message field is the text to
               // show.
               String message = jsonObject.getJSONObject("msg").getString("message");
               bonSaldo.dialog = new SweetAlertDialog(bonSaldo.activity, SweetAlertDialog.NORMAL_TYPE);
               bonSaldo.dialog.setTitleText("INFO");
               bonSaldo.dialog.setContentText(message);
               bonSaldo.dialog.setConfirmText("OK");
               bonSaldo.dialog.setCancelable(false);
               // Dismissing the info dialog re-enables the selected card so the user can pick
               // again.
               bonSaldo.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                  @Override
                  public final void onClick(SweetAlertDialog dialog) {
                     dialog.dismissWithAnimation();
                     View cv100;
                     if (bonSaldo.selectedCard.equals("cv100")) {
                        cv100 = bonSaldo.cv100;
                     } else if (bonSaldo.selectedCard.equals("cv200")) {
                        cv100 = bonSaldo.cv200;
                     } else if (bonSaldo.selectedCard.equals("cv300")) {
                        cv100 = bonSaldo.cv300;
                     } else if (bonSaldo.selectedCard.equals("cv400")) {
                        cv100 = bonSaldo.cv400;
                     } else if (bonSaldo.selectedCard.equals("cv500")) {
                        cv100 = bonSaldo.cv500;
                     } else {
                        if (!bonSaldo.selectedCard.equals("cvlainnya")) {
                           return;
                        }

                        cv100 = bonSaldo.cvLainnya;
                     }

                     cv100.setEnabled(true);
                  }
               });
               owner = bonSaldo;
               owner.dialog.show();
               return;
            }

            // With res false and strya true, msg.msg is a plain string, and the user is asked to
            // continue (Lanjut) or cancel (Batal).
            if (strya) {
               String msg = jsonObject.getString("msg");
               bonSaldo.dialog = new SweetAlertDialog(bonSaldo.activity, SweetAlertDialog.NORMAL_TYPE);
               bonSaldo.dialog.setTitleText("INFO");
               bonSaldo.dialog.setContentText(msg);
               bonSaldo.dialog.setConfirmText("Lanjut");
               bonSaldo.dialog.setCancelText("Batal");
               bonSaldo.dialog.setCancelable(false);
               bonSaldo.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                  @Override
                  public final void onClick(SweetAlertDialog dialog6) {
                     dialog6.dismissWithAnimation();
                     // The confirmation payload repeats the session fields (device id, app key,
                     // token) and adds strya=true to acknowledge the prompt.
                     Boolean yes = true;
                     int state = BonSaldo.state;
                     String apiKey;
                     Objects.requireNonNull(bonSaldo);
                     JSONObject payload = new JSONObject();

                     // A JSONException from put is ignored, so the payload is sent with whatever
                     // fields were added before it.
                     try {
                        payload.put("device_id", DeviceUtil.getDeviceId(bonSaldo.activity));
                        payload.put("appkey", bonSaldo.session.getAppKey());
                        payload.put("xtoken", bonSaldo.session.getToken());
                        payload.put("strya", yes);
                        payload.put("versioncode", 201604);
                        payload.put("versionname", "2.16.04");
                     } catch (JSONException e) {
                     }

                     apiKey = DeviceUtil.apiKey;
                     // The whole JSON is encrypted and sent together with DeviceUtil.apiKey. The
                     // loading indicator is shown again until the nested callback hides it.
                     String encrypted = CryptoUtil.encrypt(payload.toString());
                     bonSaldo.showLoading();
                     bonSaldo.apiService.konfirmasiYA(apiKey, encrypted).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public final void onFailure(Call<ResponseBody> call, Throwable throwable) {
                           // Network failures of the confirmation reuse the outer handler, so they
                           // show the same connection error and restore the card.
                           BonSaldoCallback.this.onFailure(call, throwable);
                        }

                        @Override
                        public final void onResponse(Call<ResponseBody> retryCall, Response<ResponseBody> retryResponse) {
                           if (retryResponse.isSuccessful()) {
                              BonSaldo.hideLoading(bonSaldo);

                              try {
                                 Log.d("res", retryResponse.body().toString());
                                 // The confirmation reply is read like the first one but without a
                                 // status check. A missing "msg" object throws and is only logged.
                                 JSONObject jsonObject1 = new JSONObject(retryResponse.body().string()).getJSONObject("msg");
                                 // If res is true, the text comes from msg.msg.message and OK
                                 // re-enables the card. Otherwise msg.msg is shown as plain text,
                                 // and this branch does not touch the card view.
                                 if (jsonObject1.getBoolean("res")) {
                                    JSONObject jsonObject2 = jsonObject1.getJSONObject("msg");
                                    bonSaldo.dialog = new SweetAlertDialog(bonSaldo.activity, SweetAlertDialog.NORMAL_TYPE);
                                    bonSaldo.dialog.setTitleText("INFO");
                                    bonSaldo.dialog.setContentText(jsonObject2.getString("message"));
                                    bonSaldo.dialog.setConfirmText("OK");
                                    bonSaldo.dialog.setCancelable(false);
                                    bonSaldo.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                       @Override
                                       public final void onClick(SweetAlertDialog dialog) {
                                          dialog.dismissWithAnimation();
                                          View cv100;
                                          if (bonSaldo.selectedCard.equals("cv100")) {
                                             cv100 = bonSaldo.cv100;
                                          } else if (bonSaldo.selectedCard.equals("cv200")) {
                                             cv100 = bonSaldo.cv200;
                                          } else if (bonSaldo.selectedCard.equals("cv300")) {
                                             cv100 = bonSaldo.cv300;
                                          } else if (bonSaldo.selectedCard.equals("cv400")) {
                                             cv100 = bonSaldo.cv400;
                                          } else if (bonSaldo.selectedCard.equals("cv500")) {
                                             cv100 = bonSaldo.cv500;
                                          } else {
                                             if (!bonSaldo.selectedCard.equals("cvlainnya")) {
                                                return;
                                             }

                                             cv100 = bonSaldo.cvLainnya;
                                          }

                                          cv100.setEnabled(true);
                                       }
                                    });
                                    bonSaldo.dialog.show();
                                 } else {
                                    String string1 = jsonObject1.getString("msg");
                                    BonSaldo.showMessage(bonSaldo, "INFO", string1, SweetAlertDialog.NORMAL_TYPE);
                                 }
                              } catch (JSONException | IOException e2) {
                                 e2.printStackTrace();
                              }
                           } else {
                              // A non-2xx confirmation reply only hides the loading indicator; no
                              // dialog is shown and the card is not re-enabled here.
                              BonSaldo.hideLoading(bonSaldo);
                           }

                        }
                     });
                  }
               });
               // Cancelling skips the confirmation request and only restores the selected card.
               bonSaldo.dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                  @Override
                  public final void onClick(SweetAlertDialog dialog) {
                     dialog.dismissWithAnimation();
                     View cv100;
                     if (bonSaldo.selectedCard.equals("cv100")) {
                        cv100 = bonSaldo.cv100;
                     } else if (bonSaldo.selectedCard.equals("cv200")) {
                        cv100 = bonSaldo.cv200;
                     } else if (bonSaldo.selectedCard.equals("cv300")) {
                        cv100 = bonSaldo.cv300;
                     } else if (bonSaldo.selectedCard.equals("cv400")) {
                        cv100 = bonSaldo.cv400;
                     } else if (bonSaldo.selectedCard.equals("cv500")) {
                        cv100 = bonSaldo.cv500;
                     } else {
                        if (!bonSaldo.selectedCard.equals("cvlainnya")) {
                           return;
                        }

                        cv100 = bonSaldo.cvLainnya;
                     }

                     cv100.setEnabled(true);
                  }
               });
               owner = bonSaldo;
               owner.dialog.show();
               return;
            }
         } catch (JSONException | IOException e) {
            e.printStackTrace();
            return;
         }

         // Reached only when both res and strya are false. msg is then a plain string shown as
         // info, and any error here is dropped silently.
         try {
            String string = jsonObject.getString("msg");
            BonSaldo.showMessage(bonSaldo, "INFO", string, SweetAlertDialog.NORMAL_TYPE);
         } catch (Exception e) {
         }
      } else {
         // Non-2xx replies are not parsed. They only stop the loading indicator and re-enable the
         // selected card so the user can retry.
         BonSaldo.hideLoading(bonSaldo);
         View cv100;
         if (bonSaldo.selectedCard.equals("cv100")) {
            cv100 = bonSaldo.cv100;
         } else if (bonSaldo.selectedCard.equals("cv200")) {
            cv100 = bonSaldo.cv200;
         } else if (bonSaldo.selectedCard.equals("cv300")) {
            cv100 = bonSaldo.cv300;
         } else if (bonSaldo.selectedCard.equals("cv400")) {
            cv100 = bonSaldo.cv400;
         } else if (bonSaldo.selectedCard.equals("cv500")) {
            cv100 = bonSaldo.cv500;
         } else {
            if (!bonSaldo.selectedCard.equals("cvlainnya")) {
               return;
            }

            cv100 = bonSaldo.cvLainnya;
         }

         cv100.setEnabled(true);
      }
   }
}

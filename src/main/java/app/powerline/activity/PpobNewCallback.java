/*
 * Handles the server reply to a PPOB request made by the PpobNew activity, and leads the user
 * through a chain of SweetAlert dialogs until the server reports a final result or an error. Each
 * reply carries a msg object whose res and strya booleans pick the branch: a finished result, a
 * prompt with Lanjut and Batal, or an error text shown through PpobNew.showMessage. Tapping Lanjut
 * builds a fresh payload from the activity and sends it with DeviceUtil.apiKey to konfirmasiYA or
 * inquiry. A nested callback handles that reply by the same res/strya rules. All state lives on
 * the shared PpobNew instance: its progressDialog, loading helpers, alertDialog field,
 * sessionManager and apiService.
 */
package app.powerline.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;
import unnamed.DeviceUtil;

/**
 * Retrofit callback for the first reply only. It is bound to one activity, and every nested
 * listener and callback reaches that activity through PpobNewCallback.this.ppobNew rather than
 * holding its own reference.
 */
public final class PpobNewCallback implements Callback<ResponseBody> {
   /**
    * Set once in the constructor and read by every nested listener. Every dialog is built on its
    * context, and every follow-up request goes through its apiService.
    */
   public final PpobNew ppobNew;

   public PpobNewCallback(PpobNew ppobNew) {
      this.ppobNew = ppobNew;
   }

   /**
    * Network or conversion failure of the first request. The progress dialog opened for it is
    * closed and a short toast reports a connection problem. No dialog is built and alertDialog
    * keeps whatever it held before.
    */
   @Override
   public final void onFailure(Call<ResponseBody> call, Throwable throwable) {
      this.ppobNew.progressDialog.dismiss();
      Toast.makeText(this.ppobNew.context, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
   }

   /**
    * Only a successful (2xx) reply is parsed; any other status just closes the progress dialog and
    * shows nothing. The dismiss runs before parsing, so the dialog is gone even when a read below
    * throws.
    */
   @Override
   public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
      if(response.isSuccessful()) {
         this.ppobNew.progressDialog.dismiss();

         // Filled only on the branch where res is false and strya is true; every other branch
         // reads its text into a local of its own.
         String contentText;
         try {
            Log.d("res", response.body().toString());
            // ResponseBody.string() reads and closes the body stream, so it is called once here
            // and the parsed JSONObject is the only copy used afterward.
            JSONObject responseObject = new JSONObject(response.body().string());
            // Expired session: send the user back to registration
            if(responseObject.getString("status").equals("400")) {
               // The status is compared as text; Android's getString also turns a JSON number 400
               // into "400", so both forms reach this branch. A missing status key throws and ends
               // in the catch below with nothing shown.
               this.ppobNew.alertDialog = new SweetAlertDialog(this.ppobNew.context, SweetAlertDialog.NORMAL_TYPE);
               this.ppobNew.alertDialog.setTitleText("Sesi Habis");
               this.ppobNew.alertDialog.setContentText("Ma\'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
               this.ppobNew.alertDialog.setConfirmText("OK");
               // Not cancelable, so the back key and outside taps cannot close it; OK is the only
               // way out.
               this.ppobNew.alertDialog.setCancelable(false);
               this.ppobNew.alertDialog.setConfirmClickListener(new OnSweetClickListener() {
                  @Override
                  public final void onClick(SweetAlertDialog dialog) {
                     dialog.dismissWithAnimation();
                     PpobNewCallback.this.ppobNew.startActivity(new Intent(PpobNewCallback.this.ppobNew.context, Daftar.class));
                     // Finishing after startActivity removes PpobNew from the back stack, so the
                     // back key on Daftar cannot return to the expired screen.
                     PpobNewCallback.this.ppobNew.finish();
                  }
               });
               this.ppobNew.alertDialog.show();
               return;
            }

            // Every key read here is required. getJSONObject, getBoolean and getString throw
            // JSONException when msg, res, strya or balance is missing or of the wrong type, and
            // the catch at the end then stops handling with no dialog.
            JSONObject msgObject = responseObject.getJSONObject("msg");
            boolean success = msgObject.getBoolean("res");
            boolean needsConfirmation = msgObject.getBoolean("strya");
            String balance = msgObject.getString("balance");
            // The balance is saved under spSaldo before any branch is chosen, so it is stored even
            // when the reply reports an error.
            this.ppobNew.sessionManager.putString("spSaldo", balance);
            // Four cases follow. res and strya both true gives a confirm prompt; res true alone
            // gives an info dialog; strya true alone gives a different prompt; neither gives
            // msg.msg as an error. For example res=false, strya=true skips this block and goes to
            // the prompt built further down.
            if(success) {
               if(needsConfirmation) {
                  // On this path msg.msg must be an object holding message. If the server sends a
                  // plain string there, getJSONObject throws and the call ends silently in the
                  // catch.
                  JSONObject confirmObject = msgObject.getJSONObject("msg");
                  this.ppobNew.alertDialog = new SweetAlertDialog(this.ppobNew.context, SweetAlertDialog.NORMAL_TYPE);
                  this.ppobNew.alertDialog.setTitleText("INFO");
                  this.ppobNew.alertDialog.setContentText(confirmObject.getString("message"));
                  this.ppobNew.alertDialog.setConfirmText("Lanjut");
                  this.ppobNew.alertDialog.setCancelText("Batal");
                  // With cancel disabled, the prompt closes only through Lanjut or Batal, and only
                  // Lanjut sends a request.
                  this.ppobNew.alertDialog.setCancelable(false);
                  this.ppobNew.alertDialog.setConfirmClickListener(new OnSweetClickListener() {
                     @Override
                     public final void onClick(SweetAlertDialog dialog) {
                        dialog.dismissWithAnimation();
                        // The payload and DeviceUtil.apiKey are read when Lanjut is tapped, not
                        // when the dialog is built, so they reflect the activity's state at that
                        // moment.
                        String payload = PpobNew.getPayload(PpobNewCallback.this.ppobNew);
                        // The loading indicator is shown after the prompt is dismissed and before
                        // enqueue. onFailure and the non-2xx branch both call hideLoading, so it
                        // is cleared on every outcome.
                        PpobNew.showLoading(PpobNewCallback.this.ppobNew);
                        PpobNewCallback.this.ppobNew.apiService.konfirmasiYA(DeviceUtil.apiKey, payload).enqueue(new Callback<ResponseBody>() {
                           @Override
                           public final void onFailure(Call<ResponseBody> call, Throwable throwable) {
                              // A failed konfirmasiYA call only hides the loading indicator;
                              // unlike the first request, no toast is shown.
                              PpobNew.hideLoading(PpobNewCallback.this.ppobNew);
                           }

                           @Override
                           public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                              if(response.isSuccessful()) {
                                 // hideLoading runs before parsing, so a parse error still clears
                                 // the indicator.
                                 PpobNew.hideLoading(PpobNewCallback.this.ppobNew);
                                 try {
                                    Log.d("res", response.body().toString());
                                    JSONObject resultObject = (new JSONObject(response.body().string())).getJSONObject("msg");
                                    // Both flags are read before branching, so a reply missing
                                    // strya throws even when res is true.
                                    boolean confirmed = resultObject.getBoolean("res");
                                    boolean needsNextConfirmation = resultObject.getBoolean("strya");
                                    // res is checked first: when both flags are true only the
                                    // final message is shown and no further step is offered.
                                    if(confirmed) {
                                       JSONObject messageObject = resultObject.getJSONObject("msg");
                                       // Reassigning alertDialog replaces the reference to the
                                       // prompt already dismissed above, so the field always
                                       // points at the dialog shown last.
                                       PpobNewCallback.this.ppobNew.alertDialog = new SweetAlertDialog(PpobNewCallback.this.ppobNew.context, SweetAlertDialog.NORMAL_TYPE);
                                       String message = messageObject.getString("message");
                                       PpobNewCallback.this.ppobNew.alertDialog.setTitleText("INFO");
                                       PpobNewCallback.this.ppobNew.alertDialog.setContentText(message);
                                       PpobNewCallback.this.ppobNew.alertDialog.setConfirmText("OK");
                                       PpobNewCallback.this.ppobNew.alertDialog.setCancelable(false);
                                       PpobNewCallback.this.ppobNew.alertDialog.setConfirmClickListener(new OnSweetClickListener() {
                                          @Override
                                          public final void onClick(SweetAlertDialog dialog) {
                                             dialog.dismissWithAnimation();
                                          }
                                       });
                                       PpobNewCallback.this.ppobNew.alertDialog.show();
                                       return;
                                    }

                                    // A second confirmation step. Here the prompt text comes from
                                    // msg.msg.msg, while the success dialog just above reads
                                    // msg.msg.message.
                                    if(needsNextConfirmation) {
                                       JSONObject nextObject = resultObject.getJSONObject("msg");
                                       PpobNewCallback.this.ppobNew.alertDialog = new SweetAlertDialog(PpobNewCallback.this.ppobNew.context, SweetAlertDialog.NORMAL_TYPE);
                                       String nextMessage = nextObject.getString("msg");
                                       PpobNewCallback.this.ppobNew.alertDialog.setTitleText("INFO");
                                       PpobNewCallback.this.ppobNew.alertDialog.setContentText(nextMessage);
                                       PpobNewCallback.this.ppobNew.alertDialog.setConfirmText("Lanjut");
                                       PpobNewCallback.this.ppobNew.alertDialog.setCancelText("Batal");
                                       PpobNewCallback.this.ppobNew.alertDialog.setCancelable(false);
                                       PpobNewCallback.this.ppobNew.alertDialog.setConfirmClickListener(new OnSweetClickListener() {
                                          @Override
                                          public final void onClick(SweetAlertDialog dialog) {
                                             dialog.dismissWithAnimation();
                                             // Same endpoint as the first confirmation. The
                                             // payload is built again at tap time, so any change
                                             // in the activity since the last step is sent.
                                             String payload = PpobNew.getPayload(PpobNewCallback.this.ppobNew);
                                             PpobNew.showLoading(PpobNewCallback.this.ppobNew);
                                             PpobNewCallback.this.ppobNew.apiService.konfirmasiYA(DeviceUtil.apiKey, payload).enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public final void onFailure(Call<ResponseBody> call, Throwable throwable) {
                                                   PpobNew.hideLoading(PpobNewCallback.this.ppobNew);
                                                }

                                                @Override
                                                public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                   if(response.isSuccessful()) {
                                                      PpobNew.hideLoading(PpobNewCallback.this.ppobNew);

                                                      try {
                                                         Log.d("res", response.body().toString());
                                                         JSONObject finalObject = (new JSONObject(response.body().string())).getJSONObject("msg");
                                                         // This third reply checks only res and never reads
                                                         // strya, so the chain ends here with either the
                                                         // message dialog or the error text.
                                                         if(finalObject.getBoolean("res")) {
                                                            JSONObject messageObject = finalObject.getJSONObject("msg");
                                                            PpobNewCallback.this.ppobNew.alertDialog = new SweetAlertDialog(PpobNewCallback.this.ppobNew.context, SweetAlertDialog.NORMAL_TYPE);
                                                            String message = messageObject.getString("message");
                                                            PpobNewCallback.this.ppobNew.alertDialog.setTitleText("INFO");
                                                            PpobNewCallback.this.ppobNew.alertDialog.setContentText(message);
                                                            PpobNewCallback.this.ppobNew.alertDialog.setConfirmText("OK");
                                                            PpobNewCallback.this.ppobNew.alertDialog.setCancelable(false);
                                                            PpobNewCallback.this.ppobNew.alertDialog.setConfirmClickListener(new OnSweetClickListener() {
                                                               @Override
                                                               public final void onClick(SweetAlertDialog dialog) {
                                                                  dialog.dismissWithAnimation();
                                                               }
                                                            });
                                                            PpobNewCallback.this.ppobNew.alertDialog.show();
                                                            return;
                                                         }

                                                         // When res is false, msg.msg is read as a string and
                                                         // handed to showMessage.
                                                         String errorMessage = finalObject.getString("msg");
                                                         PpobNew.showMessage(PpobNewCallback.this.ppobNew, errorMessage);
                                                         return;
                                                      } catch (JSONException e) {
                                                         e.printStackTrace();
                                                         return;
                                                      } catch (IOException e) {
                                                         e.printStackTrace();
                                                         return;
                                                      }
                                                   } else {
                                                      PpobNew.hideLoading(PpobNewCallback.this.ppobNew);
                                                   }
                                                }
                                             });
                                          }
                                       });
                                       // Batal only closes the prompt. No request is sent, and
                                       // loading was never shown for it.
                                       PpobNewCallback.this.ppobNew.alertDialog.setCancelClickListener(new OnSweetClickListener() {
                                          @Override
                                          public final void onClick(SweetAlertDialog dialog) {
                                             dialog.dismissWithAnimation();
                                          }
                                       });
                                       PpobNewCallback.this.ppobNew.alertDialog.show();
                                       return;
                                    }

                                    // Neither flag is set in the konfirmasiYA reply, so msg.msg is
                                    // shown as an error through showMessage.
                                    String errorMessage = resultObject.getString("msg");
                                    PpobNew.showMessage(PpobNewCallback.this.ppobNew, errorMessage);
                                    return;
                                 } catch (JSONException e) {
                                    e.printStackTrace();
                                    return;
                                 } catch (IOException e) {
                                    e.printStackTrace();
                                    return;
                                 }
                              } else {
                                 PpobNew.hideLoading(PpobNewCallback.this.ppobNew);
                              }
                           }
                        });
                     }
                  });
                  // Batal on the first prompt of this branch closes it without sending
                  // konfirmasiYA.
                  this.ppobNew.alertDialog.setCancelClickListener(new OnSweetClickListener() {
                     @Override
                     public final void onClick(SweetAlertDialog dialog) {
                        dialog.dismissWithAnimation();
                     }
                  });
                  this.ppobNew.alertDialog.show();
                  return;
               }

               // res true with strya false is a finished result: one informational dialog with
               // msg.msg.message and no further request.
               JSONObject infoObject = msgObject.getJSONObject("msg");
               this.ppobNew.alertDialog = new SweetAlertDialog(this.ppobNew.context, SweetAlertDialog.NORMAL_TYPE);
               String infoMessage = infoObject.getString("message");
               this.ppobNew.alertDialog.setTitleText("INFO");
               this.ppobNew.alertDialog.setContentText(infoMessage);
               this.ppobNew.alertDialog.setConfirmText("OK");
               this.ppobNew.alertDialog.setCancelable(false);
               this.ppobNew.alertDialog.setConfirmClickListener(new OnSweetClickListener() {
                  @Override
                  public final void onClick(SweetAlertDialog dialog) {
                     dialog.dismissWithAnimation();
                  }
               });
               this.ppobNew.alertDialog.show();
               return;
            }

            if(needsConfirmation) {
               // Unlike the res true branch, the prompt text here is msg.msg read directly as a
               // string, not an object holding message.
               contentText = msgObject.getString("msg");
               this.ppobNew.alertDialog = new SweetAlertDialog(this.ppobNew.context, SweetAlertDialog.NORMAL_TYPE);
               this.ppobNew.alertDialog.setTitleText("INFO");
               this.ppobNew.alertDialog.setContentText(contentText);
               this.ppobNew.alertDialog.setConfirmText("Lanjut");
               this.ppobNew.alertDialog.setCancelText("Batal");
               this.ppobNew.alertDialog.setCancelable(false);
               this.ppobNew.alertDialog.setConfirmClickListener(new OnSweetClickListener() {
                  @Override
                  public final void onClick(SweetAlertDialog dialog) {
                     dialog.dismissWithAnimation();
                     String payload = PpobNew.getPayload(PpobNewCallback.this.ppobNew);
                     PpobNew.showLoading(PpobNewCallback.this.ppobNew);
                     // The first Lanjut on this path also calls konfirmasiYA. When its reply asks
                     // for another step, the next request goes to inquiry rather than to
                     // konfirmasiYA again.
                     PpobNewCallback.this.ppobNew.apiService.konfirmasiYA(DeviceUtil.apiKey, payload).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public final void onFailure(Call<ResponseBody> call, Throwable throwable) {
                           // Failure only clears the loading indicator; the user is left with no
                           // dialog and must start over.
                           PpobNew.hideLoading(PpobNewCallback.this.ppobNew);
                        }

                        @Override
                        public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                           if(response.isSuccessful()) {
                              PpobNew.hideLoading(PpobNewCallback.this.ppobNew);

                              try {
                                 Log.d("res", response.body().toString());
                                 JSONObject resultRoot = new JSONObject(response.body().string());
                                 // A reply whose msg is not an object throws here and ends in the
                                 // catch without a dialog.
                                 JSONObject resultObject = resultRoot.getJSONObject("msg");
                                 // On this path the success flag is read from msg.res of the
                                 // reply, while the message is read from msg.msg.message.
                                 if(resultObject.getBoolean("res")) {
                                    // The success dialog reads msg.msg.message, the same shape as
                                    // the first reply's res true branch.
                                    JSONObject messageObject = resultObject.getJSONObject("msg");
                                    PpobNewCallback.this.ppobNew.alertDialog = new SweetAlertDialog(PpobNewCallback.this.ppobNew.context, SweetAlertDialog.NORMAL_TYPE);
                                    String message = messageObject.getString("message");
                                    PpobNewCallback.this.ppobNew.alertDialog.setTitleText("INFO");
                                    PpobNewCallback.this.ppobNew.alertDialog.setContentText(message);
                                    PpobNewCallback.this.ppobNew.alertDialog.setConfirmText("OK");
                                    PpobNewCallback.this.ppobNew.alertDialog.setCancelable(false);
                                    PpobNewCallback.this.ppobNew.alertDialog.setConfirmClickListener(new OnSweetClickListener() {
                                       @Override
                                       public final void onClick(SweetAlertDialog dialog) {
                                          dialog.dismissWithAnimation();
                                       }
                                    });
                                    PpobNewCallback.this.ppobNew.alertDialog.show();
                                    return;
                                 }

                                 // The strya flag is read from this reply, not from the first one.
                                 if(!resultObject.getBoolean("strya")) {
                                    String errorMessage = resultObject.getString("msg");
                                    // res and strya both false: msg.msg is the error text.
                                    PpobNew.showMessage(PpobNewCallback.this.ppobNew, errorMessage);
                                    return;
                                 }

                                 // The prompt text for the next step comes from msg.msg of this
                                 // reply.
                                 String nextMessage = resultObject.getString("msg");
                                 PpobNewCallback.this.ppobNew.alertDialog = new SweetAlertDialog(PpobNewCallback.this.ppobNew.context, SweetAlertDialog.NORMAL_TYPE);
                                 PpobNewCallback.this.ppobNew.alertDialog.setTitleText("INFO");
                                 PpobNewCallback.this.ppobNew.alertDialog.setContentText(nextMessage);
                                 PpobNewCallback.this.ppobNew.alertDialog.setConfirmText("Lanjut");
                                 PpobNewCallback.this.ppobNew.alertDialog.setCancelText("Batal");
                                 PpobNewCallback.this.ppobNew.alertDialog.setCancelable(false);
                                 PpobNewCallback.this.ppobNew.alertDialog.setConfirmClickListener(new OnSweetClickListener() {
                                    @Override
                                    public final void onClick(SweetAlertDialog dialog) {
                                       dialog.dismissWithAnimation();
                                       String payload = PpobNew.getPayload(PpobNewCallback.this.ppobNew);
                                       PpobNew.showLoading(PpobNewCallback.this.ppobNew);
                                       // inquiry is sent with the same apiKey and a payload built
                                       // at the moment of this tap.
                                       PpobNewCallback.this.ppobNew.apiService.inquiry(DeviceUtil.apiKey, payload).enqueue(new Callback<ResponseBody>() {
                                          @Override
                                          public final void onFailure(Call<ResponseBody> call, Throwable throwable) {
                                             PpobNew.hideLoading(PpobNewCallback.this.ppobNew);
                                          }

                                          @Override
                                          public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                             if(response.isSuccessful()) {
                                                PpobNew.hideLoading(PpobNewCallback.this.ppobNew);

                                                try {
                                                   Log.d("res", response.body().toString());
                                                   JSONObject inquiryObject = (new JSONObject(response.body().string())).getJSONObject("msg");
                                                   // strya is read before res, so it is required in
                                                   // every inquiry reply, even one that succeeds.
                                                   boolean inquiryNeedsConfirmation = inquiryObject.getBoolean("strya");
                                                   if(inquiryObject.getBoolean("res")) {
                                                      JSONObject messageObject = inquiryObject.getJSONObject("msg");
                                                      PpobNewCallback.this.ppobNew.alertDialog = new SweetAlertDialog(PpobNewCallback.this.ppobNew.context, SweetAlertDialog.NORMAL_TYPE);
                                                      PpobNewCallback.this.ppobNew.alertDialog.setTitleText("INFO");
                                                      // On inquiry replies the dialog text is msg.msg.msg,
                                                      // not msg.msg.message as in the konfirmasiYA
                                                      // replies.
                                                      PpobNewCallback.this.ppobNew.alertDialog.setContentText(messageObject.getString("msg"));
                                                      PpobNewCallback.this.ppobNew.alertDialog.setConfirmText("OK");
                                                      PpobNewCallback.this.ppobNew.alertDialog.setCancelable(false);
                                                      PpobNewCallback.this.ppobNew.alertDialog.setConfirmClickListener(new OnSweetClickListener() {
                                                         @Override
                                                         public final void onClick(SweetAlertDialog dialog) {
                                                            dialog.dismissWithAnimation();
                                                         }
                                                      });
                                                      PpobNewCallback.this.ppobNew.alertDialog.show();
                                                      return;
                                                   }

                                                   // Without strya the inquiry reply is an error, and
                                                   // msg.msg is shown as text.
                                                   if(!inquiryNeedsConfirmation) {
                                                      String errorMessage = inquiryObject.getString("msg");
                                                      PpobNew.showMessage(PpobNewCallback.this.ppobNew, errorMessage);
                                                      return;
                                                   }

                                                   // With res false and strya true the inquiry reply
                                                   // shows one more OK-only dialog and the chain stops;
                                                   // no further request is offered.
                                                   JSONObject messageObject = inquiryObject.getJSONObject("msg");
                                                   PpobNewCallback.this.ppobNew.alertDialog = new SweetAlertDialog(PpobNewCallback.this.ppobNew.context, SweetAlertDialog.NORMAL_TYPE);
                                                   PpobNewCallback.this.ppobNew.alertDialog.setTitleText("INFO");
                                                   PpobNewCallback.this.ppobNew.alertDialog.setContentText(messageObject.getString("msg"));
                                                   PpobNewCallback.this.ppobNew.alertDialog.setConfirmText("OK");
                                                   PpobNewCallback.this.ppobNew.alertDialog.setCancelable(false);
                                                   PpobNewCallback.this.ppobNew.alertDialog.setConfirmClickListener(new OnSweetClickListener() {
                                                      @Override
                                                      public final void onClick(SweetAlertDialog dialog) {
                                                         dialog.dismissWithAnimation();
                                                      }
                                                   });
                                                   PpobNewCallback.this.ppobNew.alertDialog.show();
                                                   return;
                                                } catch (JSONException e) {
                                                   e.printStackTrace();
                                                   return;
                                                } catch (IOException e) {
                                                   e.printStackTrace();
                                                   return;
                                                }
                                             } else {
                                                // A non-2xx inquiry reply only hides the loading
                                                // indicator.
                                                PpobNew.hideLoading(PpobNewCallback.this.ppobNew);
                                             }
                                          }
                                       });
                                    }
                                 });
                                 // Batal before inquiry closes the prompt; no inquiry request is
                                 // sent.
                                 PpobNewCallback.this.ppobNew.alertDialog.setCancelClickListener(new OnSweetClickListener() {
                                    @Override
                                    public final void onClick(SweetAlertDialog dialog) {
                                       dialog.dismissWithAnimation();
                                    }
                                 });
                                 PpobNewCallback.this.ppobNew.alertDialog.show();
                                 return;
                              } catch (JSONException e) {
                                 e.printStackTrace();
                                 return;
                              } catch (IOException e) {
                                 e.printStackTrace();
                                 return;
                              }
                           } else {
                              // A non-2xx konfirmasiYA reply only clears the indicator and shows
                              // nothing.
                              PpobNew.hideLoading(PpobNewCallback.this.ppobNew);
                           }
                        }
                     });
                  }
               });
               // Batal on this branch's first prompt closes it without any request.
               this.ppobNew.alertDialog.setCancelClickListener(new OnSweetClickListener() {
                  @Override
                  public final void onClick(SweetAlertDialog dialog) {
                     dialog.dismissWithAnimation();
                  }
               });
               this.ppobNew.alertDialog.show();
               return;
            }

            // Neither flag is set. The text of msg.msg goes to showMessage, and any exception
            // while reading or showing it is dropped, so the user then sees nothing.
            try {
               String errorMessage = msgObject.getString("msg");
               PpobNew.showMessage(this.ppobNew, errorMessage);
            } catch (Exception e) {
            }
            return;
         } catch (JSONException e) {
            e.printStackTrace();
            return;
         } catch (IOException e) {
            e.printStackTrace();
            return;
         }
      } else {
         // A non-2xx first reply closes the progress dialog without reading the body or showing
         // any message.
         this.ppobNew.progressDialog.dismiss();
      }
   }
}

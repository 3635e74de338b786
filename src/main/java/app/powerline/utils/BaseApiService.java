/*
 * Declares the Retrofit endpoints the app calls, one method per server path, each a form-encoded
 * POST that returns the raw OkHttp response body for the caller to parse. Every method takes the
 * User-Agent header value first and a form field named data last, and two methods add one more
 * field between them. Retrofit builds the implementation from this interface, so a method sends
 * nothing until its returned Call is run with execute or enqueue. The paths are relative, so each
 * one is resolved against the base URL the Retrofit instance is built with.
 */
package app.powerline.utils;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Each Call returned here can be run only once, so clone it to repeat a request, for example on a
 * retry. ResponseBody is handled by Retrofit's built-in converter, so no JSON converter is
 * involved and the caller gets the bytes as sent. The body must be closed or fully read after use
 * so the OkHttp connection can be reused. On a non-2xx status body() is null and the payload is in
 * errorBody().
 */
public interface BaseApiService {
    /**
     * None of the paths start with a slash, so they are appended to the base URL's path, and
     * Retrofit rejects a base URL that does not end in a slash. The ua argument replaces the
     * default OkHttp User-Agent for this request only. A null ua or data leaves that header or
     * field out of the request instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("auth/regnew")
    retrofit2.Call<okhttp3.ResponseBody> Daftar(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("auth/confirm")
    retrofit2.Call<okhttp3.ResponseBody> sendOTP(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("auth/resendotp")
    retrofit2.Call<okhttp3.ResponseBody> ResendOTP(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("auth/cekdevid")
    retrofit2.Call<okhttp3.ResponseBody> CekDevice(
            @Header("User-Agent") String ua, @Field("data") String data);

    /**
     * SMSReceiver calls this with DeviceUtil.apiKey as the User-Agent and, as data,
     * CryptoUtil.encrypt of a JSON object holding device_id and kodesms, then hands the Call to
     * enqueue with a SendOtpCallback.
     */
    @FormUrlEncoded
    @POST("auth/authsms")
    retrofit2.Call<okhttp3.ResponseBody> authSMS(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("auth/getsaldo")
    retrofit2.Call<okhttp3.ResponseBody> getSaldo(
            @Header("User-Agent") String ua, @Field("data") String data);

    /**
     * The paths are grouped by their first segment: auth, game, petugas, ppob, kolektif, struk,
     * powerlinev2, nomorfavorit, restore and akun. Method names do not always match their path
     * (for example, PayDidipos posts to digipospay), so look up the path string when matching a
     * method to a server route.
     */
    @FormUrlEncoded
    @POST("game/getdenomgame")
    retrofit2.Call<okhttp3.ResponseBody> getDenomGame(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("game/gameinq")
    retrofit2.Call<okhttp3.ResponseBody> gameInq(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("petugas/listpetugas")
    retrofit2.Call<okhttp3.ResponseBody> getListPetugas(
            @Header("User-Agent") String ua, @Field("data") String data);

    /**
     * getChannel, inqppob and bayarlagi post under ppob, while getPpobCek and getPayment post
     * under powerlinev2, so similar names do not imply the same path prefix.
     */
    @FormUrlEncoded
    @POST("ppob/getchannel")
    retrofit2.Call<okhttp3.ResponseBody> getChannel(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("ppob/inquiry")
    retrofit2.Call<okhttp3.ResponseBody> inqppob(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("ppob/bayarlagi")
    retrofit2.Call<okhttp3.ResponseBody> bayarlagi(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("ppob/tsel")
    retrofit2.Call<okhttp3.ResponseBody> getTsel(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("ppob/tselomni")
    retrofit2.Call<okhttp3.ResponseBody> getTselOmni(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("ppob/tselomniinquiry")
    retrofit2.Call<okhttp3.ResponseBody> inqTselOmni(
            @Header("User-Agent") String ua, @Field("data") String data);

    /**
     * The kolektif methods have the same signature as the rest, so only the method called decides
     * which path is hit. Passing data built for one of them to another still compiles.
     */
    @FormUrlEncoded
    @POST("kolektif/tambahdatakolektif")
    retrofit2.Call<okhttp3.ResponseBody> simpanDataKolektif(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/hapusdatakolektif")
    retrofit2.Call<okhttp3.ResponseBody> hapusDataKolektif(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/list_jenis_produk")
    retrofit2.Call<okhttp3.ResponseBody> getPPOBJenis(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/list_produk_by_jenis")
    retrofit2.Call<okhttp3.ResponseBody> getPPOBProduk(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/list_kolektif_pay")
    retrofit2.Call<okhttp3.ResponseBody> getKolektif_List_Pay(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/list_kolektif_cek")
    retrofit2.Call<okhttp3.ResponseBody> getKolektif_List_Cek(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/list_kolektif")
    retrofit2.Call<okhttp3.ResponseBody> getKolektif_List(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/list_produk")
    retrofit2.Call<okhttp3.ResponseBody> getKolektif_Produk(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/payment")
    retrofit2.Call<okhttp3.ResponseBody> payppobkolektif(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/inquiry")
    retrofit2.Call<okhttp3.ResponseBody> inqppobkolektif(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("struk/getstruk")
    retrofit2.Call<okhttp3.ResponseBody> PPOBStruk(
            @Header("User-Agent") String ua, @Field("data") String data);

    /**
     * From here most routes sit under powerlinev2, with nomorfavorit, restore and akun paths mixed
     * in further down. The order of methods in this interface has no effect on requests.
     */
    @FormUrlEncoded
    @POST("powerlinev2/getproduk")
    retrofit2.Call<okhttp3.ResponseBody> getProdukPPOB(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/getppobpay")
    retrofit2.Call<okhttp3.ResponseBody> getPayment(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/getppobcek")
    retrofit2.Call<okhttp3.ResponseBody> getPpobCek(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/paysamsat")
    retrofit2.Call<okhttp3.ResponseBody> PaySamsat(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/digipospay")
    retrofit2.Call<okhttp3.ResponseBody> PayDidipos(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/inqsamsat")
    retrofit2.Call<okhttp3.ResponseBody> InqSamsat(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/digiposinq")
    retrofit2.Call<okhttp3.ResponseBody> InqDidipos(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/inquiry")
    retrofit2.Call<okhttp3.ResponseBody> inquiry(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/inquirypra")
    retrofit2.Call<okhttp3.ResponseBody> inquiryPra(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/payment")
    retrofit2.Call<okhttp3.ResponseBody> payment(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/getvoucher")
    retrofit2.Call<okhttp3.ResponseBody> getVoucherLain(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/getdata")
    retrofit2.Call<okhttp3.ResponseBody> getVoucher(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/buy")
    retrofit2.Call<okhttp3.ResponseBody> buyVoucher(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/transfersaldo")
    retrofit2.Call<okhttp3.ResponseBody> Transfer(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/rekaptransaksi")
    retrofit2.Call<okhttp3.ResponseBody> RekapTransaksi(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/rekaptransaksidetil")
    retrofit2.Call<okhttp3.ResponseBody> RekapTransaksiDetil(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/rekapbonlunas")
    retrofit2.Call<okhttp3.ResponseBody> RekapBonLunas(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/rekapbontempo")
    retrofit2.Call<okhttp3.ResponseBody> RekapBonTempo(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/rekapbonjatuhtempo")
    retrofit2.Call<okhttp3.ResponseBody> RekapBonJatuhTempo(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/bonsaldo")
    retrofit2.Call<okhttp3.ResponseBody> Bon(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/pesan")
    retrofit2.Call<okhttp3.ResponseBody> chatPesan(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/statustrx")
    retrofit2.Call<okhttp3.ResponseBody> CekStatusTrx(
            @Header("User-Agent") String ua, @Field("data") String data);

    /**
     * getAlfanumerik is the only route under nomorfavorit, and HapusAkun below is the only one
     * under akun.
     */
    @FormUrlEncoded
    @POST("nomorfavorit/alfanumerik")
    retrofit2.Call<okhttp3.ResponseBody> getAlfanumerik(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/getpending")
    retrofit2.Call<okhttp3.ResponseBody> getPending(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/resetapp")
    retrofit2.Call<okhttp3.ResponseBody> ResetApp(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/getpesan")
    retrofit2.Call<okhttp3.ResponseBody> getPesan(
            @Header("User-Agent") String ua, @Field("data") String data);

    /**
     * This is one of two methods with a second form field. The body carries listnomor followed by
     * data, in parameter order, as listnomor=...&data=... after URL encoding. Retrofit URL-encodes
     * both values, so the caller passes them unencoded.
     */
    @FormUrlEncoded
    @POST("restore/backuplistnomor")
    retrofit2.Call<okhttp3.ResponseBody> BackupListNomor(
            @Header("User-Agent") String ua, @Field("listnomor") String list,
            @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/komplin")
    retrofit2.Call<okhttp3.ResponseBody> Komplin(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/konfirmasiya")
    retrofit2.Call<okhttp3.ResponseBody> konfirmasiYA(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/getmutasi")
    retrofit2.Call<okhttp3.ResponseBody> getMutasi(
            @Header("User-Agent") String ua, @Field("data") String data);

    /**
     * Unlike BackupListNomor, this restore route sends no listnomor field; its request carries
     * only the header and data.
     */
    @FormUrlEncoded
    @POST("restore/restorelistnomor")
    retrofit2.Call<okhttp3.ResponseBody> RestoreListNomor(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/gettransaksi")
    retrofit2.Call<okhttp3.ResponseBody> getTransaksi(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("akun/hapus")
    retrofit2.Call<okhttp3.ResponseBody> HapusAkun(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/inqtukartunai")
    retrofit2.Call<okhttp3.ResponseBody> INQTukar(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/paytukartunai")
    retrofit2.Call<okhttp3.ResponseBody> PAYTukar(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/cekid")
    retrofit2.Call<okhttp3.ResponseBody> PPOBCekID(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/payid")
    retrofit2.Call<okhttp3.ResponseBody> PPOBPayID(
            @Header("User-Agent") String ua, @Field("data") String data);

    /**
     * gamePay is the other method with an extra field: it sends game before data in the form body,
     * while gameInq and getDenomGame above post only data.
     */
    @FormUrlEncoded
    @POST("game/gamepay")
    retrofit2.Call<okhttp3.ResponseBody> gamePay(
            @Header("User-Agent") String ua, @Field("game") String game,
            @Field("data") String data);
}

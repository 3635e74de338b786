package app.powerline.utils;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Every call posts form-encoded fields and sends the caller's string as the User-Agent header.
 * None of these paths starts with "/", so Retrofit resolves them relative to the base URL; a
 * leading slash would drop any path segment of the base URL. A returned Call does nothing until
 * execute or enqueue is called, and each Call can run only once.
 */
public interface BaseApiService {
    @FormUrlEncoded
    @POST("auth/regnew")
    retrofit2.Call<unnamed.ApiResponse> Daftar(
            @Header("User-Agent") String ua, @Field("data") String data);

    /**
     * Retrofit leaves a null ua or data out of the request rather than sending it as an empty
     * value.
     */
    @FormUrlEncoded
    @POST("auth/confirm")
    retrofit2.Call<unnamed.ApiResponse> sendOTP(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("auth/resendotp")
    retrofit2.Call<unnamed.ApiResponse> ResendOTP(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("auth/cekdevid")
    retrofit2.Call<unnamed.ApiResponse> CekDevice(
            @Header("User-Agent") String ua, @Field("data") String data);

    /**
     * SMSReceiver sends here the CryptoUtil.encrypt output of a JSON object holding "device_id"
     * and "kodesms".
     */
    @FormUrlEncoded
    @POST("auth/authsms")
    retrofit2.Call<unnamed.ApiResponse> authSMS(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("auth/getsaldo")
    retrofit2.Call<unnamed.ApiResponse> getSaldo(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("game/getdenomgame")
    retrofit2.Call<unnamed.ApiResponse> getDenomGame(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("game/gameinq")
    retrofit2.Call<unnamed.ApiResponse> gameInq(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("petugas/listpetugas")
    retrofit2.Call<unnamed.ApiResponse> getListPetugas(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("ppob/getchannel")
    retrofit2.Call<unnamed.ApiResponse> getChannel(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("ppob/inquiry")
    retrofit2.Call<unnamed.ApiResponse> inqppob(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("ppob/bayarlagi")
    retrofit2.Call<unnamed.ApiResponse> bayarlagi(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("ppob/tsel")
    retrofit2.Call<unnamed.ApiResponse> getTsel(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("ppob/tselomni")
    retrofit2.Call<unnamed.ApiResponse> getTselOmni(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("ppob/tselomniinquiry")
    retrofit2.Call<unnamed.ApiResponse> inqTselOmni(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/tambahdatakolektif")
    retrofit2.Call<unnamed.ApiResponse> simpanDataKolektif(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/hapusdatakolektif")
    retrofit2.Call<unnamed.ApiResponse> hapusDataKolektif(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/list_jenis_produk")
    retrofit2.Call<unnamed.ApiResponse> getPPOBJenis(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/list_produk_by_jenis")
    retrofit2.Call<unnamed.ApiResponse> getPPOBProduk(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/list_kolektif_pay")
    retrofit2.Call<unnamed.ApiResponse> getKolektif_List_Pay(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/list_kolektif_cek")
    retrofit2.Call<unnamed.ApiResponse> getKolektif_List_Cek(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/list_kolektif")
    retrofit2.Call<unnamed.ApiResponse> getKolektif_List(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/list_produk")
    retrofit2.Call<unnamed.ApiResponse> getKolektif_Produk(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/payment")
    retrofit2.Call<unnamed.ApiResponse> payppobkolektif(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("kolektif/inquiry")
    retrofit2.Call<unnamed.ApiResponse> inqppobkolektif(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("struk/getstruk")
    retrofit2.Call<unnamed.ApiResponse> PPOBStruk(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/getproduk")
    retrofit2.Call<unnamed.ApiResponse> getProdukPPOB(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/getppobpay")
    retrofit2.Call<unnamed.ApiResponse> getPayment(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/getppobcek")
    retrofit2.Call<unnamed.ApiResponse> getPpobCek(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/paysamsat")
    retrofit2.Call<unnamed.ApiResponse> PaySamsat(
            @Header("User-Agent") String ua, @Field("data") String data);

    /**
     * PayDidipos and InqDidipos post to the digipospay and digiposinq paths below.
     */
    @FormUrlEncoded
    @POST("powerlinev2/digipospay")
    retrofit2.Call<unnamed.ApiResponse> PayDidipos(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/inqsamsat")
    retrofit2.Call<unnamed.ApiResponse> InqSamsat(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/digiposinq")
    retrofit2.Call<unnamed.ApiResponse> InqDidipos(
            @Header("User-Agent") String ua, @Field("data") String data);

    /**
     * Three methods post to an "inquiry" path: inqppob under ppob/, inqppobkolektif under
     * kolektif/ and this one under powerlinev2/. The same holds for "payment". These are separate
     * endpoints, so the method chosen, not the last path segment, decides the target.
     */
    @FormUrlEncoded
    @POST("powerlinev2/inquiry")
    retrofit2.Call<unnamed.ApiResponse> inquiry(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/inquirypra")
    retrofit2.Call<unnamed.ApiResponse> inquiryPra(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/payment")
    retrofit2.Call<unnamed.ApiResponse> payment(
            @Header("User-Agent") String ua, @Field("data") String data);

    /**
     * Method names and paths do not line up here: getVoucherLain posts to getvoucher, and
     * getVoucher below posts to getdata.
     */
    @FormUrlEncoded
    @POST("powerlinev2/getvoucher")
    retrofit2.Call<unnamed.ApiResponse> getVoucherLain(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/getdata")
    retrofit2.Call<unnamed.ApiResponse> getVoucher(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/buy")
    retrofit2.Call<unnamed.ApiResponse> buyVoucher(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/transfersaldo")
    retrofit2.Call<unnamed.ApiResponse> Transfer(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/rekaptransaksi")
    retrofit2.Call<unnamed.ApiResponse> RekapTransaksi(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/rekaptransaksidetil")
    retrofit2.Call<unnamed.ApiResponse> RekapTransaksiDetil(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/rekapbonlunas")
    retrofit2.Call<unnamed.ApiResponse> RekapBonLunas(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/rekapbontempo")
    retrofit2.Call<unnamed.ApiResponse> RekapBonTempo(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/rekapbonjatuhtempo")
    retrofit2.Call<unnamed.ApiResponse> RekapBonJatuhTempo(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/bonsaldo")
    retrofit2.Call<unnamed.ApiResponse> Bon(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/pesan")
    retrofit2.Call<unnamed.ApiResponse> chatPesan(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/statustrx")
    retrofit2.Call<unnamed.ApiResponse> CekStatusTrx(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("nomorfavorit/alfanumerik")
    retrofit2.Call<unnamed.ApiResponse> getAlfanumerik(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/getpending")
    retrofit2.Call<unnamed.ApiResponse> getPending(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/resetapp")
    retrofit2.Call<unnamed.ApiResponse> ResetApp(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/getpesan")
    retrofit2.Call<unnamed.ApiResponse> getPesan(
            @Header("User-Agent") String ua, @Field("data") String data);

    /**
     * Unlike most methods, this one sends two form fields, "listnomor" and then "data". All three
     * arguments are Strings, so swapping list and data at a call site still compiles and sends
     * each value under the other's name.
     */
    @FormUrlEncoded
    @POST("restore/backuplistnomor")
    retrofit2.Call<unnamed.ApiResponse> BackupListNomor(
            @Header("User-Agent") String ua, @Field("listnomor") String list,
            @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/komplin")
    retrofit2.Call<unnamed.ApiResponse> Komplin(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/konfirmasiya")
    retrofit2.Call<unnamed.ApiResponse> konfirmasiYA(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/getmutasi")
    retrofit2.Call<unnamed.ApiResponse> getMutasi(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("restore/restorelistnomor")
    retrofit2.Call<unnamed.ApiResponse> RestoreListNomor(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/gettransaksi")
    retrofit2.Call<unnamed.ApiResponse> getTransaksi(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("akun/hapus")
    retrofit2.Call<unnamed.ApiResponse> HapusAkun(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/inqtukartunai")
    retrofit2.Call<unnamed.ApiResponse> INQTukar(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/paytukartunai")
    retrofit2.Call<unnamed.ApiResponse> PAYTukar(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/cekid")
    retrofit2.Call<unnamed.ApiResponse> PPOBCekID(
            @Header("User-Agent") String ua, @Field("data") String data);

    @FormUrlEncoded
    @POST("powerlinev2/payid")
    retrofit2.Call<unnamed.ApiResponse> PPOBPayID(
            @Header("User-Agent") String ua, @Field("data") String data);

    /**
     * As with BackupListNomor, "game" comes before "data", and the compiler cannot catch swapped
     * String arguments.
     */
    @FormUrlEncoded
    @POST("game/gamepay")
    retrofit2.Call<unnamed.ApiResponse> gamePay(
            @Header("User-Agent") String ua, @Field("game") String game,
            @Field("data") String data);
}

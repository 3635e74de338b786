package unnamed;

/** One PPOB bill row of the pending (cek) report tab. */
public final class PaycekItem {
    public String id;
    public String tanggal;
    public String produk;
    public String idpel;
    public String nmpel;
    public String tagihan;
    public String admin;
    public String periode;
    public String status;
}

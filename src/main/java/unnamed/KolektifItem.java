package unnamed;

/** A row of kolektif/list_kolektif: one saved customer of the collective list, with its last payment. */
public class KolektifItem {
    public String agenId;
    public String pelId;
    public String nmPel;
    public String produk;
    public String kelompok;
    public String paymentId;
    public String tglBayar;
    public String totalPembayaran;
    public Boolean isChecked = false;
}

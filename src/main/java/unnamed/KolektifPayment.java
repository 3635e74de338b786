package unnamed;

/** A row of kolektif/list_kolektif_pay: one bill paid by a collective payment. */
public class KolektifPayment {
    public String agenId;
    public String pelId;
    public String nmPel;
    public String produk;
    public String kelompok;
    public String paymentId;
    public String pembayaran;
    public String totalPembayaran;
    public String status;
    public String ketBayar;
}

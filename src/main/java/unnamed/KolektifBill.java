package unnamed;

/** A row of kolektif/list_kolektif_cek: one checked bill of a collective check, payable when status is "1". */
public class KolektifBill {
    public String agenId;
    public String pelId;
    public String nmPel;
    public String produk;
    public String kelompok;
    public String cekId;
    public String tagihan;
    public String totalTagihan;
    public String status;
    public String ketCek;
    public Boolean checked = false;
}

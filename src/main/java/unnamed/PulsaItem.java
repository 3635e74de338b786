package unnamed;

/** A row of the redeem list: a voucher (viewType 0) or a category header (viewType 1). */
public class PulsaItem {
    public Integer viewType;
    public String vtype;
    public String nama;
    public String layanan;
    public String provider;
    public String kategori;
    public Integer nominal;
    public Integer harga;
    public Integer status;
    public Integer tipevoc;
}

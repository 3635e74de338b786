/*
 * Holds one voucher row as public fields, with one setter per field. Each setter only assigns its
 * value, so an instance is a plain record whose fields can be read directly after filling.
 */
package unnamed;

/** A row of the local "harga" table: one voucher/product with its price. */
public class VoucherItem {

    public String vtype;
    public int tipeVoc;
    public int harga;
    public int status;
    public String ket;
    public String kuota;
    public int nominal;
    public int jenis;
    public String provider;
    public String groupOpr;

    public void setVtype(String vtype) { this.vtype = vtype; }

    public void setTipeVoc(int tipeVoc) { this.tipeVoc = tipeVoc; }

    public void setHarga(int harga) { this.harga = harga; }

    public void setStatus(int status) { this.status = status; }

    public void setKet(String ket) { this.ket = ket; }

    public void setKuota(String kuota) { this.kuota = kuota; }

    public void setNominal(int nominal) { this.nominal = nominal; }

    public void setJenis(int jenis) { this.jenis = jenis; }

    public void setProvider(String provider) { this.provider = provider; }

    public void setGroupOpr(String groupOpr) { this.groupOpr = groupOpr; }
}

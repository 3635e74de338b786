package unnamed;

/** A row of the local "listnomor" table: a saved (favourite) customer number. */
public class NomorItem {

    public String nomor;
    public String tanggal;
    public String tipe;
    public String nama;
    public String produk;
    public String nik;
    public String nomesin;
}

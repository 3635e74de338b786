/*
 * Plain holder for one row of the local game table, filled through its setters. pid is a boxed
 * Integer, so it stays null until setPid is called. Because setPid takes an int, a value once set
 * is never null.
 */
package unnamed;

/** A row of the local "game" table: one game or PPOB product of a menu group. */
public class GameItem {

    public String kode;
    public String nama;
    public String jenis;
    public String kategoriId;
    public String kategoriName;
    public String produk;
    public Integer pid;
    public String icon;
    public String iconUrl;

    public void setKode(String kode) { this.kode = kode; }

    public void setNama(String nama) { this.nama = nama; }

    public void setJenis(String jenis) { this.jenis = jenis; }

    public void setKategoriId(String kategoriId) { this.kategoriId = kategoriId; }

    public void setKategoriName(String kategoriName) { this.kategoriName = kategoriName; }

    public void setProduk(String produk) { this.produk = produk; }

    public void setPid(int pid) { this.pid = pid; }

    public void setIcon(String icon) { this.icon = icon; }

    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
}

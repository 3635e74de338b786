package unnamed;

/** A row of the Digipos product list: a kategori header (viewType 1) or a product card (viewType 0). */
public class ProductItem {
    public int viewType;
    public String kategori;
    public String productId;
    public String nama;
    public String kuota;
    public int hpp;
    public int harga;

    public ProductItem(int viewType, String kategori, String productId, String nama, String kuota, int hpp, int harga) {
        this.viewType = viewType;
        this.kategori = kategori;
        this.productId = productId;
        this.nama = nama;
        this.kuota = kuota;
        this.hpp = hpp;
        this.harga = harga;
    }
}

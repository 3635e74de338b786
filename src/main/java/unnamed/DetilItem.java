package unnamed;

/** One row of the per-provider transaction recap detail. */
public final class DetilItem {
    public String tipe;
    public String vtype;
    public String keterangan;
    public String jumlah;
    public String total;
}

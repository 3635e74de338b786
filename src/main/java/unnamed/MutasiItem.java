package unnamed;

/** One row of the mutasi (balance movement) report. */
public final class MutasiItem {
    public String tanggal;
    public String keterangan;
    public String mutasi;
    public String currbalance;
}

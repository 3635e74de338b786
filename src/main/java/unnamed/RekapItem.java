package unnamed;

/** One provider row of the daily transaction recap. */
public final class RekapItem {
    public String provider;
    public String jumlah;
    public String total;
}

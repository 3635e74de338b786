package unnamed;

/** One row of the kasbon (bon) recap lists. */
public final class KasbonItem {
    public String idKasbon;
    public String namaKasbon;
    public String tanggalkasbon;
    public String totalkasbon;
}

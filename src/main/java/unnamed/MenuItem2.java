/*
 * Plain data holder for one menu row, with public fields and setters. The int setters box their
 * values into Integer fields, so any field that is never set stays null.
 */
package unnamed;

/** A row of the local "menu" table: one entry of the home product menu. */
public class MenuItem2 {

    /**
     * The boxed types let id, pid and tipeVoc stay null until their setters run, whereas an int
     * field would default to 0.
     */
    public Integer id;
    public String title;
    public Integer pid;
    public Integer tipeVoc;
    public String actions;
    public String mapCode;
    public String icon;
    public String kategori;
    public String kelompok;
    public String isProduct;

    public void setId(int id) { this.id = id; }

    public void setTitle(String title) { this.title = title; }

    public void setPid(int pid) { this.pid = pid; }

    public void setTipeVoc(int tipeVoc) { this.tipeVoc = tipeVoc; }

    public void setActions(String actions) { this.actions = actions; }

    public void setMapCode(String mapCode) { this.mapCode = mapCode; }

    public void setIcon(String icon) { this.icon = icon; }

    public void setKategori(String kategori) { this.kategori = kategori; }

    public void setKelompok(String kelompok) { this.kelompok = kelompok; }

    public void setIsProduct(String isProduct) { this.isProduct = isProduct; }
}

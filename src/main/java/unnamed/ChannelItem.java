package unnamed;

/** A row of the local "channel" table. */
public class ChannelItem {

    public Integer id;
    public String nama;

    public void setId(int id) { this.id = id; }

    public void setNama(String nama) { this.nama = nama; }
}

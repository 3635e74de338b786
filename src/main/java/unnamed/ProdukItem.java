package unnamed;

/** A spinner option: the value sent to the server and the name shown in the list. */
public class ProdukItem {
    public String value;
    public String name;

    public ProdukItem(String value, String name) {
        this.value = value;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

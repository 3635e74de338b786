package unnamed;

/** A voucher shown in PulsaActivity2's list; category 13 needs a customer id as well. */
public class VoucherModel {
    public String id;
    public String name;
    public String logo;
    public String description;
    public int category;
    public int denom;
    public int price;
    public int voucherType;
}

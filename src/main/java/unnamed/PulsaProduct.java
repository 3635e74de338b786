package unnamed;

/** A product of the server's voucher list (getVoucher): code, nominal, price, name, operator and logo key. */
public class PulsaProduct {
    public String code;
    public String nominal;
    public String price;
    public String name;
    public String operator;
    public String logo;

    public PulsaProduct(String code, String nominal, String price, String name, String operator, String logo) {
        this.code = code;
        this.nominal = nominal;
        this.price = price;
        this.name = name;
        this.operator = operator;
        this.logo = logo;
    }
}

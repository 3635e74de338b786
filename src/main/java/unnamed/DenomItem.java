package unnamed;

/** A game denomination from getDenomGame: id, description, nominal, price, base price, and whether the nominal is shown. */
public class DenomItem {
    public String id;
    public String ket;
    public Integer denom;
    public Integer harga;
    public Integer hpp;
    public Boolean show = true;

    public void setId(String id) { this.id = id; }

    public void setKet(String ket) { this.ket = ket; }

    public void setDenom(int denom) { this.denom = denom; }

    public void setHarga(int harga) { this.harga = harga; }

    public void setHpp(int hpp) { this.hpp = hpp; }

    public void setShow(Boolean show) { this.show = show; }
}

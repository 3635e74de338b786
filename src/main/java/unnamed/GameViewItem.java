package unnamed;

/** A game shown in the Game list. */
public class GameViewItem {
    public String code;
    public String name;
    public String type;
    public String categoryId;
    public String categoryName;
    public String product;
    public Integer productId;
    public String icon;
    public String iconUrl;
}

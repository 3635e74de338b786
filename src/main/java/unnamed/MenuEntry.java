package unnamed;

/**
 * One cell of the home/search menu grid: type 0 = category header (text only), type 1 = menu item
 * (title text and icon name or URL).
 */
public class MenuEntry {
    public int type;
    public String text;
    public String icon;

    public MenuEntry(int type, String text, String icon) {
        this.type = type;
        this.text = text;
        this.icon = icon;
    }
}

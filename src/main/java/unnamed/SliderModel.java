package unnamed;

/**
 * One promo slide read from the local "slider" table. By column order: link = isi (HTML text),
 * description = whatsapp, category = telegram, date = telp.
 */
public class SliderModel {
    public int id;
    public String title;
    public String image;
    public String link;
    public String description;
    public String category;
    public String date;
}

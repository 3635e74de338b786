package unnamed;

/** One entry of the Telkomsel Omni list: a title and a url shown as a web page or as a QR code (type "barcode"). */
public class TselOmniItem {
    public String title;
    public String url;
    public String type;
}

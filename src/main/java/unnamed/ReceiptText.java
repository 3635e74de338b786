package unnamed;

/** Text helpers for the 32-column purchase receipts (centred titles, amounts without the "Rp." prefix). */
public final class ReceiptText {
    public static final int WIDTH = 32;

    /** Centres the text within the receipt width by padding spaces on the left. */
    public static String formatReceiptLine(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = (WIDTH - text.length()) / 2; i > 0; i--) sb.append(' ');
        return sb.append(text).toString();
    }

    /** Pads the line with spaces on the right to the full receipt width. */
    public static String finishReceiptLine(String text) {
        StringBuilder sb = new StringBuilder(text);
        while (sb.length() < WIDTH) sb.append(' ');
        return sb.toString();
    }

    /** The amount as shown on a receipt: a leading "Rp." and spaces are dropped, e.g. "Rp. 10.000" gives "10.000". */
    public static String formatReceiptAmount(String amount) {
        String s = amount.trim();
        if (s.startsWith("Rp.")) s = s.substring(3);
        else if (s.startsWith("Rp")) s = s.substring(2);
        return s.trim();
    }
}

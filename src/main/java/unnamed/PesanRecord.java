package unnamed;

/** One message row of the message report. */
public final class PesanRecord {
    public String date;
    public String message;
    public String sender;
}

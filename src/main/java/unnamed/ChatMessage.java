package unnamed;

/**
 * One row of the local "pesan" table (chat history): tipe "0" = sent by the user, "1" = received.
 */
public class ChatMessage {
    public int id;
    public String tanggal;
    public String pesan;
    public String tipe;
}

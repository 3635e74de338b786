package unnamed;

/** One PPOB bill row of the processed (pay) report tab. */
public final class PaymentRecord {
    public String transactionId;
    public String date;
    public String product;
    public String billAmount;
    public String adminFee;
    public String customerId;
    public String customerName;
    public String period;
    public String status;
}

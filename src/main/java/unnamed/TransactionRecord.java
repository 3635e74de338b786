/*
 * Data object for a transaction record. Gson fills each field from the JSON key named in its
 * SerializedName annotation, for example "tanggal" into date.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class TransactionRecord {
    @SerializedName("id")
    public String transactionId;
    @SerializedName("tanggal")
    public String date;
    @SerializedName("vtype")
    public String vendorType;
    @SerializedName("status")
    public String status;
    @SerializedName("harga")
    public String price;
    @SerializedName("msisdn")
    public String phoneNumber;
    @SerializedName("vsn")
    public String version;
}

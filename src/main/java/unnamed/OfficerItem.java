package unnamed;

/**
 * One officer (collector) of the petugas/listpetugas reply.
 */
public class OfficerItem {
    public String agenId;
    public String pMsisdn;
    public String pAgenId;
    public String pKolektor;
    public String pNama;
    public String ptgId;
}

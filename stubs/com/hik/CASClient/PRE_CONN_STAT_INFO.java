package com.hik.CASClient;

/**
 * Stand-in for the native library class com.hik.CASClient.PRE_CONN_STAT_INFO: the statistics of a P2P pre-connect.
 */
public class PRE_CONN_STAT_INFO {
    public String szCASIP;
    public int iCASPort;
    public String szStunIP;
    public int iStunPort;
    public String szDevLocalIp;
    public int iDevLocalPort;
    public String szDevNATIP;
    public int iDevNATPort;
    public String szDevUpnpIP;
    public int iDevUpnpPort;
    public int iSuccessCandidate;
    public String szDesc;
    public String szTid;
}

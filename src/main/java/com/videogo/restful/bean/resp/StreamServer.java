/*
 * Holds one stream server's address, ports, protocol and ISP entries. Every field has a setter,
 * but only protocol and the ISP list have getters; StreamServerData reads those two from its
 * backup server.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

public class StreamServer {
    private int id;
    private String address;
    private int port;
    private int protocol;
    private int udpPort;
    private int tcpPort;
    private int httpPort;
    private int rtspPort;
    /**
     * ISP entries that StreamServerData.getAddressForIsp scans by id; when this is null, that
     * method returns no address.
     */
    private List<IspInfo> ispInfos;

    public final void setId(int id) {
        this.id = id;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setPort(int port) {
        this.port = port;
    }

    public final int getProtocol() {
        return this.protocol;
    }

    public final void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public final void setUdpPort(int udpPort) {
        this.udpPort = udpPort;
    }

    public final void setTcpPort(int tcpPort) {
        this.tcpPort = tcpPort;
    }

    public final void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public final void setRtspPort(int rtspPort) {
        this.rtspPort = rtspPort;
    }

    public final List<IspInfo> getIspInfos() {
        return this.ispInfos;
    }

    public final void setIspInfos(List<IspInfo> ispInfos) {
        this.ispInfos = ispInfos;
    }
}

/*
 * Pairs a primary and a backup StreamServer. The address lookup and the protocol value are both
 * read from the backup server only.
 */
package com.videogo.restful.bean.resp;

import com.videogo.main.VideoGoApp;
import com.videogo.util.Utils;

import java.util.List;

/**
 * 流媒体数据类
 */
public class StreamServerData {
    /**
     * 主服务器信息
     */
    private StreamServer primaryServer;
    /**
     * 备服务器信息
     */
    private StreamServer backupServer;

    public final void setPrimaryServer(StreamServer primaryServer) {
        this.primaryServer = primaryServer;
    }

    public final void setBackupServer(StreamServer backupServer) {
        this.backupServer = backupServer;
    }

    /**
     * Picks an ISP name from the backup server's list and returns its resolved form, or the name
     * itself when resolveAddress gives null; returns null when there is no backup server, no list,
     * or no match.
     */
    public final String getAddressForIsp(int ispIdIndex) {
        String ispAddress = null;

        if ((this.backupServer != null) && (this.backupServer.getIspInfos() != null)) {
            List<IspInfo> ispInfos = this.backupServer.getIspInfos();
            String ispName = null;

            // 优先匹配指定运营商，否则取默认项（id为0）
            for (int i = 0; i < ispInfos.size(); i++) {
                IspInfo ispInfo = ispInfos.get(i);
                // An exact id match ends the search. Example: with entries {0,"a"} and {3,"b"},
                // asking for 3 gives "b" and asking for 5 falls back to "a".
                if (ispInfo.getIspId() == ispIdIndex) {
                    ispName = ispInfo.getIspName();
                    break;
                }
                // Id 0 is the fallback; when several id-0 entries exist, the last one seen before
                // any exact match wins.
                if (ispInfo.getIspId() == 0L) {
                    ispName = ispInfo.getIspName();
                }
            }

            String ispAddr = null;
            if (!Utils.isEmpty(ispName)) {
                ispAddr = VideoGoApp.resolveAddress(ispName);
            }
            if (ispAddr != null) {
                ispName = ispAddr;
            }
            ispAddress = ispName;
        }
        return ispAddress;
    }

    public final int getProtocol() {
        // Returns 0 when no backup server is set.
        return (int) (this.backupServer == null ? 0L : this.backupServer.getProtocol());
    }
}

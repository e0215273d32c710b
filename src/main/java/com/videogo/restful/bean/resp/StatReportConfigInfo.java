/*
 * Stores two int settings, gather and gatherInterval; only gather has a getter.
 */
package com.videogo.restful.bean.resp;

public class StatReportConfigInfo {
    private int gather;
    private int gatherInterval;


    public final int getGather() {
        return gather;
    }

    public final void setGather(int gather) {
        this.gather = gather;
    }

    public final void setGatherInterval(int gatherInterval) {
        this.gatherInterval = gatherInterval;
    }

    @Override
    public String toString() {
        // Example: gather 1 and gatherInterval 30 produce "StatReportConfigInfo [gather=1,
        // gatherInterval=30]".
        return "StatReportConfigInfo [gather=" + gather
                + ", gatherInterval=" + gatherInterval + "]";
    }

}

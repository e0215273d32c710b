package com.videogo.pre.http.bean.device.transmission;

import java.util.List;

/**
 * Reply of api/device/queryAlgorithmConfig.
 */
public class QueryAlogrithmConfigResp extends com.videogo.pre.http.bean.BaseResp {

    public AlgorithmConfig algorithmConfig;

    /** The device's detection algorithms and their settings. */
    public static class AlgorithmConfig {
        public int result;

        public List<com.videogo.restful.bean.resp.AlgorithmInfo> algorithmList;
    }
}

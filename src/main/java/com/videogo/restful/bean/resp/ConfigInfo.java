/*
 * Holds one client configuration entry, a string key and a string value tagged with an int client
 * type. Each field carries the response key it maps to, and the class offers read access only.
 */
package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.NameAlias;

/**
 * 客户端配置信息
 */
public class ConfigInfo {

    /**
     * 客户端类型
     */
    @NameAlias(value = "clientType")
    private int clientType;

    /**
     * 配置键
     */
    @NameAlias(value = "configKey")
    private String configKey;

    /**
     * 配置值
     */
    @NameAlias(value = "configValue")
    private String configValue;

    public final int getClientType() {
        return clientType;
    }

    public final String getConfigKey() {
        return configKey;
    }

    public final String getConfigValue() {
        return configValue;
    }
}

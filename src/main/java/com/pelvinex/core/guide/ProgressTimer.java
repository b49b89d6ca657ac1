package com.pelvinex.core.guide;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Fills the guide's progress bar from 0 to 100 in steps on the main thread and tells the listener
 * about start, each step and the end.
 */
class ProgressTimer {
    static final long STEP_MS = 30L;
    static final int STEP = 1;

    private final Activity activity;
    private final View progressView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressListener listener;
    private int progress;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            progress = Math.min(100, progress + STEP);
            if (progressView instanceof ProgressBar) {
                ((ProgressBar) progressView).setProgress(progress);
            }
            if (listener != null) {
                listener.onProgress(progress);
            }
            if (progress >= 100) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                handler.postDelayed(this, STEP_MS);
            }
        }
    };

    ProgressTimer(Activity activity, View progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }

    void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    void start() {
        handler.removeCallbacks(tick);
        progress = 0;
        running = true;
        if (progressView instanceof ProgressBar) {
            ((ProgressBar) progressView).setProgress(0);
        }
        if (listener != null) {
            listener.onStart();
        }
        handler.postDelayed(tick, STEP_MS);
    }

    void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    void release() {
        stop();
        listener = null;
    }
}

/*
 * Shows a bare activity that finishes on a touch, the home key or the recent key, and ignores the
 * back key. A static instance and the sFinished flag let finishInstance close it from anywhere. If
 * the activity is left without a dismissal, onPause marks a pending finish, and the next onResume
 * sets reopened and finishes at once. onDestroy resets the per-instance flags.
 */
package com.cms.plugin.locker.reservedcomp;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Window;

import com.pelvinex.core.ui.cover.widget.HomeBaseActivity;
import com.pelvinex.sdk.application.LockerApplication;
import com.cms.plugin.locker.R;

public class LockerSdkReserved3Activity extends HomeBaseActivity {

    private static volatile boolean sFinished = false;
    /**
     * Main-looper handler shared by all instances; it receives the EmptyTask posted after a key
     * press.
     */
    private static final Handler sHandler = new Handler(LockerApplication.getAppContextWrapper().getMainLooper());
    private boolean pendingFinish = false;
    private boolean reopened = false;
    private boolean dismissRequested = false;
    protected boolean visible = false;
    private Runnable finishRunnable = new EmptyTask(this);
    private static LockerSdkReserved3Activity sInstance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Above SDK 18, the two flag bits are ORed straight into the window attributes before the
        // content view is set.
        if (Build.VERSION.SDK_INT > 18) {
            getWindow().getAttributes().flags |= 0x04000000 | 0x08000000;
        }
        setContentView(R.layout.activity_dismiss);
        registerHomeKeyReceiver();
        sInstance = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        sFinished  =false;
        dismissRequested = false;
        // For example, the user leaves without pressing home, so onPause sets pendingFinish, and
        // on return the activity finishes immediately.
        if (pendingFinish) {
            reopened = true;
            finishInstance();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
        // pendingFinish stays true only when the activity is left with neither dismissRequested
        // nor sFinished set.
        if (dismissRequested || sFinished) {
            pendingFinish = false;
        } else {
            pendingFinish = true;
        }

        if (pendingFinish && !reopened) {
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sFinished = true;
        pendingFinish = false;
        dismissRequested = false;
        reopened = false;
    }

    @Override
    protected void onHomeKeyPressed() {
        scheduleFinish();
    }

    @Override
    protected void onRecentKeyPressed() {
        super.onRecentKeyPressed();
        scheduleFinish();
    }

    private void scheduleFinish() {
        // Set first so that the onPause that follows does not mark a pending finish.
        dismissRequested = true;
        finishInstance();
        if (sHandler != null) {
            sHandler.removeCallbacks(finishRunnable);
            sHandler.postDelayed(finishRunnable, 200);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finishInstance();
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Clearing sInstance after finish makes a repeat call do nothing. sFinished is set even when
     * no instance exists.
     */
    public static void finishInstance() {
        try {
            if (sInstance != null) {
                sInstance.finish();
                sInstance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sFinished = true;
    }

}

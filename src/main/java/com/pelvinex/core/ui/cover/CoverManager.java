package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.pelvinex.sdk.env.LockerPlatformManager;

/**
 * A small guide window shown above the system's lock settings: it tells the user to set the system
 * screen lock to none while the settings page is open.
 */
public class CoverManager {
    private static final String TAG = "CoverManager";
    private static CoverManager instance;

    private final Context context;
    private final WindowManager windowManager;
    private TextView guideView;
    private boolean showing;

    private CoverManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized CoverManager getInstance(Context context) {
        if (instance == null) {
            instance = new CoverManager(context);
        }
        return instance;
    }

    public static CoverManager getInstance() {
        return getInstance(LockerPlatformManager.getInstance().getApplicationContext());
    }

    /**
     * Takes the guide window away if one is up.
     */
    public static synchronized void dismissAll() {
        if (instance != null) {
            instance.hide();
        }
    }

    public synchronized boolean isShowing() {
        return showing;
    }

    public synchronized void show(Context caller) {
        if (showing) {
            return;
        }
        if (guideView == null) {
            guideView = new TextView(context);
            guideView.setText(R.string.cover_a_close_syslock_guide);
            guideView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            guideView.setTextColor(0xffffffff);
            guideView.setBackgroundColor(0xcc000000);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            guideView.setPadding(padding, padding, padding, padding);
        }
        try {
            windowManager.addView(guideView, createParams());
            showing = true;
        } catch (Exception e) {
            Log.w(TAG, "cannot show the guide window", e);
        }
    }

    /**
     * Lays the window out again, for instance after the overlay permission was granted.
     */
    public synchronized void update() {
        if (showing && guideView != null) {
            try {
                windowManager.updateViewLayout(guideView, createParams());
            } catch (Exception e) {
                Log.w(TAG, "cannot update the guide window", e);
            }
        }
    }

    public synchronized void hide() {
        if (showing && guideView != null) {
            try {
                windowManager.removeViewImmediate(guideView);
            } catch (Exception e) {
                Log.w(TAG, "cannot remove the guide window", e);
            }
        }
        showing = false;
    }

    private WindowManager.LayoutParams createParams() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        return lp;
    }
}

package com.pelvinex.core.ui.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast that can be seen over the lock screen: a small rounded text window added above the
 * cover window and taken away after the duration.
 */
public class DialogToast {
    private static final String TAG = "DialogToast";
    private static DialogToast current;

    private final Context context;
    private final CharSequence text;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView view;

    private DialogToast(Context context, CharSequence text, int duration) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.text = text;
        this.duration = duration;
    }

    public static DialogToast makeText(Context context, CharSequence text, int duration) {
        return new DialogToast(context, text, duration);
    }

    public static DialogToast makeText(Context context, int resId, int duration) {
        return new DialogToast(context, context.getString(resId), duration);
    }

    public void show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
            return;
        }
        if (current != null) {
            current.cancel();
        }
        current = this;
        view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xffffffff);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xcc000000);
        bg.setCornerRadius(pad * 2);
        view.setBackgroundDrawable(bg);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.y = (int) (96 * context.getResources().getDisplayMetrics().density);
        lp.format = PixelFormat.TRANSLUCENT;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        lp.packageName = context.getPackageName();
        try {
            windowManager().addView(view, lp);
        } catch (Exception e) {
            Log.e(TAG, "cannot show toast", e);
            view = null;
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancel();
            }
        }, duration == Toast.LENGTH_LONG ? 3500 : duration > 0 ? duration : 2000);
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        if (view != null) {
            View v = view;
            view = null;
            try {
                windowManager().removeView(v);
            } catch (Exception e) {
                Log.e(TAG, "cannot hide toast", e);
            }
        }
        if (current == this) {
            current = null;
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}

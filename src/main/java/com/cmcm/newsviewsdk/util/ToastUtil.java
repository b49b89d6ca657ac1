/*
 * Shows short text messages through a Handler bound to the main looper that owns one styled
 * TextView. attach must run first: it stores the host FrameLayout and builds the handler from that
 * layout's context. Before attach, or after detach, show does nothing. Empty or null text is
 * dropped both in show and in showText. The actual display is left to the show and hide runnables,
 * which are given the handler.
 */
package com.cmcm.newsviewsdk.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.newsviewsdk.DrawableIds;

public class ToastUtil {
    static FrameLayout hostLayout;
    private static ShowHandler showHandler;

    /**
     * fray must be non-null because its context is read at once; each call replaces the previous
     * handler and its TextView.
     */
    public static void attach(FrameLayout fray) {
        hostLayout = fray;
        showHandler = new ShowHandler(hostLayout.getContext(), Looper.getMainLooper());
    }

    public static void detach() {
        hostLayout = null;
        showHandler = null;
    }

    public static void show(String text) {
        if (showHandler != null && !TextUtils.isEmpty(text)) {
            showHandler.showText(text);
        }
    }

    static class ShowHandler extends Handler {
        /**
         * Field initializers run before the constructor body, so both runnables receive this
         * handler but the TextView is not yet built when they are created.
         */
        Runnable hideRunnable = new HideRunnable(this);
        Runnable showRunnable = new ShowRunnable(this);
        TextView textView;

        public ShowHandler(Context context, Looper looper) {
            super(looper);
            this.textView = new TextView(context);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, giving 14sp text, while the padding below is
            // in raw pixels.
            this.textView.setTextSize(2, 14.0f);
            this.textView.setTextColor(Color.argb(255, 219, 219, 219));
            this.textView.setBackgroundResource(DrawableIds.toastBackground);
            this.textView.setPadding(17, 5, 17, 5);
        }

        public void showText(String text) {
            if (!TextUtils.isEmpty(text)) {
                this.textView.setText(text);
                // The text is set on the calling thread; only showRunnable is queued on the main
                // looper.
                post(this.showRunnable);
            }
        }
    }
}

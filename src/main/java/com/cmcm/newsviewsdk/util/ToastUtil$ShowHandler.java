package com.cmcm.newsviewsdk.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.cmcm.newsviewsdk.DrawableIds;

/**
 * Holds one reusable TextView styled as a toast. The show and hide runnables run on this handler's
 * looper.
 */
class ToastUtil$ShowHandler extends Handler {
    Runnable hideRunnable = new HideRunnable(this);
    Runnable showRunnable = new ShowRunnable(this);
    TextView textView;

    public ToastUtil$ShowHandler(Context context, Looper looper) {
        super(looper);
        this.textView = new TextView(context);
        // Unit 2 is COMPLEX_UNIT_SP, so the size follows the user's font scale.
        this.textView.setTextSize(2, 14.0f);
        this.textView.setTextColor(Color.argb(255, 219, 219, 219));
        this.textView.setBackgroundResource(DrawableIds.toastBackground);
        // These padding values are raw pixels, not dp.
        this.textView.setPadding(17, 5, 17, 5);
    }

    public void showText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.textView.setText(text);
            post(this.showRunnable);
        }
    }
}

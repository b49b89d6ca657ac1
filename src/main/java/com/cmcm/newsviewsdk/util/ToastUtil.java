package com.cmcm.newsviewsdk.util;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class ToastUtil {
    static FrameLayout hostLayout;
    private static ToastUtil$ShowHandler showHandler;

    /**
     * show does nothing until this is called. The handler runs on the main looper with the host
     * layout's context.
     */
    public static void attach(FrameLayout fray) {
        hostLayout = fray;
        showHandler = new ToastUtil$ShowHandler(hostLayout.getContext(), Looper.getMainLooper());
    }

    public static void detach() {
        hostLayout = null;
        showHandler = null;
    }

    /**
     * Does nothing when not attached, after detach, or for null or empty text.
     */
    public static void show(String text) {
        if (showHandler != null && !TextUtils.isEmpty(text)) {
            showHandler.showText(text);
        }
    }
}

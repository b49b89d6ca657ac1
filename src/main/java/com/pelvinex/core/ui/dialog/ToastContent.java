package com.pelvinex.core.ui.dialog;

/**
 * The text PowerSaveGuideToast shows.
 */
public class ToastContent {
    public final CharSequence text;

    public ToastContent(CharSequence text) {
        this.text = text;
    }
}

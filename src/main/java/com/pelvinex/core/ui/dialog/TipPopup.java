package com.pelvinex.core.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short tip shown in a popup over a view for a while. The layout is a TextView, or holds one as
 * its first child.
 */
public class TipPopup {

    public static PopupWindow show(int layoutRes, View anchor, String text, long duration,
                                   int gravity, int xOffset, int yOffset) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return null;
        }
        View content = LayoutInflater.from(anchor.getContext()).inflate(layoutRes, null);
        TextView textView = null;
        if (content instanceof TextView) {
            textView = (TextView) content;
        } else if (content instanceof ViewGroup && ((ViewGroup) content).getChildAt(0) instanceof TextView) {
            textView = (TextView) ((ViewGroup) content).getChildAt(0);
        }
        if (textView != null) {
            textView.setText(text);
        }
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setTouchable(false);
        popup.showAtLocation(anchor, gravity, xOffset, yOffset);
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        }, duration);
        return popup;
    }
}

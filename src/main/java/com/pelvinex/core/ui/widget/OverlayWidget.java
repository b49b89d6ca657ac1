package com.pelvinex.core.ui.widget;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * A frosted-glass background under a view of the screen saver: while shown, the view's
 * background is a blur of the view behind it (its first sibling, usually the wallpaper). hide()
 * and dismiss() put the old background back.
 */
public class OverlayWidget {
    private final View anchor;
    private BlurDrawable blur;
    private Drawable oldBackground;

    public OverlayWidget(View anchor) {
        this.anchor = anchor;
    }

    public void show() {
        if (anchor == null || blur != null) {
            return;
        }
        View source = findBackdrop();
        if (source == null) {
            return;
        }
        oldBackground = anchor.getBackground();
        blur = new BlurDrawable(anchor, source);
        anchor.setBackgroundDrawable(blur);
        blur.attach();
    }

    /**
     * The view drawn behind the anchor: the first other child of its parent (usually the
     * wallpaper).
     */
    private View findBackdrop() {
        if (!(anchor.getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parent = (ViewGroup) anchor.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != anchor) {
                return child;
            }
        }
        return null;
    }

    public void hide() {
        if (blur != null) {
            blur.detach();
            blur = null;
            anchor.setBackgroundDrawable(oldBackground);
            oldBackground = null;
        }
    }

    public void dismiss() {
        hide();
    }
}

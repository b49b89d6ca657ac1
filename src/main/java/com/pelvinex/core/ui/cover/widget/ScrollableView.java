/*
 * A scroll container that can claim horizontal drags from its children and dims itself with a
 * black overlay. On each down event an optional TouchFilter arms interception. A later move is
 * then stolen only while armed and only when it is clearly more horizontal than vertical; every
 * other event is decided by the superclass. One overlay value drives both the background colour
 * and, when one is set, a separate background image's alpha. The class also holds a Runnable that
 * callers can store and fetch back.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ScrollableView extends AScrollableView {

    ValueAnimator alphaAnimator = null;

    private ImageView backgroundImage = null;

    int pageIndex = 0;
    int overlayAlpha;

    private boolean intercepting;

    private int lastRawY;

    private int lastRawX;

    private Runnable pendingAction;
    
    private TouchFilter touchFilter;

    public ScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
    }

    public ScrollableView(Context context) {
        this(context, null);
    }

    /**
     * Cancels and drops the animator only while it is running; an animator that has finished stays
     * referenced.
     */
    public void init() {
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
    }

    public void setPendingAction(Runnable action) {
        pendingAction = action;
    }

    /**
     * Returns whatever setPendingAction stored, or null if nothing was stored. The reference is
     * not cleared.
     */
    public Runnable updateScrollBounds() {
        return pendingAction;
    }

    /**
     * Skipped when the value is unchanged. Both outputs come from the same value: 60 sets the
     * image alpha to 0.5 (60 / 120) and the background to black at 60 of 255 opacity.
     */
    public void setPageInternal(int alpha) {
        if (overlayAlpha != alpha) {
            overlayAlpha = alpha;

            if (backgroundImage != null) {
                // use alpha of image to control overlay, while belows alpha to directly change background color
                float scale = overlayAlpha * 1.0f / 120;
                ViewHelper.setAlpha(backgroundImage, scale);
            }
            setBackgroundColor(Color.argb(overlayAlpha, 0, 0, 0));
        }
    }

    public void setBackgroundImage(ImageView image) {
        backgroundImage = image;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean mayIntercept = false;
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            intercepting = false;
            if (touchFilter != null) {
                intercepting = touchFilter.shouldIntercept(ev);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (intercepting) {
                int dx = rawX - lastRawX;
                int dy = rawY - lastRawY;
                // A move counts as horizontal only when the x change beats the y change by more
                // than 7 px. For example, dx 20 with dy 10 intercepts, while dx 15 with dy 10 does
                // not. Because the last position is updated on every event, this is a per-event
                // delta, not a distance from the down point.
                if (Math.abs(dx) > Math.abs(dy) + 7) {
                    mayIntercept = true;
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            intercepting = false;
            break;
        default:
            break;
        }
        // Recorded for every action, down included, so the first move is measured from the down
        // position.
        lastRawX = rawX;
        lastRawY = rawY;
        // Returning true makes Android send the children a cancel and route the rest of the
        // gesture to this view's onTouchEvent.
        if (!mayIntercept) {
            return super.onInterceptTouchEvent(ev);
        }
        return true;
    }

    public void setTouchFilter(TouchFilter filter) {
        touchFilter = filter;
    }
}

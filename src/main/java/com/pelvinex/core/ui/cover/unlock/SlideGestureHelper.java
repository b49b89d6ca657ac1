package com.pelvinex.core.ui.cover.unlock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Slide-up-to-unlock on a layout: the layout follows the finger upward; released past a third of
 * its height (or flung up) it slides out and the slide completes, otherwise it springs back. With
 * bounce on, the layout only springs back.
 */
public class SlideGestureHelper {
    private static final float COMPLETE_FRACTION = 1f / 3f;
    private static final float FLING_VELOCITY_DP = 1000f;
    private static final long SETTLE_DURATION = 250L;

    private View view;
    private boolean enabled = true;
    private boolean bounceEnabled;
    private OnSlideListener slideListener;
    private OnSlideStateListener stateListener;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean dragging;
    private int touchSlop;
    private float flingVelocity;

    public void attachTo(View view) {
        this.view = view;
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        flingVelocity = FLING_VELOCITY_DP * view.getResources().getDisplayMetrics().density;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBounceEnabled(boolean enabled) {
        bounceEnabled = enabled;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        slideListener = listener;
    }

    public void setOnSlideStateListener(OnSlideStateListener listener) {
        stateListener = listener;
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enabled || view == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                track(event, true);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - event.getRawY();
                float dx = Math.abs(event.getRawX() - downX);
                if (dy > touchSlop && dy > dx) {
                    startDrag();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || view == null) {
            return false;
        }
        track(event, event.getActionMasked() == MotionEvent.ACTION_DOWN);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - event.getRawY();
                if (!dragging && dy > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    float offset = Math.max(0f, dy);
                    view.setTranslationY(-offset);
                    notifyProgress(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release(event.getActionMasked() == MotionEvent.ACTION_UP);
                }
                dragging = false;
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    private void startDrag() {
        if (!dragging) {
            dragging = true;
            view.animate().setListener(null);
            view.animate().cancel();
            if (stateListener != null) {
                stateListener.onSlideStart();
            }
        }
    }

    private void track(MotionEvent event, boolean reset) {
        if (velocityTracker == null || reset) {
            recycleTracker();
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void notifyProgress(float offset) {
        if (slideListener != null && view.getHeight() > 0) {
            slideListener.onSlideProgress(Math.min(1f, offset / view.getHeight()));
        }
    }

    private void release(boolean up) {
        float offset = -view.getTranslationY();
        float velocityY = 0f;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            velocityY = velocityTracker.getYVelocity();
        }
        boolean complete = up && !bounceEnabled
                && (offset > view.getHeight() * COMPLETE_FRACTION || -velocityY > flingVelocity);
        if (complete) {
            settle(-view.getHeight(), true);
        } else {
            settle(0f, false);
        }
    }

    private void settle(float target, final boolean open) {
        view.animate().translationY(target).setDuration(SETTLE_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        if (stateListener != null) {
                            stateListener.onSlideEnd(open);
                        }
                        if (slideListener != null) {
                            slideListener.onSlideProgress(open ? 1f : 0f);
                            slideListener.onSlideComplete(open);
                        }
                    }
                }).start();
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    public boolean canScrollVertically(int direction) {
        return enabled && direction > 0;
    }

    /**
     * Dims the area the layout has left while it slides.
     */
    public void draw(Canvas canvas) {
        if (view != null && view.getTranslationY() < 0 && view.getHeight() > 0) {
            float fraction = Math.min(1f, -view.getTranslationY() / view.getHeight());
            canvas.drawColor(((int) (fraction * 0x80)) << 24);
        }
    }
}

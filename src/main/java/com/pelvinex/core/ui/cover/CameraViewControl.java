package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.pelvinex.core.ui.cover.unlock.SlideToUnlockGestureLayout;
import com.pelvinex.core.ui.cover.widget.Positionable;

/**
 * Swipe-up on the classic cover: the cover content (panel) follows the finger upward over the
 * hint view laid beneath it; pushed far or fast enough it slides out and the cover unlocks,
 * otherwise it falls back. A tap nudges the content up to show the hint.
 */
public class CameraViewControl implements Positionable {
    private static final int UNLOCK_ACTION = 2;
    private static final long NUDGE_DURATION = 200L;

    final View currentView;
    final ViewGroup container;
    final View panel;
    final View hintView;
    final Object lockOwner = new Object();
    final int screenHeight;
    final int dragThreshold;
    boolean disabled;
    boolean panelVisible;
    boolean animating;
    boolean tapPending;
    boolean lockHeld;
    ViewPropertyAnimator animator;

    public CameraViewControl(View currentView, ViewGroup container, ViewGroup panel, View hintView) {
        this.currentView = currentView;
        this.container = container;
        this.panel = panel;
        this.hintView = hintView;
        Context context = container.getContext();
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        dragThreshold = ViewConfiguration.get(context).getScaledTouchSlop();
        hintView.setVisibility(View.INVISIBLE);
        if (currentView != null && !(currentView instanceof SlideToUnlockGestureLayout)) {
            currentView.setOnTouchListener(new DragTouchListener(this));
            currentView.setOnClickListener(new ActivateClickListener(this));
        }
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        if (disabled) {
            resetState();
        }
    }

    /**
     * Puts the content back in place and stops any running slide.
     */
    void resetState() {
        if (animator != null) {
            animator.setListener(null);
            animator.cancel();
            animator = null;
        }
        if (lockHeld) {
            lockHeld = false;
            CoverTaskScheduler.getInstance().release(lockOwner);
        }
        animating = false;
        tapPending = false;
        ViewHelper.setTranslationY(panel, 0f);
        ViewHelper.setY(panel, 0f);
    }

    /**
     * show nudges the content up to uncover the hint and lets it fall back; otherwise the hint is
     * put away.
     */
    void activate(boolean show) {
        if (disabled) {
            return;
        }
        if (!show) {
            panelVisible = false;
            settle(0f, NUDGE_DURATION, null);
            return;
        }
        panelVisible = true;
        hintView.setVisibility(View.VISIBLE);
        final float nudge = -panel.getHeight() / 8f;
        settle(nudge, NUDGE_DURATION, new Runnable() {
            @Override
            public void run() {
                settle(0f, NUDGE_DURATION, null);
            }
        });
    }

    private void settle(float y, long duration, final Runnable after) {
        animating = true;
        animator = ViewPropertyAnimator.animate(panel);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (after != null) {
                    after.run();
                }
            }
        });
        animator.translationY(y).setDuration(duration).start();
    }

    /**
     * Slides the content out at the top over duration ms, then unlocks.
     */
    static void slideOut(final CameraViewControl control, long duration) {
        CoverTaskScheduler.getInstance().acquire(control.lockOwner);
        control.lockHeld = true;
        control.animating = true;
        control.animator = ViewPropertyAnimator.animate(control.panel);
        control.animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                control.animating = false;
                control.animator = null;
                control.lockHeld = false;
                CoverTaskScheduler.getInstance().release(control.lockOwner);
                CoverTaskScheduler.getInstance().schedule(UNLOCK_ACTION, null, false, false);
                control.resetState();
            }
        });
        control.animator.translationY(-control.screenHeight).setInterpolator(new AccelerateInterpolator())
                .setDuration(duration).start();
    }

    @Override
    public void onHide() {
        resetState();
        panelVisible = false;
    }

    @Override
    public void dismiss(int type) {
        resetState();
        panelVisible = false;
        hintView.setVisibility(View.INVISIBLE);
    }

    /**
     * Click listener on the camera view. A click activates with true, while a tap released in the
     * touch listener activates with false.
     */
    static class ActivateClickListener implements View.OnClickListener {
        final CameraViewControl cameraViewControl;
        ActivateClickListener(CameraViewControl cameraViewControl) {
            this.cameraViewControl = cameraViewControl;
        }

        @Override
        public void onClick(View view) {
            cameraViewControl.activate(true);
        }
    }

    /**
     * Touch handler that drags the camera panel upward and, on release, either slides it out or
     * animates it back to 0.
     */
    static class DragTouchListener implements View.OnTouchListener {
        private boolean hasMoved;
        private long downTime;
        private float lastY;
        private int slideDirection;
        public float startY;
        final CameraViewControl cameraViewControl;
        private float lastRawY;
        private boolean isDragging;

        DragTouchListener(CameraViewControl cameraViewControl) {
            this.cameraViewControl = cameraViewControl;
            this.slideDirection = 0;
            this.isDragging = false;
            this.startY = 0.0f;
            this.lastY = 0.0f;
            this.downTime = 0;
            this.hasMoved = false;
            this.lastRawY = 0.0f;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Events are ignored unless the control is enabled, the scheduler is not busy and
            // acquire(this) succeeds. onTouch still returns true, so the view consumes every event
            // either way.
            if (!cameraViewControl.disabled && !CoverTaskScheduler.getInstance().isBusy() && CoverTaskScheduler.getInstance().acquire(this)) {
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        this.startY = motionEvent.getRawY();
                        this.lastY = motionEvent.getRawY();
                        this.lastRawY = motionEvent.getRawY();
                        cameraViewControl.hintView.setVisibility(View.VISIBLE);
                        this.setPanelY(0);
                        this.isDragging = true;
                        // Stops the parent from intercepting the vertical drag; ACTION_UP and
                        // ACTION_CANCEL undo this.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        this.hasMoved = false;
                        this.slideDirection = 0;
                        this.downTime = System.currentTimeMillis();
                        cameraViewControl.resetState();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The scheduler lock taken in this listener is released on every up or cancel,
                        // even when no drag was started.
                        CoverTaskScheduler.getInstance().release(this);
                        if (view.getParent() != null) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        if (this.isDragging) {
                            if (this.hasMoved) {
                                // y is negative for an upward drag. speed is in px per ms.
                                int y = (int) (motionEvent.getRawY() - startY);
                                long elapsed = System.currentTimeMillis() - downTime;
                                float speed = ((float) Math.abs(y)) / ((float) elapsed);
                                // Duration scales with the distance left below the finger. For
                                // screenHeight 1920, rawY 960 and elapsed 250, this gives
                                // (1920-960)*250/960 = 250 ms. rawY 0 gives 100, which the clamp
                                // raises to 200.
                                long duration = ((long) (((float) (motionEvent.getRawY() == 0.0f ? 100.0f : (((float) cameraViewControl.screenHeight) - motionEvent.getRawY()) * ((float) elapsed) / motionEvent.getRawY()))));
                                duration = duration < 200 ? 200 : duration;
                                duration = duration > 600 ? 600 : duration;
                                // The panel slides out when the drag covers at least a fifth of the
                                // screen (384 px on a 1920 px screen) and the last movement was
                                // upward. Shorter drags need a quick upward fling instead.
                                if (Math.abs(y) < cameraViewControl.screenHeight / 5 || this.slideDirection != 1) {
                                    if (Math.abs(y) >= cameraViewControl.panel.getHeight() / 10 && speed > 1.5f && elapsed < 300 && this.slideDirection == 1) {
                                        CameraViewControl.slideOut(cameraViewControl, duration);
                                    } else {
                                        this.animateBack();
                                    }
                                } else {
                                    CameraViewControl.slideOut(cameraViewControl, duration);
                                }
                            } else if (cameraViewControl.panelVisible) {
                                cameraViewControl.activate(false);
                            } else {
                                cameraViewControl.tapPending = true;
                                CoverTaskScheduler.getInstance().setActive(true);
                            }
                        }
                        this.isDragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!this.isDragging) {
                            break;
                        }
                        // lastY is only set on down and in the else branch below, so this tests the
                        // distance from that point, not from the previous event.
                        if (Math.abs(motionEvent.getRawY() - this.lastY) > cameraViewControl.dragThreshold) {
                            if (cameraViewControl.panelVisible && !cameraViewControl.animating) {
                                cameraViewControl.panelVisible = false;
                            } else if (cameraViewControl.animating) {
                                // The listener is cleared before cancel so the end callback of the
                                // interrupted animation does not run.
                                if (cameraViewControl.animator != null) {
                                    cameraViewControl.animating = false;
                                    cameraViewControl.animator.setListener(null);
                                    cameraViewControl.animator.cancel();
                                }
                                // Shifting startY by the current translation lets the drag continue
                                // from where the animation left the panel.
                                this.startY -= cameraViewControl.panel.getTranslationY();
                            }
                            this.hasMoved = true;
                            int y = (int) (motionEvent.getRawY() - this.startY);
                            // The panel follows only once the drag is more than a fifteenth of its
                            // height upward, e.g. 80 px for a 1200 px panel.
                            if (y < -(cameraViewControl.panel.getHeight() / 15)) {
                                this.setPanelY(y);
                            }
                            // slideDirection is 1 for up and -1 for down, and is unchanged when rawY
                            // is equal.
                            if (motionEvent.getRawY() < this.lastRawY) {
                                this.slideDirection = 1;
                            } else if (motionEvent.getRawY() > this.lastRawY) {
                                this.slideDirection = -1;
                            }
                            this.lastRawY = motionEvent.getRawY();
                            break;
                        } else {
                            this.lastY = this.startY;
                            break;
                        }
                }
            }
            return true;
        }

        /**
         * Returns the panel to 0. The duration is half the distance in px, with a floor of 200 ms,
         * e.g. y -800 gives 400 ms.
         */
        private void animateBack() {
            CoverTaskScheduler.getInstance().setActive(true);
            CoverTaskScheduler.getInstance().acquire(cameraViewControl.lockOwner);
            ViewPropertyAnimator animator = ViewPropertyAnimator.animate(cameraViewControl.panel);
            long duration = Math.max((long) Math.abs(cameraViewControl.panel.getY()) / 2L, 200L);
            animator.translationY(0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(duration).start();
            animator.setListener(new SlideAnimationListener(this));
        }

        /**
         * Positive values are clamped to 0, so the panel only ever moves upward.
         */
        private void setPanelY(int y) {
            ViewHelper.setY(cameraViewControl.panel, y > 0 ? 0 : (float) y);
        }
    }
}

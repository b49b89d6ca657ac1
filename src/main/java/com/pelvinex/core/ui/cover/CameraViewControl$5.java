package com.pelvinex.core.ui.cover;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Touch handler that drags the camera panel upward and, on release, either slides it out or
 * animates it back to 0.
 */
class CameraViewControl$5 implements View.OnTouchListener {
    private boolean hasMoved;
    private long downTime;
    private float lastY;
    private int slideDirection;
    public float startY;
    final CameraViewControl cameraViewControl;
    private float lastRawY;
    private boolean isDragging;

    CameraViewControl$5(CameraViewControl cameraViewControl) {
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
                        if (y < -(((int) (cameraViewControl.panel.getHeight() / 15)))) {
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

package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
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
            currentView.setOnTouchListener(new CameraViewControl$5(this));
            currentView.setOnClickListener(new CameraViewControl$1(this));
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
}

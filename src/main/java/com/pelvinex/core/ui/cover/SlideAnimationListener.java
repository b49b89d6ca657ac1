package com.pelvinex.core.ui.cover;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The content has fallen back after a short drag: the touch lock is given back.
 */
class SlideAnimationListener extends AnimatorListenerAdapter {
    final CameraViewControl.DragTouchListener listener;

    SlideAnimationListener(CameraViewControl.DragTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        CameraViewControl control = listener.cameraViewControl;
        control.animating = false;
        CoverTaskScheduler.getInstance().release(control.lockOwner);
        CoverTaskScheduler.getInstance().setActive(false);
    }
}

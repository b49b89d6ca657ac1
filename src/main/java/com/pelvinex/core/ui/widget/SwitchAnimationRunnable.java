package com.pelvinex.core.ui.widget;

/**
 * One frame of a SwitchAnimationController: the listener moves the switch by the current step;
 * the next frame follows minStep ms later until the listener reports the end or the animation is
 * stopped.
 */
class SwitchAnimationRunnable implements Runnable {
    private final SwitchAnimationController controller;

    SwitchAnimationRunnable(SwitchAnimationController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!controller.running) {
            return;
        }
        if (controller.listener.onAnimate(controller.currentStep)) {
            controller.handler.postDelayed(this, SwitchAnimationController.minStep);
        } else {
            controller.running = false;
            controller.listener.onAnimateEnd();
        }
    }
}

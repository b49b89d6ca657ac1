package com.pelvinex.core.ui.widget;

/**
 * Receives the frames of a SwitchAnimationController: each frame moves the switch by the step
 * (positive towards the end position) and answers whether the end is not yet reached.
 */
interface OnAnimateListener {
    void onAnimateStart();

    boolean onAnimate(int step);

    void onAnimateEnd();
}

/*
 * Holds the state of one switch-toggle animation: start and end positions, a signed step and a
 * running flag, with callbacks to an OnAnimateListener. animate picks the sign of the step from
 * the direction of travel, then runs a SwitchAnimationRunnable on the calling thread. stop only
 * clears the flag.
 */
package com.pelvinex.core.ui.widget;

/**
 * 开关类型按钮动画控制类
 */
public class SwitchAnimationController {
    static int           minStep     = 16;
    private static int defaultStep = 7;
    private int        step          = defaultStep;
    
    static int           scale       = 256;
    boolean            running     = false;
    AnimationHandler     handler     = new AnimationHandler();
    private int        startPos;
    private int        endPos;
    int                currentStep;

    OnAnimateListener        listener;
    
    private SwitchAnimationController() {}
    
    static SwitchAnimationController create() {
    	return new SwitchAnimationController();
    }

    /**
     * Must be called before animate, which calls the listener without a null check.
     */
    SwitchAnimationController setOnAnimateListener(OnAnimateListener listener) {
    	if (listener == null) {
            throw new IllegalArgumentException("onAnimateListener can not be null");
        }
    	this.listener = listener;
        return this;
    }

    void animate(int currentPos, int animatePos) {
        running = true;
        startPos = currentPos;
        endPos = animatePos;
        currentStep = step;
        // Example: with step 7, moving from 0 to 100 gives +7 and moving from 100 to 0 gives -7.
        // Equal positions end at once with onAnimateEnd and no onAnimateStart.
        if (endPos > startPos) {
            currentStep = Math.abs(step);
        } else if (endPos < startPos) {
            currentStep = -Math.abs(step);
        } else {
            running = false;
            listener.onAnimateEnd();
            return;
        }
        listener.onAnimateStart();
        new SwitchAnimationRunnable(this).run();
    }
    
    void stop() {
        running = false;
    }
    
    public void setStep(int step) {
        // Zero or negative values fall back to the default of 7.
        if (step <= 0) {
            this.step = defaultStep;
        } else {
            this.step = step;
        }
    }
}

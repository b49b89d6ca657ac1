package com.pelvinex.core.ui.anim;

import android.view.View;

/**
 * A damped spring from one value to another: it overshoots the target and settles on it after the
 * given number of bounces. valueAt gives the position at a fraction of the duration.
 */
public class SpringMotion {
    private static final long DEFAULT_DURATION = 300L;
    private static final float DEFAULT_DAMPING = 6f;

    private final View target;
    private final float from;
    private final float to;
    private float damping = DEFAULT_DAMPING;
    private int bounces = 1;
    private long duration = DEFAULT_DURATION;
    private boolean started;

    public SpringMotion(View target, float from, float to) {
        this.target = target;
        this.from = from;
        this.to = to;
    }

    public void setDamping(float damping) {
        this.damping = damping;
    }

    public void setBounces(int bounces) {
        this.bounces = Math.max(0, bounces);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public View getTarget() {
        return target;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Position at fraction (0 to 1) of the duration; exactly the target at 1.
     */
    public float valueAt(float fraction) {
        if (fraction >= 1f) {
            return to;
        }
        float t = Math.max(0f, fraction);
        double decay = Math.exp(-damping * t / Math.max(1f, damping / DEFAULT_DAMPING));
        double wave = Math.cos(Math.PI * (bounces + 0.5) * t);
        return (float) (to + (from - to) * decay * wave);
    }
}

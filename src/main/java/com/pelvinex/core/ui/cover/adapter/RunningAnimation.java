/*
 * Pairs a view's animator with the child position it was started for.
 */
package com.pelvinex.core.ui.cover.adapter;

import android.animation.Animator;

class RunningAnimation {
    public int position;
    public Animator animator;

    public RunningAnimation(int position, Animator animator) {
        this.position = position;
        this.animator = animator;
    }
}

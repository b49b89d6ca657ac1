package com.pelvinex.core.ui.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler that paces the frames of a SwitchAnimationController.
 */
class AnimationHandler extends Handler {
    AnimationHandler() {
        super(Looper.getMainLooper());
    }
}

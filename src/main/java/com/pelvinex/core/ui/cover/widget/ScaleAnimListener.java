package com.pelvinex.core.ui.cover.widget;

import android.view.animation.Animation;

/**
 * Repeats the pulse of the toolbox icon while pulsing is on.
 */
class ScaleAnimListener implements Animation.AnimationListener {
    private final ToolboxIconLayout layout;

    ScaleAnimListener(ToolboxIconLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (layout.pulsing && layout.pulseIcon != null) {
            layout.pulseIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (layout.pulsing) {
                        layout.setPulsing(true);
                    }
                }
            }, 400);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

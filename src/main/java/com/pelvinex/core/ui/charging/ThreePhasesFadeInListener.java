package com.pelvinex.core.ui.charging;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Fades the phases in with the animation while plugged.
 */
class ThreePhasesFadeInListener implements ValueAnimator.AnimatorUpdateListener {
    final ChargingWidgetNewCover widget;
    final boolean plugged;

    ThreePhasesFadeInListener(ChargingWidgetNewCover widget, boolean plugged) {
        this.widget = widget;
        this.plugged = plugged;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (plugged && widget.threePhasesView != null) {
            widget.threePhasesView.setVisibility(android.view.View.VISIBLE);
            ViewHelper.setAlpha(widget.threePhasesView, (Float) animation.getAnimatedValue());
        }
    }
}

/*
 * One-shot layout listener for the news battery view. When the navigation bar is hidden it lifts
 * the view by extraGap, then queues a fade-scale animation for it under the animation lock.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.view.ViewTreeObserver;

import com.pelvinex.core.ui.cover.widget.NewsBatteryView;
import com.pelvinex.core.util.ViewUtils;

class ScreenPreNewsAnimationMgr$5 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ScreenPreNewsAnimationMgr manager;
    final NewsBatteryView batteryView;

    ScreenPreNewsAnimationMgr$5(ScreenPreNewsAnimationMgr manager, NewsBatteryView newsBatteryView) {
        this.manager = manager;
        this.batteryView = newsBatteryView;
    }

    @Override
    public void onGlobalLayout() {
        ViewUtils.removeGlobalLayoutListener(this.batteryView.getViewTreeObserver(), this);
        if (!this.manager.isNavVisible()) {
            // The lift adds to the current translation, so a second run would stack. Removing the
            // listener at the start ensures it runs only once.
            this.batteryView.setTranslationY(this.batteryView.getTranslationY() - this.manager.extraGap);
        }
        synchronized (this.manager.animations) {
            this.manager.animations.add(new FadeScaleAnimation(this.batteryView, 95.0f, 100.0f, 0.3f, 1.0f));
        }
    }
}

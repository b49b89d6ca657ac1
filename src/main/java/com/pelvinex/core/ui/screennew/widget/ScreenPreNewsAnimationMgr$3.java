/*
 * One-shot layout listener. It moves the view relative to the header icon's position on screen,
 * then queues a translate animation for it under the animation lock.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.ViewUtils;

class ScreenPreNewsAnimationMgr$3 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ScreenPreNewsAnimationMgr manager;
    final ImageView headerIcon;
    final View view;

    ScreenPreNewsAnimationMgr$3(ScreenPreNewsAnimationMgr manager, View view, ImageView imageView) {
        this.manager = manager;
        this.view = view;
        this.headerIcon = imageView;
    }

    @Override
    public void onGlobalLayout() {
        ViewUtils.removeGlobalLayoutListener(this.view.getViewTreeObserver(), this);
        int[] loc = new int[2];
        this.headerIcon.getLocationOnScreen(loc);
        int x = loc[0];
        int y = loc[1];
        // The shift places the icon's right edge at manager.rightEdge: 1000 - 900 - 60 = 40 for an
        // icon at x 900 and 60 wide. baseX is then subtracted, and the result is added to the
        // current translation instead of replacing it.
        int translation = this.manager.rightEdge - x - this.headerIcon.getWidth();
        this.view.setTranslationX(translation - ScreenPreNewsAnimationMgr.baseX + this.view.getTranslationX());
        // Vertically the view moves by offsetY minus the icon's screen y, again on top of its
        // existing translation.
        int transY = ScreenPreNewsAnimationMgr.offsetY - y;
        this.view.setTranslationY(transY + this.view.getTranslationY());
        synchronized (this.manager.animations) {
            if (this.view != null) {
                // The animation moves by baseX minus offsetX horizontally, and by baseY minus
                // offsetY less 2 dp vertically.
                this.manager.animations.add(new TranslateAnimation(this.view, ScreenPreNewsAnimationMgr.baseX - ScreenPreNewsAnimationMgr.offsetX, (ScreenPreNewsAnimationMgr.baseY - ScreenPreNewsAnimationMgr.offsetY) - DensityUtil.dpToPx(2.0f)));
            }
        }
    }
}

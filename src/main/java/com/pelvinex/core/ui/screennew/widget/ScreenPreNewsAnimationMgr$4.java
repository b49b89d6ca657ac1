/*
 * One-shot layout listener. It queues a fade-scale animation for anim and, when a battery view is
 * given, a translate for that view that also rises by anim's height.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import com.pelvinex.core.util.ViewUtils;

class ScreenPreNewsAnimationMgr$4 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ScreenPreNewsAnimationMgr manager;
    final View anim;
    final View batteryView;

    ScreenPreNewsAnimationMgr$4(ScreenPreNewsAnimationMgr manager, View view, View view2) {
        this.manager = manager;
        this.anim = view;
        this.batteryView = view2;
    }

    @Override
    public void onGlobalLayout() {
        ViewUtils.removeGlobalLayoutListener(this.anim.getViewTreeObserver(), this);
        this.manager.animations.add(new FadeScaleAnimation(this.anim, 0.0f, 30.0f, 1.0f, 0.0f));
        if (this.batteryView == null) {
            return;
        }
        // With the navigation bar hidden, the battery view's vertical target rises further by
        // extraGap; with it visible, no gap is subtracted.
        int transExtra = this.manager.isNavVisible() ? 0 : this.manager.extraGap;
        this.manager.animations.add(new TranslateAnimation(this.batteryView, ScreenPreNewsAnimationMgr.baseX - ScreenPreNewsAnimationMgr.offsetX, ((ScreenPreNewsAnimationMgr.baseY - ScreenPreNewsAnimationMgr.offsetY) - this.anim.getHeight()) - transExtra));
    }
}

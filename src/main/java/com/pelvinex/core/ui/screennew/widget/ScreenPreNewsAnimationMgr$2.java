/*
 * One-shot layout listener. Once the view has its real size, it queues three animations for it
 * under the manager's animation lock: a slide-in by enterOffset, a translate toward the anchor and
 * a scale to 0.3846154.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import com.pelvinex.core.util.ViewUtils;

class ScreenPreNewsAnimationMgr$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ScreenPreNewsAnimationMgr manager;
    final View view;

    ScreenPreNewsAnimationMgr$2(ScreenPreNewsAnimationMgr manager, View view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        ViewUtils.removeGlobalLayoutListener(this.view.getViewTreeObserver(), this);
        synchronized (this.manager.animations) {
            this.manager.animations.add(new SlideInAnimation(this.view, ScreenPreNewsAnimationMgr.enterOffset, -1));
            // The offsets centre the view on the anchor. A 400x200 view with a 100x60 anchor moves
            // by -(400-100)/2 = -150 in x and (200-60)/2 = 70 in y.
            this.manager.animations.add(new TranslateAnimation(this.view, -(this.view.getWidth() - ScreenPreNewsAnimationMgr.anchorWidth) / 2, (this.view.getHeight() - ScreenPreNewsAnimationMgr.anchorHeight) / 2));
            this.manager.animations.add(new ScaleAnimation(this.view, 0.3846154f));
        }
    }
}

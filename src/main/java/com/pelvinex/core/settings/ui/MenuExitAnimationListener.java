package com.pelvinex.core.settings.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the exit animation of the options menu: the menu is hidden and its items removed.
 */
class MenuExitAnimationListener implements Animation.AnimationListener {
    final KPopupMenu menu;
    final int id;
    final Object[] objects;

    MenuExitAnimationListener(KPopupMenu menu, int id, Object... objects) {
        this.menu = menu;
        this.id = id;
        this.objects = objects;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.menu.setVisibility(View.GONE);
        if (this.menu.container != null) {
            this.menu.container.removeAllViews();
        }
        this.menu.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

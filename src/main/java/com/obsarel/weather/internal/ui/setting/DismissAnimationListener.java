package com.obsarel.weather.internal.ui.setting;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the search panel once it has slid out.
 */
class DismissAnimationListener implements Animation.AnimationListener {
    final KCitySelectLayout layout;
    final Animation animation;

    DismissAnimationListener(KCitySelectLayout layout, Animation animation) {
        this.layout = layout;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation a) {
    }

    @Override
    public void onAnimationEnd(Animation a) {
        if (this.layout.searchPanel != null) {
            this.layout.searchPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }
}
